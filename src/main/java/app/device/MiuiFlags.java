/*
 * Detects the device model and build type once, when the class loads, and exposes the results as
 * public static booleans. isLatte and isPisces come from comparing Build.DEVICE with fixed
 * strings. The other model and build flags are copied by reflection from the boolean fields of the
 * same meaning on miui.os.Build. Every read has its own empty catch, so a missing class or field
 * leaves that flag false without stopping the others from loading.
 */
package app.device;

import android.os.Build;

import app.reflect.ReflectionHelper;

public class MiuiFlags {
    /**
     * Final and set exactly once: it is true only when Build.DEVICE is "latte", and it needs no
     * reflection.
     */
    public static final boolean isLatte;
    /**
     * This flag and the other non-final model flags default to false and change only when the
     * matching miui.os.Build field is read successfully.
     */
    public static boolean isCmCustomization;
    public static boolean isCuCustomization;
    public static boolean isCuCustomizationTest;
    public static boolean isMiThree;
    public static boolean isMiFour;
    public static boolean isMiFive;
    public static boolean isHongmiThree;
    public static boolean isHongmiTwoS;
    public static boolean isHongmiTwoSTddlteLc;
    public static boolean isHongmiThreeLte;
    public static boolean isHongmi;
    public static boolean isHongmiTwoX;
    public static boolean isHongmiTwoxLc;
    public static boolean isHongmiThreeX;
    public static boolean isMiNine;
    public static final boolean isPisces;
    /**
     * Build-type flags; they hold false unless the vendor class reports otherwise.
     */
    public static boolean isAlphaBuild;
    public static boolean isDevelopmentVersion;
    public static boolean isStableVersion;
    /**
     * Set to true at class load; nothing in this class clears it.
     */
    public static boolean compatEnabled;

    static {
        compatEnabled = true;
        String DEVICE = Build.DEVICE;
        String PRODUCT = Build.PRODUCT;
        "hermes".equals(DEVICE);
        isLatte = "latte".equals(DEVICE);
        if (!"cappu".equals(DEVICE)) {
            "cappu".equals(PRODUCT);
        }
        isPisces = "pisces".equals(DEVICE);
        // These are set to false before the reflective reads, so the build-type flags have a known
        // value if miui.os.Build cannot be loaded.
        isAlphaBuild = false;
        isDevelopmentVersion = false;
        isStableVersion = false;
        Class<?> buildClass = null;
        try {
            buildClass = ReflectionHelper.loadClass("miui.os.Build");
        } catch (Exception ex) {
        }
        // A null class means loading failed and its exception was dropped. The whole block is then
        // skipped and every vendor flag stays false.
        if (buildClass != null) {
            try {
                // getBoolean(null) reads a static field. A missing field, a non-boolean type or a
                // failed access throws, which leaves only this one flag unset.
                isCmCustomization = ReflectionHelper.getField(buildClass, "IS_CM_CUSTOMIZATION").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isCuCustomization = ReflectionHelper.getField(buildClass, "IS_CU_CUSTOMIZATION").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isCuCustomizationTest = ReflectionHelper.getField(buildClass, "IS_CU_CUSTOMIZATION_TEST").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isMiThree = ReflectionHelper.getField(buildClass, "IS_MITHREE").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isMiFour = ReflectionHelper.getField(buildClass, "IS_MIFOUR").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isMiFive = ReflectionHelper.getField(buildClass, "IS_MIFIVE").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isHongmiThree = ReflectionHelper.getField(buildClass, "IS_HONGMI_THREE").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isHongmiTwoS = ReflectionHelper.getField(buildClass, "IS_HONGMI_TWO_S").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isHongmiTwoSTddlteLc = ReflectionHelper.getField(buildClass, "IS_HONGMI_TWO_S_TDDLTE_LC").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isHongmiThreeLte = ReflectionHelper.getField(buildClass, "IS_HONGMI_THREE_LTE").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isHongmi = ReflectionHelper.getField(buildClass, "IS_HONGMI").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                ReflectionHelper.getField(buildClass, "IS_XIAOMI").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isHongmiTwoX = ReflectionHelper.getField(buildClass, "IS_HONGMI_TWO_X").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isHongmiTwoxLc = ReflectionHelper.getField(buildClass, "IS_HONGMI_TWOX_LC").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isHongmiThreeX = ReflectionHelper.getField(buildClass, "IS_HONGMI_THREEX").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isMiNine = ReflectionHelper.getField(buildClass, "IS_MININE").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isAlphaBuild = ReflectionHelper.getField(buildClass, "IS_ALPHA_BUILD").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isDevelopmentVersion = ReflectionHelper.getField(buildClass, "IS_DEVELOPMENT_VERSION").getBoolean(null);
            } catch (Exception ex) {
            }
            try {
                isStableVersion = ReflectionHelper.getField(buildClass, "IS_STABLE_VERSION").getBoolean(null);
            } catch (Exception ex) {
            }
        }
    }
}
