/*
 * Builds the privacy and security settings screen from an XML resource and registers this fragment
 * as the change listener for its checkboxes. For each preference key it decides whether a change
 * is applied at once, refused, or sent through a confirmation dialog. Unchecking a confirmable box
 * opens showConfirmDialog. Unchecking the authorization box opens a revoke dialog whose positive
 * button is not clickable until a ten-second RevokeCountDownTimer finishes, and both dialogs put
 * the check back on dismiss unless the user went ahead. The fields confirmed, revokeStarted,
 * revokeDialog, positiveButton and revokeTimer carry dialog state between the listeners, onPause
 * tears down the revoke dialog and its timer, and onResume refreshes the cookie summary.
 */
package com.mb.org.chromium.chrome.browser.setting.preferences;

import com.m.jalteria.mini.R;

import app.analytics.AnalyticsReporter;
import app.browser.ui.LoadingDialog;
import app.compat.AppAlertDialog;
import app.context2.AppContext;
import ui.DialogUtils;
import app.util.MainThread;
import app.util.NetworkUtils;
import stats.DeviceInfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;
import com.mb.org.chromium.chrome.browser.preferences.ConfirmPreference;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyManager;
import com.mb.org.chromium.chrome.browser.privacy.PrivacyStepper;
import com.mb.org.chromium.chrome.browser.privacy.ExperienceProgramManager;
import com.mb.org.chromium.chrome.browser.setting.BrowserSettingsActivity;

import identity.AnalyticsIdentity;

import java.lang.ref.WeakReference;

import mb.jalteria.common.util.ToastUtils;
import mb.support.preference.PreferenceFragment;

public class PrivacySecurityPreferencesFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    /**
     * The confirmation dialog from showConfirmDialog; it is replaced on each call.
     */
    private Dialog settingsDialog;
    /**
     * Cookie settings row: onResume recomputes its summary, and a click opens its fragment through
     * onPreferenceClick.
     */
    private Preference cookiesPreference;
    /**
     * Only the confirm dialog's positive button sets this, and its dismiss listener reads it; it
     * is reset to false just before each dialog is shown.
     */
    private boolean confirmed;
    private CheckBoxPreference authorizationPreference;
    /**
     * Its summary shows the current analytics identity and is rebuilt after a successful reset.
     */
    private ConfirmPreference resetIdPreference;
    /**
     * Positive button of the revoke dialog, kept so the timer can relabel it and make it
     * clickable; onPause sets it to null.
     */
    private Button positiveButton;
    private CountDownTimer revokeTimer;
    /**
     * Set once revokeWithCallback has been called; the revoke dialog's dismiss listener uses it to
     * tell a started revoke from a cancel, and re-checks the box only for a cancel.
     */
    private boolean revokeStarted;
    private AppAlertDialog revokeDialog;
    /**
     * Message picked in onPreferenceChange and passed to showConfirmDialog.
     */
    private int confirmMessageId;

    /**
     * Create an Intent that opens {@link BrowserSettingsActivity} showing the given fragment.
     * @param context The {@link Context} that will launch this Activity.
     * @param fragName The class name of the fragment to show.
     * @param title The title of the screen.
     * @param preferenceKey The key of the preference.
     * @return Returns the created {@link Intent} for the requested fragment.
     */
    private Intent createSettingsIntent(Context context,
            String fragName, String title, String preferenceKey) {
        Intent intent = new Intent(context, BrowserSettingsActivity.class);
        intent.putExtra("browser_preference_show_fragment",
                fragName);
        intent.putExtra("browser_preference_show_fragment_title", title);
        intent.putExtra("browser_preference_show_fragment_key",
                preferenceKey);
        return intent;
    }

    /**
     * Maps three cookie flags to a summary, in the same priority order
     * SiteSubCookiePreferencesFragment uses for its radio rows: cookies off wins, then third-party
     * off. For example, cookies on and third-party off gives the allow-except-third-party text.
     * The two remaining cases both show the plain allow text, so the incognito flag never changes
     * the summary.
     */
    private void updateSiteSettingsSummary() {
        final boolean is_cookie = BrowserPreferences.getInstance().isAcceptCookies();
        final boolean is_third_party_cookie = BrowserPreferences.getInstance().isAcceptThirdPartyCookies();
        boolean isBlock = BrowserPreferences.getInstance().isThirdPartyAllowedInIncognito();
        if (!is_cookie) {
            cookiesPreference.setSummary(R.string.pref_site_settings_category_block);
        } else if (!is_third_party_cookie) {
            cookiesPreference.setSummary(R.string.pref_site_settings_category_allow_except_third_party);
        } else if (!isBlock) {
            cookiesPreference.setSummary(R.string.pref_site_settings_category_allow);
        } else {
            cookiesPreference.setSummary(R.string.pref_site_settings_category_allow);
        }
    }

    /**
     * The inflated root is cast to TextView, so alert_text_view must have a TextView as its root;
     * showConfirmDialog uses this view as the dialog's custom title to carry the message.
     */
    private View createMessageView(int messageId) {
        Context context = getActivity();
        final TextView textView = (TextView) LayoutInflater.from(context).
                inflate(R.layout.alert_text_view, null);
        textView.setText(context.getText(messageId));
        return textView;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false keeps the framework from storing the new value; with no activity no
        // dialog can be shown, so every change is refused.
        if (getActivity() == null) return false;

        String key = preference.getKey();
        // The four keys in this chain only pick a message and then fall through to
        // showConfirmDialog at the end of the method.
        if (key.equals("save_formdata")) {
            confirmMessageId = R.string.save_form_data_confirm_message;
        } else if (key.equals("accept_cookies")) {
            confirmMessageId = R.string.accept_cookies_confirm_message;
        } else if (key.equals("enable_geolocation")) {
            // location_open is recorded only when privacy is approved and the box is being turned
            // on.
            boolean enableGeoReport = !PrivacyManager.getInstance().isApproved() ? false : (boolean) newValue;
            if (enableGeoReport) {
                DeviceInfo.recordEvent(getActivity(), "location_open");
            }

            confirmMessageId = R.string.enable_geolocation_confirm_message;
        } else if (key.equals("check_security_url")) {
            confirmMessageId = R.string.security_url_confirm_message;
        } else if (key.equals("recommendation_app_quicklink")) {
            // The value is applied by hand, including the WebView debugging setting, and false is
            // returned so the framework does not store it a second time.
            boolean isChecked = (Boolean) newValue;
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
            checkBoxPreference.setChecked(isChecked);
            BrowserPreferences.getInstance().setWebViewDebugging(isChecked);
            BrowserPreferences.getInstance().setRecommendationAppQuicklink(isChecked);
            return false;
        } else if (TextUtils.equals("privacy_authorization", key)) {
            boolean isChecked = (Boolean) newValue;
            if (isChecked) {
                return true;
            } else {
                showRevokeAuthorizationDialog(newValue, getActivity(), preference);
            }
            return true;
        } else if (TextUtils.equals("pref_improve_performance", key)) {
            // The value goes to ExperienceProgramManager, and the framework also stores it.
            ExperienceProgramManager.getInstance().setEnabled((Boolean) newValue);
            return true;
        } else {
            // Any key not listed above is refused.
            return false;
        }

        // Reached only through the four confirmable keys.
        return showConfirmDialog(newValue, confirmMessageId, preference);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only preferences that name a fragment are handled; the click opens that fragment with
        // the row's title and key in the settings activity.
        String fragment = preference.getFragment();
        if (TextUtils.isEmpty(fragment)) return false;

        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = createSettingsIntent(activity, fragment,
                    preference.getTitle().toString(), preference.getKey());
            activity.startActivity(intent);
        }
        // Counts as handled even when the activity is gone and nothing was opened.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.privacy_security_preferences);

        // This row and the geolocation row get this fragment as their listener before being taken
        // off the screen.
        Preference checkSecurityUrl = findPreference("check_security_url");
        checkSecurityUrl.setOnPreferenceChangeListener(this);
        getPreferenceScreen().removePreference(checkSecurityUrl);

        Preference enableGeolocation = findPreference("enable_geolocation");
        enableGeolocation.setOnPreferenceChangeListener(this);
        getPreferenceScreen().removePreference(enableGeolocation);

        Preference saveFormData = findPreference("save_formdata");
        // Form data saving is hidden on API level 26 and above but still gets the listener.
        if (Build.VERSION.SDK_INT >= 26) {
            getPreferenceScreen().removePreference(saveFormData);
        }
        saveFormData.setOnPreferenceChangeListener(this);


        Preference preference = findPreference("recommendation_app_quicklink");
        getPreferenceScreen().removePreference(preference);

        authorizationPreference = (CheckBoxPreference) findPreference("privacy_authorization");
        // The check mark mirrors PrivacyManager's approval state each time the screen is created.
        authorizationPreference.setChecked(PrivacyManager.getInstance().isApproved());
        authorizationPreference.setOnPreferenceChangeListener(this);

        Preference experience = findPreference("pref_improve_performance");
        experience.setDefaultValue(ExperienceProgramManager.getInstance().isEnabled());
        experience.setOnPreferenceChangeListener(this);

        resetIdPreference = (ConfirmPreference) findPreference("privacy_reset_id");
        // The summary is a label line, a line break, then the current identity value.
        resetIdPreference.setSummary(getResources().getString(R.string.pref_privacy_performance_id_is) + "\n" + AnalyticsIdentity.INSTANCE.get());
        resetIdPreference.setConfirmMessage(getResources().getString(R.string.pref_privacy_performance_id_instead_by_random_id));
        // ConfirmPreference calls back with the key and the user's yes or no, and handleResetId
        // acts on the answer.
        resetIdPreference.setListener((key, confirmed) -> handleResetId(key, confirmed));

        cookiesPreference = findPreference("pref_site_setting_cookies");
        cookiesPreference.setOnPreferenceClickListener(this);
    }

    /**
     * On yes, approveWithCallback runs with a stepper: its onComplete shows a non-cancelable
     * loading dialog, and its onResult dismisses that dialog and then either shows the new
     * identity and resyncs, or shows a failure toast. The analytics event is sent for both
     * answers, with the action yes or cancel.
     */
    private void handleResetId(final String key, final boolean confirm) {
        if (confirm) {
            PrivacyStepper stepper = new PrivacyStepper() {

                // Kept so onResult can dismiss the dialog that onComplete showed.
                private LoadingDialog loadingDialog;

                @Override
                public void onResult(boolean result) {
                    DialogUtils.dismiss(loadingDialog);
                    if (result) {
                        // The identity is read again here, so the summary shows the value after
                        // the reset.
                        resetIdPreference.setSummary(getResources().getString(R.string.pref_privacy_performance_id_is) + "\n" + AnalyticsIdentity.INSTANCE.get());
                        PrivacyManager.getInstance().resyncIfApproved();
                    } else {
                        ToastUtils.makeText(getActivity(),
                                R.string.privacy_reset_fail, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onComplete() {
                    loadingDialog = new LoadingDialog(getActivity());
                    loadingDialog.setMessage(null);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }
            };
            PrivacyManager.getInstance().approveWithCallback(stepper);
        }
        String action = confirm ? "yes" : "cancel";
        AnalyticsReporter.reportEventWithParam("click_resetid_agree", "action", action);
    }

    /**
     * Returns at once when the box is being checked. Otherwise it builds a non-cancelable revoke
     * dialog: its positive button starts the revoke and its negative button closes the dialog and
     * stops the countdown.
     */
    private void showRevokeAuthorizationDialog(Object newValue, final Context context, final Preference preference) {
        final Object newVal = newValue;
        final boolean isAgree = (boolean) newVal;
        if (isAgree) {
            return;
        }

        String title = context.getResources().getString(R.string.privacy_authorize_revoke_dialog_title);
        AppAlertDialog.AppAlertDialogBuilder builder = new AppAlertDialog.AppAlertDialogBuilder(context)
                .setCancelable(false)
                .setTitle(title);
        builder.setMessageResId(R.string.privacy_authorize_revoke_dialog_msg);
        builder.setPositiveButtonResId(R.string.privacy_authorize_revoke, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Without a network no revoke starts and revokeStarted stays false.
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        ToastUtils.makeText(context, R.string.privacy_authorize_network_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PrivacyStepper stepper = new PrivacyStepper() {
                        // Wipes all of this app's user data through ActivityManager; the platform
                        // also stops the app process when it does this.
                        private static void clearAppData(Context context) {
                            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            if (am == null) {
                                return;
                            }
                            am.clearApplicationUserData();
                        }

                        private LoadingDialog loadingDialog;
                        @Override
                        public void onResult(boolean result) {
                            super.onResult(result);
                            DialogUtils.dismiss(loadingDialog);

                            if (result) {
                                ToastUtils.makeText(context, R.string.privacy_authorize_revoke_success, Toast.LENGTH_SHORT).show();
                                // The data is cleared one second later, after the success toast
                                // has been queued.
                                MainThread.postDelayed(() -> clearAppData(context), 1000);
                            } else {
                                    ToastUtils.makeText(context, R.string.privacy_authorize_revoke_failed, Toast.LENGTH_SHORT).show();
                                    // On failure, authorization is stored as granted again and the
                                    // box is re-checked, undoing the unchecked value
                                    // onPreferenceChange accepted.
                                    BrowserPreferences.getInstance().setPrivacyAuthorization(true);
                                    ((CheckBoxPreference) preference).setChecked(true);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            loadingDialog = new LoadingDialog(context);
                            String msg = AppContext.getContext().getResources().getString(R.string.privacy_authorize_revoking);
                            loadingDialog.setMessage(msg);
                            loadingDialog.setCancelable(false);
                            loadingDialog.show();
                        }
                    };
                    // revokeStarted must be true before dismiss below, because the dismiss
                    // listener reads it to decide whether to restore the check mark.
                    PrivacyManager.getInstance().revokeWithCallback(stepper);
                    revokeStarted = true;
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        builder.setNegativeButtonResId(android.R.string.cancel, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                // Stops the countdown so it no longer updates the closed dialog's button.
                if (revokeTimer != null) {
                    revokeTimer.cancel();
                    revokeTimer = null;
                }
            }
        });

        revokeDialog = builder.create();
        revokeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal before a revoke started puts the check back, because
                // onPreferenceChange already accepted the unchecked value.
                if (!revokeStarted) {
                    ((CheckBoxPreference) preference).setChecked(true);
                }
            }
        });
        revokeDialog.show();
        // The positive button stays disabled until the countdown ends.
        positiveButton = revokeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // onFinish of the timer is the only place that makes the button clickable again.
        positiveButton.setClickable(false);
        // Reset for each new dialog, so a revoke started from an earlier dialog does not suppress
        // this dialog's re-check.
        revokeStarted = false;
        // Show the countdown of 10 seconds.
        revokeTimer = new RevokeCountDownTimer(this, 10000, 1000).start();
    }

    /**
     * Always returns true: a check is accepted directly, and an uncheck is accepted while the
     * dialog asks for confirmation. Dismissing without the positive button re-checks the box.
     * After a confirmation, the dismiss listener records location_close and leaves the box off,
     * whichever key opened the dialog.
     */
    public boolean showConfirmDialog(Object newValue, int confirmMsg, Preference preference) {
        Object newVal = newValue;
        boolean isChecked = (boolean) newVal;
        if (isChecked) return true;

        // Show confirm dialog
        final PrivacySecurityPreferencesFragment target = this;
        final Preference preferenceTmp = preference;
        settingsDialog = new AppAlertDialog.AppAlertDialogBuilder(getActivity())
                .setCustomTitle(createMessageView(confirmMsg))
                .setPositiveButtonResId(R.string.positive_confirm_message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                target.confirmed = true;
                            }
                        })
                .setNegativeButtonResId(R.string.common_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                .create();
        settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (target.confirmed == false) {
                    CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preferenceTmp;
                    checkBoxPreference.setChecked(true);
                } else {
                    DeviceInfo.recordEvent(getActivity(), "location_close");
                }
            }
        });
        // Reset before showing, so a confirmation from an earlier dialog is not reused.
        confirmed = false;
        settingsDialog.show();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dismiss listener is cleared and the dialog and button references dropped, so later
        // timer ticks find no button to update.
        if (revokeDialog != null) {
            DialogUtils.dismiss(revokeDialog);
            revokeDialog.setOnDismissListener(null);
            revokeDialog = null;
            positiveButton = null;
        }

        if (revokeTimer != null) {
            revokeTimer.cancel();
            revokeTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, since the cookie screen opened from this fragment can change
        // the flags.
        updateSiteSettingsSummary();
    }

    /**
     * Holds the fragment weakly so a pending timer does not keep it alive. Each callback returns
     * early if the fragment, its activity, the activity's resources or the button is gone.
     */
    private static class RevokeCountDownTimer extends CountDownTimer {
        private WeakReference<PrivacySecurityPreferencesFragment> fragmentRef;

        private RevokeCountDownTimer(PrivacySecurityPreferencesFragment setting, long millisInFuture,
                                     long countDownInterval) {
            super(millisInFuture, countDownInterval);
            fragmentRef = new WeakReference<PrivacySecurityPreferencesFragment>(setting);
        }

        @Override
        public void onFinish() {
            // Relabels the button, sets the enabled color and makes it clickable, which ends the
            // wait.
            PrivacySecurityPreferencesFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            Resources res = activity.getResources();
            if (res == null) {
                return;
            }
            if (fragment.positiveButton == null) {
                return;
            }
            fragment.positiveButton.setClickable(true);
            fragment.positiveButton.setTextColor(res.getColor(R.color.privacy_dialog_positive_button_enabled));
            fragment.positiveButton.setText(res.getString(R.string.privacy_authorize_revoke));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining whole seconds by integer division, e.g. 7400 ms left shows 7,
            // and reapplies the disabled color on every tick.
            PrivacySecurityPreferencesFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            Resources res = activity.getResources();
            if (res == null) {
                return;
            }
            if (fragment.positiveButton == null) {
                return;
            }
            fragment.positiveButton.setTextColor(res.getColor(R.color.privacy_dialog_positive_button_disabled));
            fragment.positiveButton.setText(res.getString(R.string.privacy_authorize_revoke_time,
                    millisUntilFinished / 1000));
        }
    }
}
