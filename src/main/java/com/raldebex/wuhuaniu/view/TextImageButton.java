/*
 * A clickable top-bar text view, centred, white and size 18; setImage puts a drawable at the left
 * of the text.
 */
package com.raldebex.wuhuaniu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A top bar button: a text with an image to its left once one is set.
 */
public class TextImageButton extends TextView {

    public TextImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(18);
        setClickable(true);
    }

    public void setImage(int resId) {
        // The drawable goes to the left slot at its own size, and zeros leave the other three
        // slots empty.
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
