/*
 * Lays out the read-mode title bar: a title, a battery text and a time in one row. onMeasure sizes
 * the battery and time views to their content and gives the title the remaining width. onLayout
 * puts the title at the start edge, the time at the end edge and the battery beside the time on
 * its inner side, and mirrors all three for right-to-left layouts. The child fields are filled in
 * onFinishInflate and stay null until then.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import app.util.BrowserBootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m.jalteria.mini.R;

public class ReadModeTitleBar extends ViewGroup
{
	private TextView titleView;
	private BatteryTextView energyView;
	private TextView timeView;
	
	public ReadModeTitleBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// Adds the title, battery and time children from the layout resource to this group.
		ReadModeTitleBar.inflate(context, R.layout.mb_readmode_titlebar, this);
	}

	public void applyColors(int backgroundColor, int textColor)
	{	
		setBackgroundColor(backgroundColor);
		
		titleView.setTextColor(textColor);
		energyView.setTextColor(textColor);
		timeView.setTextColor(textColor);
		
		energyView.setColor(textColor);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		titleView = (TextView)findViewById(R.id.title_bar_title);
		energyView = (BatteryTextView)findViewById(R.id.title_bar_energy);
		timeView = (TextView)findViewById(R.id.title_bar_time);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		final boolean isRtl = BrowserBootstrap.isRtl(this);
		
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		
		int left;
		int right;
		// Each child is centered vertically by halving the spare height with a right shift.
		int top = (getHeight() - titleView.getMeasuredHeight()) >> 1;
		int bottom;
		
		if(isRtl)
		{
			left = getWidth()-paddingLeft-titleView.getMeasuredWidth();
			right = getWidth()-paddingLeft;
		}
		else
		{
			left = paddingLeft;
			right = paddingLeft + titleView.getMeasuredWidth();
		}
		bottom = top + titleView.getMeasuredHeight();
		
		titleView.layout(left,top,right,bottom);
		
		top = (getHeight() - timeView.getMeasuredHeight()) >> 1;
		if(isRtl)
		{
			left = paddingLeft;
			right = paddingLeft + timeView.getMeasuredWidth();
		}
		else
		{
			left = getWidth() - paddingRight - timeView.getMeasuredWidth();
			right = getWidth() - paddingRight;
		}
		bottom = top + timeView.getMeasuredHeight();
		timeView.layout(left,top,right,bottom);
		
		top = (getHeight() - energyView.getMeasuredHeight()) >> 1;
		if(isRtl)
		{
			// The battery is placed from the time view's final bounds, so the time view must be
			// laid out first.
			left = timeView.getRight();
			right = timeView.getRight()+energyView.getMeasuredWidth();
		}
		else
		{
			left = timeView.getLeft()-energyView.getMeasuredWidth();
			right = timeView.getLeft();
		}
		bottom = top + energyView.getMeasuredHeight();
		energyView.layout(left,top,right,bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// A spec of 0 means UNSPECIFIED, so both views take their natural size.
		energyView.measure(0, 0);
		timeView.measure(0, 0);
		
		// Example: a width of 1080 with 24 padding per side, a 100-wide battery and a 150-wide
		// time leave 1080-48-100-150 = 782 for the title.
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - energyView.getMeasuredWidth() - timeView.getMeasuredWidth();
		
		// OR-ing EXACTLY into the size forms an exact spec, so the title gets precisely that
		// width; its height is left unspecified.
		titleView.measure(width | MeasureSpec.EXACTLY, 0);
		
		// The bar's height is the title's height plus the vertical padding; the battery and time
		// heights do not count.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getPaddingTop() + titleView.getMeasuredHeight() + getPaddingBottom());
	}

	/**
	 * Shows the number as a percentage, for example 85 becomes 85%.
	 */
	public void setEnergy(int value) 
	{		
		energyView.setText(Integer.toString(value) + "%");
	}

	public void setTime(String time) 
	{
		timeView.setText(time);
	}

	public void setTitle(String title) 
	{
		titleView.setText(title);
	}
	
	public void setEnergy(String value)
	{
		energyView.setText(value);
	}

}
