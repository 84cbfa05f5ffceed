package com.common.ui;

import org.andengine.c.e.a_2;

/**
 * Fixed-width number drawn as a row of digit sprites, one per decimal place.
 */
public class ScoreDisplay {

	private float height;
	private float offsetX;
	private float offsetY;
	private float totalWidth;
	private float digitWidth;
	private int digitCount; 
	private int value;
	private boolean centered;
	
	private a_2[] digits;
	private org.andengine.c.c.e scene;
	
	/**
	 * 
	 * @param digitCount	number of digits in the score.
	 * @param width	 total width of the score.
	 * @param height	digit height.
	 * @param centered, center align score, or left align
	 * @param pTextureRegion, texture for the digits.
	 * @param entity, entity we should attach to.
	 * @param activity, game activity whose v() gives the vbo used for the base sprite class.
	 */
	public ScoreDisplay(final int digitCount, final float width,final float height,
			boolean centered, org.andengine.opengl.c.c.f pTextureRegion,final org.andengine.c.c.e entity,
			final org.andengine.e.a.b activity)
	{
		this.digitCount = digitCount;
		this.height = height;
		this.totalWidth = width;
		scene = entity;
		offsetX = 0;
		offsetY = 0;
		// Each digit gets an equal share of the width. For example, width 120 with 6 digits gives
		// 20 per digit.
		digitWidth = width / digitCount;
		digits = new a_2[digitCount];
		for(int i = 0; i < digits.length;i++)
		{
			digits[i] = new a_2(0,0,digitWidth,height,
					pTextureRegion.k(),activity.v());
			
		}
		this.centered = centered;
		// Starting at 0 gives every digit a state and position before the first real value is set.
		this.setValue(0);
	}
	
	/**
	 * layout the digits.
	 */
	private void layoutDigits()
	{
		if(centered)
		{
			// Leading digits for which d_() is false are counted as empty and skipped. setValue
			// marks them with b(false).
			int empty = 0;
			int i = 0;
			while(i < digits.length && digits[i].d_() == false )
			{
				empty += 1;
				i++;
			}
				/** now we want to get the X for the first digit.**/
				float startX = offsetX;
				// Shifts the number by half of the unused width. For example, 2 empty digits 20
				// wide move the rest right by 20.
				startX += (empty * digitWidth) / 2;
				for(i = empty; i < digitCount; i++)
				{
					digits[i].a_(startX + (i - empty) * digitWidth, offsetY);
				}
			
				
			
			}
		else
		{
			
			int empty = 0;
			int i = 0;
			while(i < digits.length && digits[i].d_() == false )
			{
				empty += 1;
				i++;
			}
			for(i = empty; i < digits.length; i++)
			{
				digits[i].a_(offsetX + (i - empty) * digitWidth, offsetY);
			}
		}
		}
				
		
	
	
	/**
	 * attach all digits directly to the entity (not to one of its layers).
	 */
	public void attachDigits() 
	{
		for(int i = 0; i < digits.length;i++)
		{
			scene.b(this.digits[i]);
		}
		
	}
	
	
	/**
	 * set position of the score.
	 * @param x x of position
	 * @param y: y of position
	 */
	public void setPosition(float x, float y)
	{
		offsetX = x;
		offsetY = y;
		layoutDigits();
	}
		
	
	public void setValue(int value)
	{
		this.value = value;
		// A negative value, or one with more than digitCount digits, shows as 0. For example, 1000
		// with 3 digits shows 0. The stored value also becomes 0, so getValue returns 0.
		if(this.value < 0 || this.value >= Math.pow(10,digitCount))
		{
			this.value = 0;
		}
		String s = String.valueOf(this.value);
		int length = s.length();
		for(int i = 0; i < digitCount - length;i++)
		{ 
			digits[i].b(false);
		}
		
		int startIndex = digitCount - length;
		int j = 0;
		// The used places get b(true) and e() with the digit 0–9, read left to right.
		for(int i = startIndex;i < digitCount; i++)
		{
			digits[i].b(true);
			int digit = Integer.parseInt(String.valueOf(s.charAt(j)));
			digits[i].e(digit);
			j++;
		}
		layoutDigits();
	}
	
	public int getValue()
	{
		return value;
	}
	
	public void attachToLayer(int layer)
	{
		// Attaches every digit, including the leading ones set with b(false).
		for(int i = 0; i < digits.length; i++)
		{
			scene.d(layer).b(digits[i]);
		}
	}
	
	
}
