/*
 * Draws the view's text turned a quarter turn counter-clockwise and centred in the view, in place
 * of the normal horizontal drawing, because onDraw never calls the superclass version.
 */
package com.evratia.common.view.testview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reused by every onDraw call to receive the measured text bounds, so drawing allocates no new
     * Rect per frame.
     */
    Rect rect = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        String str = getText().toString();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        textPaint.getTextBounds(str, 0, str.length(), rect);
        int rectWidth = rect.width();
        int rectHeight = rect.height();

        canvas.save();
        // Moves the origin so the rotated text is centred, using integer division. For a 100 by
        // 200 view and 80 by 20 bounds, the origin goes to (40, 140), and the text then runs
        // upward from y 140 to 60 with glyphs spanning x 40 to 60.
        canvas.translate((viewWidth - rectHeight) / 2, (viewHeight + rectWidth) / 2);
        canvas.rotate(-90);

        // After the rotation, local y points right on screen, so a baseline at rectHeight lets the
        // glyphs rise back toward the translated origin.
        canvas.drawText(str, 0, rectHeight, textPaint);
        canvas.restore();
    }

}
