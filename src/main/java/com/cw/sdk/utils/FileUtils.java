package com.cw.sdk.utils;

import android.content.Context;

import com.cw.sdk.CWSDK;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small text files in the app's private storage, one file a name (the saved account, the account
 * of each login type, the guest device id).
 */
public class FileUtils {

    /**
     * Replaces the file's text with content. Saving "" keeps an empty file, which read returns as
     * "".
     */
    public static void save(String content, String name) {
        Context context = CWSDK.getInstance().getApplication();
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text saved under name, or null when nothing was saved or it cannot be read.
     */
    public static String read(String name) {
        Context context = CWSDK.getInstance().getApplication();
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
