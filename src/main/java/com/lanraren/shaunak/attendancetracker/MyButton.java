/*
 * Button drawn in the app's asset font. Each of the six constructors applies the shared typeface
 * and sets the text colour: white, or the given Colors value. Some also set a size in sp and the
 * starting label.
 */
package com.lanraren.shaunak.attendancetracker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Button;

import com.lanraren.shaunak.attendancetracker.SPref.Colors;

public class MyButton extends Button {

	/**
	 * Static, so myFont.ttf is read once, on the first button built, and every later button in the
	 * process reuses it.
	 */
	private static Typeface font;
	public MyButton(Context context) {
		super(context);
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(), "myFont.ttf");
		}
		setTypeface(font);
		setTextColor(Color.WHITE);
	}

	public MyButton(Context context,String s) {
		super(context);
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(), "myFont.ttf");
		}
		setTypeface(font);
		setTextColor(Color.WHITE);
		setText(s);
	}

	public MyButton(Context context,int size,String s) {
		super(context);
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(), "myFont.ttf");
		}
		setTypeface(font);
		setTextSize(size);
		setTextColor(Color.WHITE);
		setText(s);
	}
	
	public MyButton(Context context, Colors c, int size,String s) {
		super(context);
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(), "myFont.ttf");
		}
		setTypeface(font);
		setTextSize(size);
		setTextColor(c.getColor());
		setText(s);
	}
	
	public MyButton(Context context,int size) {
		super(context);
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(), "myFont.ttf");
		}
		setTypeface(font);
		setTextSize(size);
		setTextColor(Color.WHITE);
	}
	
	public MyButton(Context context,Colors c,int size) {
		super(context);
		if (font == null) {
			font = Typeface.createFromAsset(context.getAssets(), "myFont.ttf");
		}
		setTypeface(font);
		setTextSize(size);
		setTextColor(c.getColor());
	}
	
	/**
	 * Changes colour and size after construction, with the size in sp as in the constructors.
	 */
	public void setTextSizeColor(Colors c,int size){
		setTextSize(size);
		setTextColor(c.getColor());
	}

	/**
	 * Returns the label, so a button put into a string or a plain list shows its text.
	 */
	public String toString(){
		return this.getText().toString();
	}
	
}
