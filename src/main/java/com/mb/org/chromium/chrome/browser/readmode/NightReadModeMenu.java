/*
 * Supplies the night-theme resources for the read-mode menu. Each override returns a drawable
 * resource id or a color from the night variants, and ReadModeSettings decides where they are
 * used. The divider is built once in the constructor, and every getDivider call returns that same
 * instance.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.m.jalteria.mini.R;

public class NightReadModeMenu extends ReadModeSettings 
{
	private Drawable dividerDrawable;
	
	public NightReadModeMenu(Context context, int mode) 
	{
		super(context, mode);	
	
		// Built after super has run, and shared by every caller of getDivider, so any change to
		// its state shows wherever it is drawn.
		dividerDrawable = new ReadModeSettings.DividerDrawable(context.getResources().getColor(R.color.readmode_divider_night), 1);
	}

	@Override
	public int getMoreMenuIcon() 
	{
		return R.drawable.action_readmode_moremenus_night;
	}

	@Override
	public int getNightModeIcon() 
	{
		return R.drawable.action_readmode_nightmode_night;
	}

	@Override
	public int getThemeSettingIcon() 
	{
		return R.drawable.action_readmode_themesetting_night;
	}

	@Override
	public int getFontSettingIcon()
	{
		return R.drawable.action_readmode_fontsetting_night;
	}
	
	@Override
	public Drawable getDivider() 
	{
		return dividerDrawable;
	}

	@Override
	public int getExitPortraitIcon() 
	{
		return R.drawable.portrait_menu_exit;
	}

	@Override
	public int getSwitchOrientationIcon() 
	{
		return R.drawable.action_readmode_switchhv_night;
	}

	@Override
	public int getExitLandscapeIcon() 
	{
		return R.drawable.landscape_menu_exit_night;
	}

	@Override
	public int getSmallerIcon() 
	{
		return R.drawable.readmode_textsize_smaller_night;
	}

	@Override
	public int getLargerIcon() 
	{
		return R.drawable.readmode_textsize_larger_night;
	}

	@Override
	public int getBookmarkIcon() 
	{
		return R.drawable.action_readmode_bookmark_night;
	}

	@Override
	public int getAddToDeskIcon() 
	{
		return R.drawable.action_readmode_addtodesk_night;
	}

	@Override
	public int getTextColor() 
	{
		// Unlike the other getters, this returns a resolved color value rather than a resource id,
		// and it looks the color up again on each call.
		return context.getResources().getColor(R.color.readmode_portrait_menu_text_color_night);
	}

	@Override
	public int getBottomBarBackground() 
	{
		// Returns a drawable resource id to be used as a background, not a color.
		return R.drawable.bg_bottom_bar_night;
	}

}
