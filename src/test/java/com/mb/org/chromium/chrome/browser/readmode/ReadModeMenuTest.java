/*
 * Builds a read-mode menu and a theme-setting layout on a light AppCompat theme under Robolectric,
 * and registers the layout as a listener of the menu. It then applies the last theme's config and
 * the first theme's config in turn, and checks that the title text color follows each one.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.m.jalteria.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Read mode themes: the last (automatic) theme restyles the read-mode menus with the night
 * look (NightReadModeMenu), the others with the day look.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadModeMenuTest {

    @Test
    public void autoThemeGivesMenusTheNightLookAndOthersTheDayLook() {
        Context context = ApplicationProvider.getApplicationContext();
        // The theme is set before the menu and layout are built, because views built afterwards
        // take their attributes from the context theme.
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ReadModeMenu menu = new ReadModeMenu(context);
        MenusThemeSettingLayout themeLayout = new MenusThemeSettingLayout(context, menu.getThemes());
        // Registers the layout so that applyConfig calls on the menu reach it; the assertions read
        // the color from the layout's own title view.
        menu.addListener(themeLayout);
        TextView title = themeLayout.findViewById(R.id.theme_select_title);

        // getThemeCount() - 1 picks the last theme; with five themes, for example, that is index
        // 4, and its config is expected to give the night text color.
        menu.applyConfig(menu.getTheme(menu.getThemeCount() - 1).getConfig());
        assertEquals(context.getResources().getColor(R.color.readmode_portrait_menu_text_color_night),
                title.getCurrentTextColor());

        // Index 0 is not the last theme, so switching to it after the night theme also checks that
        // the color is set back, not only set once.
        menu.applyConfig(menu.getTheme(0).getConfig());
        assertEquals(context.getResources().getColor(R.color.readmode_portrait_menu_text_color),
                title.getCurrentTextColor());
    }
}
