/*
 * Holds 102 string settings in public static fields and fills each one at class initialization
 * from a matching provider call. allLoaded() retries the values that came back empty. Values come
 * from eleven provider classes: ten each from ProviderOne through ProviderTen, and two from
 * ProviderEleven, in a fixed order. allLoaded() walks all 102 fields in declaration order and
 * calls the provider again only for fields that are null or empty. It stores whatever comes back
 * and reports whether everything is now non-empty. Callers read the fields directly, so they can
 * call allLoaded() and check its result before relying on them; a false result leaves the failed
 * fields empty for a later call.
 */
package com.peldetro.common.settings;

import android.text.TextUtils;

/**
 * Holds only static state and a static method. Every field is public and non-final, so any code
 * can read or replace a value, and allLoaded() leaves any non-empty value as it finds it.
 */
public class SettingsLoader {
    /**
     * These initializers run once, top to bottom, when the JVM first initializes the class, so
     * ProviderOne.value01() is called before ProviderOne.value02() and so on through setting102.
     * Unlike the calls in allLoaded(), none of these calls has a catch, so an exception from any
     * provider propagates out of class initialization. A provider may return null or an empty
     * string; the field then holds that value until allLoaded() finds it empty and fetches it
     * again.
     */
    public static String setting01 = ProviderOne.value01();
    public static String setting02 = ProviderOne.value02();
    public static String setting03 = ProviderOne.value03();
    public static String setting04 = ProviderOne.value04();
    public static String setting05 = ProviderOne.value05();

    /**
     * Blank lines split each provider's ten values into two runs of five, and the split has no
     * effect on behavior. Here setting06 to setting10 take value06 to value10 of ProviderOne, so
     * field suffix and method suffix match for this first provider only.
     */
    public static String setting06 = ProviderOne.value06();
    public static String setting07 = ProviderOne.value07();
    public static String setting08 = ProviderOne.value08();
    public static String setting09 = ProviderOne.value09();
    public static String setting10 = ProviderOne.value10();

    /**
     * From here the field number and the method number differ. For N from 1 to 102, setting N
     * calls provider (N−1)/10+1, using integer division, and method value((N−1)%10+1). For
     * setting14, (14−1)/10+1 = 2 and (14−1)%10+1 = 4, which gives ProviderTwo.value04().
     */
    public static String setting11 = ProviderTwo.value01();
    public static String setting12 = ProviderTwo.value02();
    public static String setting13 = ProviderTwo.value03();
    public static String setting14 = ProviderTwo.value04();
    public static String setting15 = ProviderTwo.value05();

    /**
     * setting16 to setting20 finish ProviderTwo. setting20 takes value10, the last method read
     * from each of the first ten providers, and the next field restarts at value01 on the
     * following provider.
     */
    public static String setting16 = ProviderTwo.value06();
    public static String setting17 = ProviderTwo.value07();
    public static String setting18 = ProviderTwo.value08();
    public static String setting19 = ProviderTwo.value09();
    public static String setting20 = ProviderTwo.value10();

    /**
     * ProviderThree supplies setting21 to setting30. allLoaded() repeats every field-to-method
     * pairing by hand, so a field moved to a different provider method here must be changed the
     * same way there; otherwise a retry would fill it from a different source than its
     * initializer.
     */
    public static String setting21 = ProviderThree.value01();
    public static String setting22 = ProviderThree.value02();
    public static String setting23 = ProviderThree.value03();
    public static String setting24 = ProviderThree.value04();
    public static String setting25 = ProviderThree.value05();

    public static String setting26 = ProviderThree.value06();
    public static String setting27 = ProviderThree.value07();
    public static String setting28 = ProviderThree.value08();
    public static String setting29 = ProviderThree.value09();
    public static String setting30 = ProviderThree.value10();

    /**
     * ProviderFour fills setting31 to setting40. For example, setting38 gives (38−1)/10+1 = 4 and
     * (38−1)%10+1 = 8, so its value comes from ProviderFour.value08().
     */
    public static String setting31 = ProviderFour.value01();
    public static String setting32 = ProviderFour.value02();
    public static String setting33 = ProviderFour.value03();
    public static String setting34 = ProviderFour.value04();
    public static String setting35 = ProviderFour.value05();

    public static String setting36 = ProviderFour.value06();
    public static String setting37 = ProviderFour.value07();
    public static String setting38 = ProviderFour.value08();
    public static String setting39 = ProviderFour.value09();
    public static String setting40 = ProviderFour.value10();

    /**
     * ProviderFive fills setting41 to setting50. Values are stored exactly as returned, with no
     * trimming, and TextUtils.isEmpty tests only for null or zero length, so a string of spaces
     * counts as loaded and is never fetched again.
     */
    public static String setting41 = ProviderFive.value01();
    public static String setting42 = ProviderFive.value02();
    public static String setting43 = ProviderFive.value03();
    public static String setting44 = ProviderFive.value04();
    public static String setting45 = ProviderFive.value05();

    public static String setting46 = ProviderFive.value06();
    public static String setting47 = ProviderFive.value07();
    public static String setting48 = ProviderFive.value08();
    public static String setting49 = ProviderFive.value09();
    public static String setting50 = ProviderFive.value10();

    /**
     * ProviderSix fills setting51 to setting60. setting57 traces to (57−1)/10+1 = 6 and
     * (57−1)%10+1 = 7, which is ProviderSix.value07().
     */
    public static String setting51 = ProviderSix.value01();
    public static String setting52 = ProviderSix.value02();
    public static String setting53 = ProviderSix.value03();
    public static String setting54 = ProviderSix.value04();
    public static String setting55 = ProviderSix.value05();

    public static String setting56 = ProviderSix.value06();
    public static String setting57 = ProviderSix.value07();
    public static String setting58 = ProviderSix.value08();
    public static String setting59 = ProviderSix.value09();
    public static String setting60 = ProviderSix.value10();

    /**
     * ProviderSeven fills setting61 to setting70. If class initialization ends with an exception,
     * the JVM does not run these initializers again on later access, and allLoaded() belongs to
     * this same class. Its retries therefore cover only values that came back null or empty
     * without an exception.
     */
    public static String setting61 = ProviderSeven.value01();
    public static String setting62 = ProviderSeven.value02();
    public static String setting63 = ProviderSeven.value03();
    public static String setting64 = ProviderSeven.value04();
    public static String setting65 = ProviderSeven.value05();

    public static String setting66 = ProviderSeven.value06();
    public static String setting67 = ProviderSeven.value07();
    public static String setting68 = ProviderSeven.value08();
    public static String setting69 = ProviderSeven.value09();
    public static String setting70 = ProviderSeven.value10();

    /**
     * ProviderEight fills setting71 to setting80. The tenth of these, setting80, gives (80−1)/10+1
     * = 8 and (80−1)%10+1 = 10, which is ProviderEight.value10().
     */
    public static String setting71 = ProviderEight.value01();
    public static String setting72 = ProviderEight.value02();
    public static String setting73 = ProviderEight.value03();
    public static String setting74 = ProviderEight.value04();
    public static String setting75 = ProviderEight.value05();

    public static String setting76 = ProviderEight.value06();
    public static String setting77 = ProviderEight.value07();
    public static String setting78 = ProviderEight.value08();
    public static String setting79 = ProviderEight.value09();
    public static String setting80 = ProviderEight.value10();

    /**
     * ProviderNine fills setting81 to setting90. Each provider method is called once here, and
     * later reads of a field return the stored string without calling the provider again.
     */
    public static String setting81 = ProviderNine.value01();
    public static String setting82 = ProviderNine.value02();
    public static String setting83 = ProviderNine.value03();
    public static String setting84 = ProviderNine.value04();
    public static String setting85 = ProviderNine.value05();

    public static String setting86 = ProviderNine.value06();
    public static String setting87 = ProviderNine.value07();
    public static String setting88 = ProviderNine.value08();
    public static String setting89 = ProviderNine.value09();
    public static String setting90 = ProviderNine.value10();

    /**
     * ProviderTen fills setting91 to setting100, the last group of ten. setting100 gives
     * (100−1)/10+1 = 10 and (100−1)%10+1 = 10, which is ProviderTen.value10().
     */
    public static String setting91 = ProviderTen.value01();
    public static String setting92 = ProviderTen.value02();
    public static String setting93 = ProviderTen.value03();
    public static String setting94 = ProviderTen.value04();
    public static String setting95 = ProviderTen.value05();

    public static String setting96 = ProviderTen.value06();
    public static String setting97 = ProviderTen.value07();
    public static String setting98 = ProviderTen.value08();
    public static String setting99 = ProviderTen.value09();
    public static String setting100 = ProviderTen.value10();

    /**
     * The same rule still holds for the last two fields: setting101 gives (101−1)/10+1 = 11 and
     * (101−1)%10+1 = 1, and setting102 gives 11 and 2. Only value01 and value02 of ProviderEleven
     * are read.
     */
    public static String setting101 = ProviderEleven.value01();
    public static String setting102 = ProviderEleven.value02();

    // Re-fetches every empty value; returns true only if all values are non-empty and no fetch failed.
    public static boolean allLoaded() {
        // The flag starts true and can only be lowered, by an empty fetch result or a thrown
        // exception. No block sets it back to true once it is false, so a single failure anywhere
        // decides the result.
        boolean exceptionAlone=true; // stays true when the first value is already set
        // result only carries the flag out at the end, where its starting value is overwritten
        // before being returned.
        boolean result=true;
        // The if has no braces, so it governs the whole try-catch that follows as one statement.
        // Inserting any statement between the if and the try would leave the fetch unguarded, and
        // it would then refetch even non-empty values. A field that is already non-null and
        // non-empty is skipped and keeps its current string.
        if(TextUtils.isEmpty(setting01))
        try {
            // The field is assigned before it is checked, so it keeps whatever the provider
            // returned, even null or empty, and the next call of allLoaded() sees it as empty and
            // tries again. If value01() throws, the assignment never happens and the old empty
            // value stays.
            setting01=ProviderOne.value01();
            // This first block needs no if(exceptionAlone) guard because nothing before it can
            // have cleared the flag.
            exceptionAlone=!TextUtils.isEmpty(setting01);
        } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // Every later block follows the same three rules: skip a non-empty field, fetch and store
        // an empty one, and let the result only ever lower the flag.
        if(TextUtils.isEmpty(setting02))
            try {
                setting02=ProviderOne.value02();
                // The guard keeps an earlier failure from being undone. If setting01 is still
                // empty after its fetch, the flag is false, and a good value02() result here
                // leaves it false rather than setting it back to true.
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting02);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // Fetching continues after a failure, so one call retries every empty field rather than
        // stopping at the first. Trace: setting01 is set, setting02 is empty and value02() throws,
        // setting03 is empty and value03() returns a non-empty string. Block one is skipped and
        // the flag stays true, then block two's catch sets it false. Block three stores its
        // string, but its guard skips the update, so the call returns false with setting02 still
        // empty for the next call.
        if(TextUtils.isEmpty(setting03))
            try {
                setting03=ProviderOne.value03();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting03);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // The blocks catch Exception, so a checked or runtime exception from one provider is
        // printed, counted as a failure, and the walk moves on. An Error is not caught; it ends
        // the call with the remaining fields unvisited.
        if(TextUtils.isEmpty(setting04))
            try {
                setting04=ProviderOne.value04();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting04);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting05))
            try {
                setting05=ProviderOne.value05();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting05);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting06))
            try {
                setting06=ProviderOne.value06();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting06);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting07))
            try {
                setting07=ProviderOne.value07();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting07);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting08))
            try {
                setting08=ProviderOne.value08();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting08);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting09))
            try {
                setting09=ProviderOne.value09();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting09);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting10))
            try {
                setting10=ProviderOne.value10();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting10);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // The ProviderTwo blocks begin here, one for each field from setting11 to setting20, in
        // declaration order. The order only fixes when each provider is called, because the final
        // result does not depend on which field failed.
        if(TextUtils.isEmpty(setting11))
            try {
                setting11=ProviderTwo.value01();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting11);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting12))
            try {
                setting12=ProviderTwo.value02();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting12);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting13))
            try {
                setting13=ProviderTwo.value03();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting13);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting14))
            try {
                setting14=ProviderTwo.value04();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting14);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting15))
            try {
                setting15=ProviderTwo.value05();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting15);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting16))
            try {
                setting16=ProviderTwo.value06();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting16);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting17))
            try {
                setting17=ProviderTwo.value07();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting17);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting18))
            try {
                setting18=ProviderTwo.value08();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting18);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting19))
            try {
                setting19=ProviderTwo.value09();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting19);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting20))
            try {
                setting20=ProviderTwo.value10();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting20);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // ProviderThree blocks, setting21 to setting30. A provider that keeps failing is called
        // once per allLoaded() call for each of its fields that is still empty.
        if(TextUtils.isEmpty(setting21))
            try {
                setting21=ProviderThree.value01();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting21);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting22))
            try {
                setting22=ProviderThree.value02();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting22);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting23))
            try {
                setting23=ProviderThree.value03();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting23);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting24))
            try {
                setting24=ProviderThree.value04();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting24);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting25))
            try {
                setting25=ProviderThree.value05();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting25);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting26))
            try {
                setting26=ProviderThree.value06();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting26);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting27))
            try {
                setting27=ProviderThree.value07();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting27);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting28))
            try {
                setting28=ProviderThree.value08();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting28);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting29))
            try {
                setting29=ProviderThree.value09();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting29);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting30))
            try {
                setting30=ProviderThree.value10();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting30);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // ProviderFour blocks, setting31 to setting40. A field emptied by other code after a
        // successful load, for example setting35 set to "", is treated like a failed load and
        // refetched from ProviderFour.value05() on the next call.
        if(TextUtils.isEmpty(setting31))
            try {
                setting31=ProviderFour.value01();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting31);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting32))
            try {
                setting32=ProviderFour.value02();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting32);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting33))
            try {
                setting33=ProviderFour.value03();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting33);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting34))
            try {
                setting34=ProviderFour.value04();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting34);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting35))
            try {
                setting35=ProviderFour.value05();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting35);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting36))
            try {
                setting36=ProviderFour.value06();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting36);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting37))
            try {
                setting37=ProviderFour.value07();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting37);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting38))
            try {
                setting38=ProviderFour.value08();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting38);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting39))
            try {
                setting39=ProviderFour.value09();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting39);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting40))
            try {
                setting40=ProviderFour.value10();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting40);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // ProviderFive blocks, setting41 to setting50. One call to allLoaded() makes up to 102
        // provider calls when every field is empty and none when all are set, so its cost grows
        // only with the number of empty fields.
        if(TextUtils.isEmpty(setting41))
            try {
                setting41=ProviderFive.value01();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting41);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting42))
            try {
                setting42=ProviderFive.value02();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting42);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting43))
            try {
                setting43=ProviderFive.value03();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting43);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting44))
            try {
                setting44=ProviderFive.value04();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting44);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting45))
            try {
                setting45=ProviderFive.value05();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting45);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting46))
            try {
                setting46=ProviderFive.value06();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting46);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting47))
            try {
                setting47=ProviderFive.value07();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting47);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting48))
            try {
                setting48=ProviderFive.value08();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting48);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting49))
            try {
                setting49=ProviderFive.value09();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting49);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting50))
            try {
                setting50=ProviderFive.value10();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting50);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // ProviderSix blocks, setting51 to setting60. A null returned here is stored as null, and
        // TextUtils.isEmpty treats it the same as "", so it both lowers the flag and is retried on
        // a later call.
        if(TextUtils.isEmpty(setting51))
            try {
                setting51=ProviderSix.value01();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting51);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting52))
            try {
                setting52=ProviderSix.value02();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting52);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting53))
            try {
                setting53=ProviderSix.value03();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting53);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting54))
            try {
                setting54=ProviderSix.value04();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting54);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting55))
            try {
                setting55=ProviderSix.value05();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting55);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting56))
            try {
                setting56=ProviderSix.value06();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting56);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting57))
            try {
                setting57=ProviderSix.value07();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting57);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting58))
            try {
                setting58=ProviderSix.value08();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting58);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting59))
            try {
                setting59=ProviderSix.value09();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting59);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting60))
            try {
                setting60=ProviderSix.value10();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting60);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // ProviderSeven blocks, setting61 to setting70. printStackTrace writes each caught
        // exception to standard error before the flag is cleared. Nothing else in this method
        // records which field failed, so the stack trace is the only sign of the failing provider
        // method.
        if(TextUtils.isEmpty(setting61))
            try {
                setting61=ProviderSeven.value01();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting61);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting62))
            try {
                setting62=ProviderSeven.value02();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting62);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting63))
            try {
                setting63=ProviderSeven.value03();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting63);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting64))
            try {
                setting64=ProviderSeven.value04();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting64);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting65))
            try {
                setting65=ProviderSeven.value05();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting65);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting66))
            try {
                setting66=ProviderSeven.value06();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting66);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting67))
            try {
                setting67=ProviderSeven.value07();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting67);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting68))
            try {
                setting68=ProviderSeven.value08();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting68);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting69))
            try {
                setting69=ProviderSeven.value09();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting69);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting70))
            try {
                setting70=ProviderSeven.value10();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting70);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // ProviderEight blocks, setting71 to setting80. Each block uses the same pairing as its
        // initializer, for example setting76 with ProviderEight.value06().
        if(TextUtils.isEmpty(setting71))
            try {
                setting71=ProviderEight.value01();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting71);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting72))
            try {
                setting72=ProviderEight.value02();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting72);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting73))
            try {
                setting73=ProviderEight.value03();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting73);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting74))
            try {
                setting74=ProviderEight.value04();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting74);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting75))
            try {
                setting75=ProviderEight.value05();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting75);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting76))
            try {
                setting76=ProviderEight.value06();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting76);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting77))
            try {
                setting77=ProviderEight.value07();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting77);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting78))
            try {
                setting78=ProviderEight.value08();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting78);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting79))
            try {
                setting79=ProviderEight.value09();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting79);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting80))
            try {
                setting80=ProviderEight.value10();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting80);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // ProviderNine blocks, setting81 to setting90. The flag records only whether anything
        // failed, so a caller cannot tell from the result whether one field or all of them are
        // still empty; it must read the fields to find out.
        if(TextUtils.isEmpty(setting81))
            try {
                setting81=ProviderNine.value01();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting81);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting82))
            try {
                setting82=ProviderNine.value02();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting82);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting83))
            try {
                setting83=ProviderNine.value03();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting83);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting84))
            try {
                setting84=ProviderNine.value04();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting84);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting85))
            try {
                setting85=ProviderNine.value05();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting85);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting86))
            try {
                setting86=ProviderNine.value06();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting86);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting87))
            try {
                setting87=ProviderNine.value07();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting87);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting88))
            try {
                setting88=ProviderNine.value08();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting88);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting89))
            try {
                setting89=ProviderNine.value09();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting89);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting90))
            try {
                setting90=ProviderNine.value10();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting90);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // ProviderTen blocks, setting91 to setting100. Each field is fetched at most once per
        // call, so a provider that fails here is not tried again until allLoaded() is called
        // again.
        if(TextUtils.isEmpty(setting91))
            try {
                setting91=ProviderTen.value01();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting91);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting92))
            try {
                setting92=ProviderTen.value02();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting92);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting93))
            try {
                setting93=ProviderTen.value03();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting93);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting94))
            try {
                setting94=ProviderTen.value04();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting94);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting95))
            try {
                setting95=ProviderTen.value05();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting95);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting96))
            try {
                setting96=ProviderTen.value06();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting96);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting97))
            try {
                setting97=ProviderTen.value07();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting97);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting98))
            try {
                setting98=ProviderTen.value08();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting98);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting99))
            try {
                setting99=ProviderTen.value09();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting99);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting100))
            try {
                setting100=ProviderTen.value10();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting100);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        // The last two blocks cover ProviderEleven, setting101 and setting102 from value01 and
        // value02. After them, each of the 102 fields has been either skipped or fetched exactly
        // once in this call.
        if(TextUtils.isEmpty(setting101))
            try {
                setting101=ProviderEleven.value01();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting101);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }

        if(TextUtils.isEmpty(setting102))
            try {
                setting102=ProviderEleven.value02();
                if(exceptionAlone)exceptionAlone=!TextUtils.isEmpty(setting102);
            } catch (Exception e){ e.printStackTrace(); exceptionAlone=false; }
        // Example: suppose only setting50 was empty on entry and ProviderFive.value10() returned a
        // non-empty string. Every other block is skipped, that one block keeps the flag true, and
        // the call returns true.
        result=exceptionAlone;
        return result;
    }
}
