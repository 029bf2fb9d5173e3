/*
 * Shows a custom four-option cookie picker built from a layout instead of a preference resource:
 * allow all, block third-party in incognito, block third-party, and block all. Each option row has
 * an Integer tag from 1 to 4. A click selects only that row's radio image, and applyCookieSetting
 * then writes the matching three flags and a status string to BrowserPreferences. When the view is
 * created, the selection is derived from the stored flags in the same priority order
 * PrivacySecurityPreferencesFragment uses for its summary.
 */
package com.mb.org.chromium.chrome.browser.setting.preferences;

import com.m.jalteria.mini.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mb.org.chromium.chrome.browser.BrowserPreferences;

import mb.support.preference.PreferenceFragment;

public class SiteSubCookiePreferencesFragment extends PreferenceFragment {

    /**
     * The option rows; onOptionClick compares them by identity with the clicked view to decide
     * which radio is selected.
     */
    private RelativeLayout allowLayout;
    private RelativeLayout blockThirdPartyIncognitoLayout;
    private RelativeLayout blockThirdPartyLayout;
    private RelativeLayout blockAllLayout;

    private ImageView allowRadio;
    private ImageView blockThirdPartyIncognitoRadio;
    private ImageView blockThirdPartyRadio;
    private ImageView blockAllRadio;

    /**
     * Empty because the screen comes entirely from onCreateView.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This inflated view is returned in place of the preference list the base class would
        // build.
        View view = View.inflate(getActivity(), R.layout.site_setting_preference_cookie, null);

        allowLayout = (RelativeLayout) view.findViewById(R.id.rl_preference_cookie_allow);
        allowRadio = (ImageView) allowLayout.findViewById(R.id.iv_radio_button_allow);
        // Tags 1 to 4 must match the cases in applyCookieSetting.
        allowLayout.setTag(1);
        allowLayout.setOnClickListener(this::onOptionClick);

        blockThirdPartyIncognitoLayout = (RelativeLayout) view.findViewById(R.id.rl_preference_cookie_block_third_party_incognito);
        blockThirdPartyIncognitoRadio = (ImageView) blockThirdPartyIncognitoLayout.findViewById(R.id.iv_radio_button_block_third_party_incognito);
        blockThirdPartyIncognitoLayout.setTag(2);
        blockThirdPartyIncognitoLayout.setOnClickListener(this::onOptionClick);

        blockThirdPartyLayout = (RelativeLayout) view.findViewById(R.id.rl_preference_cookie_block_third_party);
        blockThirdPartyRadio = (ImageView) blockThirdPartyLayout.findViewById(R.id.iv_radio_button_block_third_party);
        blockThirdPartyLayout.setTag(3);
        blockThirdPartyLayout.setOnClickListener(this::onOptionClick);

        blockAllLayout = (RelativeLayout) view.findViewById(R.id.rl_preference_cookie_block_all);
        blockAllRadio = (ImageView) blockAllLayout.findViewById(R.id.iv_radio_button_block_all);
        blockAllLayout.setTag(4);
        blockAllLayout.setOnClickListener(this::onOptionClick);



        updateRadioSelection();
        BrowserPreferences.getInstance().getAcceptCookiesStatus();
        return view;
    }

    /**
     * Clears all four radios, then selects exactly one by priority. Cookies off selects block all,
     * and third-party off selects block third-party. For example, cookies on, third-party on and
     * isThirdPartyAllowedInIncognito false selects the incognito row.
     */
    private void updateRadioSelection() {
        final boolean is_cookie = BrowserPreferences.getInstance().isAcceptCookies();
        final boolean is_third_party_cookie = BrowserPreferences.getInstance().isAcceptThirdPartyCookies();
        boolean isBlock = BrowserPreferences.getInstance().isThirdPartyAllowedInIncognito();

        allowRadio.setSelected(false);
        blockThirdPartyIncognitoRadio.setSelected(false);
        blockThirdPartyRadio.setSelected(false);
        blockAllRadio.setSelected(false);

        if (!is_cookie) {
            blockAllRadio.setSelected(true);
        } else if (!is_third_party_cookie) {
            blockThirdPartyRadio.setSelected(true);
        } else if (!isBlock) {
            blockThirdPartyIncognitoRadio.setSelected(true);
        } else {
            allowRadio.setSelected(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onOptionClick(View view) {

        // Only the row equal to the clicked view is selected, so exactly one radio ends up
        // selected.
        allowRadio.setSelected(allowLayout == view);
        blockThirdPartyIncognitoRadio.setSelected(blockThirdPartyIncognitoLayout == view);
        blockThirdPartyRadio.setSelected(blockThirdPartyLayout == view);
        blockAllRadio.setSelected(blockAllLayout == view);

        Object tag = view.getTag();
        applyCookieSetting(tag);
    }

    private void applyCookieSetting(Object tag) {
        // Tags that are not Integers, or values outside 1 to 4, write nothing. The status string
        // is 1, 2 or 3 for the first three options and 0 for block all.
        if (tag instanceof Integer) {
            int operation = (Integer) tag;
            switch (operation) {
                case 1: // Allow all.
                    BrowserPreferences.getInstance().setAcceptCookies(true);
                    BrowserPreferences.getInstance().setAcceptThirdPartyCookies(true);
                    // This is the only option that passes true to setBlockThirdPartyInIncognito.
                    BrowserPreferences.getInstance().setBlockThirdPartyInIncognito(true);
                    BrowserPreferences.getInstance().setAcceptCookiesStatus("1");
                    break;
                case 2: // Block third-party cookies in incognito.
                    BrowserPreferences.getInstance().setAcceptCookies(true);
                    BrowserPreferences.getInstance().setAcceptThirdPartyCookies(true);
                    BrowserPreferences.getInstance().setBlockThirdPartyInIncognito(false);
                    BrowserPreferences.getInstance().setAcceptCookiesStatus("2");
                    break;
                case 3: // Block third party cookies.
                    BrowserPreferences.getInstance().setAcceptCookies(true);
                    BrowserPreferences.getInstance().setAcceptThirdPartyCookies(false);
                    BrowserPreferences.getInstance().setBlockThirdPartyInIncognito(false);
                    BrowserPreferences.getInstance().setAcceptCookiesStatus("3");
                    break;
                case 4: // Block all cookies.
                    BrowserPreferences.getInstance().setAcceptCookies(false);
                    BrowserPreferences.getInstance().setAcceptThirdPartyCookies(false);
                    BrowserPreferences.getInstance().setBlockThirdPartyInIncognito(false);
                    BrowserPreferences.getInstance().setAcceptCookiesStatus("0");
                    break;
            }
        }
    }
}
