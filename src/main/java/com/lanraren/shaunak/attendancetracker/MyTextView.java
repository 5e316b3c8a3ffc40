/*
 * Provides a TextView that always uses the font from the asset file myFont.ttf. Each constructor
 * loads the font into a static cache on first use, then applies it, along with the optional text
 * size and text. Text is white unless a Colors value supplies the colour.
 */
package com.lanraren.shaunak.attendancetracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.lanraren.shaunak.attendancetracker.SPref.Colors;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    /**
     * Shared by every instance, so the asset is read only once per process; later constructors
     * reuse the same Typeface.
     */
    private static Typeface font = null;

    public MyTextView(Context ctx) {
        super(ctx);
        // The first instance built loads the font from this context's assets; every later instance
        // skips the load.
        if (font == null)
            font = Typeface.createFromAsset(ctx.getAssets(),
                    "myFont.ttf");
        setTypeface(font);
        setTextColor(Color.WHITE);
    }


    public MyTextView(Context ctx, String textString) {
        super(ctx);
        if (font == null)
            font = Typeface.createFromAsset(ctx.getAssets(),
                    "myFont.ttf");
        setTypeface(font);
        setTextColor(Color.WHITE);
        setText(textString);
    }

    public MyTextView(Context ctx, int textSize, String textString) {
        super(ctx);
        if (font == null)
            font = Typeface.createFromAsset(ctx.getAssets(),
                    "myFont.ttf");
        setTypeface(font);
        // The int size goes through TextView.setTextSize(float), which reads it as scaled pixels
        // (sp).
        setTextSize(textSize);
        setTextColor(Color.WHITE);
        setText(textString);
    }

    public MyTextView(Context ctx, Colors fontColor, int textSize, String textString) {
        super(ctx);
        if (font == null)
            font = Typeface.createFromAsset(ctx.getAssets(),
                    "myFont.ttf");
        setTypeface(font);
        setTextSize(textSize);
        setTextColor(fontColor.getColor());
        setText(textString);
    }


    public MyTextView(Context ctx, int textSize) {
        super(ctx);
        if (font == null)
            font = Typeface.createFromAsset(ctx.getAssets(),
                    "myFont.ttf");
        setTypeface(font);
        setTextSize(textSize);
        setTextColor(Color.WHITE);
    }

    public MyTextView(Context ctx, Colors fontColor, int textSize) {
        super(ctx);
        if (font == null)
            font = Typeface.createFromAsset(ctx.getAssets(),
                    "myFont.ttf");
        setTypeface(font);
        setTextSize(textSize);
        setTextColor(fontColor.getColor());
    }

    /**
     * Changes size and colour together after construction, with the same sp unit and the same
     * Colors lookup the constructors use.
     */
    public void setTextSizeColor(Colors c, int textSize){
        setTextSize(textSize);
        setTextColor(c.getColor());
    }

    /**
     * Returns the displayed text, so concatenating or logging the view yields its content instead
     * of the default object description.
     */
    public String toString(){
        return getText().toString();
    }
}
