// Runs inside Maven (gmavenplus, phase generate-sources). Bindings: project, session, log.
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import groovy.xml.XmlParser
import groovy.xml.XmlUtil

def basedir  = project.basedir
def target   = new File(project.build.directory)
def aarRoot  = new File(target, 'aars')                        // unpacked AARs
def genSrc   = new File(target, 'generated-sources/android')   // R.java + aidl output
def rlDir    = new File(target, 'robolectric')                 // merged manifest + resources.ap_
def tcRoot   = new File(target, 'generated-test-resources/android')
def frameworkRes = project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'
def appPkg   = 'com.cw.sdk'
genSrc.deleteDir()
[aarRoot, genSrc, rlDir, new File(tcRoot, 'com/android/tools')].each { it.mkdirs() }

def run = { List cmd ->
    log.info('exec: ' + cmd.join(' '))
    def p = new ProcessBuilder(cmd.collect { it.toString() }).directory(basedir).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("command failed (${p.exitValue()}): ${cmd[0]}\n${out}")
    if (out.trim()) log.debug(out)
}

// ---- 1. AARs: unpack, and put classes.jar + libs/*.jar on the class path (same scope as the AAR) ----
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
def resolved = new LinkedHashSet(project.artifacts)   // gmavenplus:execute resolves scope test => all artifacts
def extra = []
def libRes = []
def libPkgs = new LinkedHashSet()
def libManifests = []
resolved.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}__${a.artifactId}__${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) {
        new ZipFile(a.file).withCloseable { z ->
            z.entries().each { e ->
                if (e.directory) return
                def out = new File(dir, e.name); out.parentFile.mkdirs()
                z.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
            }
        }
        // aapt (v1) does not know aapt2's short form <id name="x"/> used in newer AARs' values.xml
        def res = new File(dir, 'res')
        if (res.isDirectory()) res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
                def t = f.getText('UTF-8')
                def t2 = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                if (t2 != t) f.setText(t2, 'UTF-8')
            }
        }
        stamp.text = ''
    }
    def jars = [new File(dir, 'classes.jar')]
    def libs = new File(dir, 'libs')
    if (libs.isDirectory()) jars.addAll(libs.listFiles().findAll { it.name.endsWith('.jar') }.sort())
    jars.findAll { it.isFile() }.eachWithIndex { j, i ->
        def c = new DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar',
                                    i == 0 ? 'aar-classes' : "aar-lib${i}", jarHandler)
        c.file = j
        extra << c
    }
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) libRes << res
    def mf = new File(dir, 'AndroidManifest.xml')
    if (mf.isFile()) {
        libManifests << mf
        def pkg = new XmlParser(false, false).parse(mf).attribute('package')
        if (pkg && pkg != appPkg) libPkgs << pkg
    }
}
project.setResolvedArtifacts(new LinkedHashSet(resolved + extra))
log.info("AARs: ${extra.size()} jars added to the class path, ${libRes.size()} res dirs, ${libPkgs.size()} library packages")

// ---- 2. naive manifest merge (app manifest + libraries' <uses-permission> and <application> children) ----
def parse = { f -> new XmlParser(false, false).parse(f) }
def app = parse(new File(basedir, 'src/main/AndroidManifest.xml'))
def appApp = app.application[0]
def named = { n, tag, name -> n.children().find { it instanceof Node && it.name() == tag && it.attribute('android:name') == name } }
libManifests.each { mf ->
    def lib = parse(mf)
    def pkg = lib.attribute('package')
    lib.'uses-permission'.each { up ->
        if (!named(app, 'uses-permission', up.attribute('android:name'))) app.children().add(0, up)
    }
    lib.application.each { la ->
        la.children().findAll { it instanceof Node }.each { c ->
            def n = c.attribute('android:name')
            if (n?.startsWith('.')) { n = pkg + n; c.attributes().put('android:name', n) }
            def have = n ? named(appApp, c.name(), n) : null
            if (have == null) appApp.append(c)
            else c.children().findAll { it instanceof Node }.each { cc ->       // e.g. ComponentDiscoveryService meta-data
                if (!named(have, cc.name(), cc.attribute('android:name'))) have.append(cc)
            }
        }
    }
}
app.attributes().put('xmlns:tools', 'http://schemas.android.com/tools')
def mergedManifest = new File(rlDir, 'AndroidManifest.xml')
mergedManifest.text = XmlUtil.serialize(app).replace('${applicationId}', appPkg)

// ---- 3. aapt: R.java (com.cw.sdk + every library package) and the binary resource APK for Robolectric ----
def apk = new File(rlDir, 'resources.ap_')
def rAll = new File(target, 'generated-sources/aapt-r')          // aapt writes every package's R.java here
rAll.deleteDir(); rAll.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', mergedManifest, '-I', frameworkRes, '-J', rAll, '-F', apk,
           '-S', new File(basedir, 'src/main/res')]
def assets = new File(basedir, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets]
libRes.each { cmd += ['-S', it] }
if (libPkgs) cmd += ['--extra-packages', libPkgs.join(':')]
run(cmd)
// com.cw.sdk.R -> main sources; the libraries' R classes (androidx.appcompat.R, ...) are needed only at
// test run time (library code loads them) -> test sources, so they never end up in the SDK's jar.
def genTestSrc = new File(target, 'generated-test-sources/android-r')
genTestSrc.deleteDir(); genTestSrc.mkdirs()
rAll.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = rAll.toPath().relativize(f.toPath()).toString()
    def dest = new File(rel == appPkg.replace('.', '/') + '/R.java' ? genSrc : genTestSrc, rel)
    dest.parentFile.mkdirs(); f.renameTo(dest)
}
project.addTestCompileSourceRoot(genTestSrc.path)

// ---- 4. aidl ----
def aidlDir = new File(basedir, 'src/main/aidl')
if (aidlDir.isDirectory()) {
    aidlDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name.endsWith('.aidl')) run(['aidl', "-I${aidlDir}", "-o${genSrc}", f])
    }
}
project.addCompileSourceRoot(genSrc.path)

// ---- 5. Robolectric binary-resources config on the test class path ----
def tc = new Properties()
tc['android_merged_manifest'] = mergedManifest.path
tc['android_resource_apk']    = apk.path
tc['android_custom_package']  = appPkg
new File(tcRoot, 'com/android/tools/test_config.properties').withWriter { tc.store(it, null) }
def r = new Resource(); r.directory = tcRoot.path
project.addTestResource(r)
