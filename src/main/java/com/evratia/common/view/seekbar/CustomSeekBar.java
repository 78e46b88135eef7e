/*
 * Lets a press start a gesture only when it lands on or near the thumb, while interception is on.
 * Each down event stores the thumb's bounds in mRect, and interceptAction hit-tests the touch
 * against them widened sideways; other events go to the base seek bar.
 */
package com.evratia.common.view.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 自定义seekBar触摸事件拦截 需要单独拦截时使用
 */

public class CustomSeekBar extends AppCompatSeekBar {

    /**
     * Read on every down event, so a change through interceptAction(boolean) takes effect from the
     * next press.
     */
    private boolean mInterceptClick = true; //默认拦截触摸事件
    private Rect mRect; //seekBar滑块的有效点击区域

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Drawable thumb = getThumb(); //拿到滑块
            if (thumb != null) {
                mRect = thumb.getBounds(); //拿到滑块有效点击区域
                if (mInterceptClick) {
                    // A false result for a down event makes Android send no more of this gesture
                    // to the view, so a press off the thumb neither jumps nor drags the progress.
                    return interceptAction(currentX, currentY);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    private boolean interceptAction(float currentX, float currentY) {
        //如果是空，也就是不设置drawable，直接消费点击事件
        if (mRect == null) {
            return true;
        }
        int offset = 50;
        // Only the sides grow: thumb bounds left 100 and right 140 accept x from 50 to 189, as
        // Rect.contains excludes the right edge.
        Rect rect = new Rect(mRect.left - offset, mRect.top, mRect.right + offset, mRect.bottom);
        //调整有效点击区域，使其大一点，不那么容易落空。开始向左-50 结束向右+50是为了方便拖拽
        //只有按在滑块的有效点击区域内才消费按下事件，以便后续拖动；否则不处理
        return rect.contains((int) currentX, (int) currentY);
    }

    public void interceptAction(boolean interceptClick) {
        this.mInterceptClick = interceptClick;
    }
}
