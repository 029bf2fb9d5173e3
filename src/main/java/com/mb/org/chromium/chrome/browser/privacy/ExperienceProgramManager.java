/*
 * Reads and writes the user's experience-program choice through a process-wide singleton. The
 * on/off value is stored as the performance-improvement setting in BrowserPreferences. A separate
 * key-value flag records only that a choice was made. setEnabled writes both, so isPrefSet becomes
 * true after the first call, whichever value was chosen.
 */
package com.mb.org.chromium.chrome.browser.privacy;

import app.util.LocaleUtils;
import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import mb.jalteria.common_business.provider.KvPrefs;

public class ExperienceProgramManager {

    /**
     * The single instance is created when InstanceHolder is first loaded, which happens on the
     * first call here.
     */
    public static ExperienceProgramManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getProgramUrl() {
        return "https://help.example/res/doc/user-experience-program.html?lang=" + LocaleUtils.language;
    }

    public boolean isPrefSet() {
        return KvPrefs.getBooleanValue("pref_experience_program_set", false);
    }

    public boolean isEnabled() {
        return BrowserPreferences.getInstance().isImprovePerformance();
    }

    public void setEnabled(boolean isEnabled) {
        BrowserPreferences.getInstance().setPerformanceImprovement(isEnabled);
        KvPrefs.saveBoolean("pref_experience_program_set", true);
    }

    private static class InstanceHolder {
        static final ExperienceProgramManager INSTANCE = new ExperienceProgramManager();
    }
}
