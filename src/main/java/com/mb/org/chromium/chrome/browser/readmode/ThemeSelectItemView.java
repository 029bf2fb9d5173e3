/*
 * Draws a round theme swatch with text. draw paints a filled circle in the bound or checked-bound
 * color, then a circle 2 pixels smaller in the foreground color on top, which leaves a 2-pixel
 * ring, and then the text. One static Paint is shared by all instances, and its color is set again
 * before each circle.
 */
package com.mb.org.chromium.chrome.browser.readmode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.m.jalteria.mini.R;

public class ThemeSelectItemView extends AppCompatTextView
{
	private boolean checked;
	private int boundColor;
	private int checkBoundColor;
	private int foregroundColor;
	
	static public final Paint circlePaint;
	static
	{
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
	}
	
	public ThemeSelectItemView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		checked = false;
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeSelectItemView);
		// The defaults apply when an attribute is missing from the XML. foregroundColor has no
		// attribute and stays 0 (transparent) until setForegroundColor is called.
		boundColor = a.getColor(R.styleable.ThemeSelectItemView_boundColor, -1);
		checkBoundColor = a.getColor(R.styleable.ThemeSelectItemView_checkBoundColor, 0);
		a.recycle();
	}

	@Override
	public void draw(Canvas canvas) 
	{
		if(!checked)
			circlePaint.setColor(boundColor);
		else
			circlePaint.setColor(checkBoundColor);
		
		float cx = getWidth() >> 1;
		// Both center coordinates and the radius come from the width, so the circle fits and is
		// centered only in a square view.
		float cy = getWidth() >> 1;
		float radius = getWidth() >> 1;
			
		canvas.drawCircle(cx, cy, radius, circlePaint);
		
		circlePaint.setColor(foregroundColor);
		canvas.drawCircle(getWidth() >> 1, getWidth() >> 1, (getWidth() >> 1)-2, circlePaint);

		super.draw(canvas);
	}

	public void setBoundColor(int boundColor) 
	{
		this.boundColor = boundColor;
	}

	public void setCheckBoundColor(int checkBoundColor) 
	{
		this.checkBoundColor = checkBoundColor;
	}

	public void setForegroundColor(int foregroundColor)
	{
		this.foregroundColor = foregroundColor;
	}
	
	
	/**
	 * Redraws only when the state actually changes. The color setters do not invalidate, so their
	 * changes show on the next draw.
	 */
	public void setIsCheck(boolean checked) 
	{
		if(this.checked != checked)
		{
			this.checked = checked;
			invalidate();
		}
	}
}
