/*
 * Draws a fixed label centered inside a ring stroked with a sweep gradient of blue shades, and
 * changes scale and alpha as press feedback. The gradient is rebuilt whenever the size changes so
 * it stays centered on the view. onDraw sizes the circle from the height alone and places the text
 * from its measured bounds. Touch handling only animates the view and then leaves the event to the
 * normal View handling.
 */
package com.evratia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class SmartLightView extends View {
    private float coreRadius = 0;
    private float maxWidth = 20;

    private Paint ringPaint;
    private Paint textPaint;
    private String drawText = "智慧点屏";

    final int[] COLORS2 = {
            Color.parseColor("#4894CB"),
            Color.parseColor("#3065BF"),
            Color.parseColor("#66CED9"),
            Color.parseColor("#4894CB")
    };

    public SmartLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Rect rect = new Rect();

    public void init() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(15);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dp2px(getContext(), 20));
        textPaint.setColor(Color.parseColor("#65CDD9"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each size change rather than on each draw, so the gradient centers on the
        // current size.
        Shader shader = new SweepGradient(getWidth() / 2, getHeight() / 2, COLORS2, null);
        ringPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                getHeight() / 2f - 30, ringPaint);
        int w = getWidth();
        int h = getHeight();
        //获取到文字长度
        textPaint.getTextBounds(drawText, 0, drawText.length(), rect);
        // Example: text 120 px wide in a 300 px wide view starts at x = 90.
        int x = (w - rect.width()) / 2;
        // The baseline goes half the text's bounds height below the center, so the text sits
        // roughly centered vertically.
        int y = h / 2 + rect.height() / 2;
        canvas.drawText("智慧点屏", x, y, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_UP:
                animate().scaleX(1f).scaleY(1f).setDuration(1000);
                setAlpha(1f);
                break;
            case MotionEvent.ACTION_DOWN:
                // Grows slightly on press and returns to 1 over 1000 ms on release, when the alpha
                // set here is restored too.
                animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);
                // Sets the Y scale at once, before the animation started above runs.
                setScaleY(1.2f);
                setAlpha(0.9f);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * dp转px
     */
    public float dp2px(Context context, int spValue) {
        // The int cast drops the fraction before the value comes back as a float; example: 20 dp
        // at density 1.5 gives 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                spValue, context.getResources().getDisplayMetrics());
    }
}
