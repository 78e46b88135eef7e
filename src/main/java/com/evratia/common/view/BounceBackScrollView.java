/*
 * Scroll view that drags its first child by half the finger's vertical travel and springs it back
 * on release. onFinishInflate takes the child and onLayout records its laid-out bounds.
 * dispatchTouchEvent moves the child relative to those bounds during a move, and on ACTION_UP
 * plays a 200 ms slide and lays it back at the recorded bounds. Every event still goes on to the
 * normal ScrollView handling afterwards.
 */
package com.evratia.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceBackScrollView extends ScrollView {

    private View mConvertView;
    private final Rect mOriginalRect = new Rect();
    private int mStartY;

    public BounceBackScrollView(Context context) {
        super(context);
    }

    public BounceBackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceBackScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set only here, after inflation; onLayout and the touch handling read this child, so it
        // must exist by then.
        mConvertView = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-recorded after every layout so drags and the spring-back work from the current
        // resting bounds.
        mOriginalRect.set(mConvertView.getLeft(), mConvertView.getTop(), mConvertView.getRight(), mConvertView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The Y of the first touch; every later move is measured from it, not from the
                // previous move.
                mStartY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int newY = (int) ev.getY();
                // Example: a 100 px drag down moves the child 50 px; a 101 px drag also gives 50
                // because the cast truncates.
                int changeY = newY - mStartY;
                mConvertView.layout(
                        mOriginalRect.left,
                        mOriginalRect.top + (int) (0.5f * changeY),
                        mOriginalRect.right,
                        mOriginalRect.bottom + (int) (0.5f * changeY));
                break;
            case MotionEvent.ACTION_UP:
                // Starts before the layout reset below, which puts the child straight back at its
                // recorded bounds.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, mConvertView.getTop(), mOriginalRect.top);
                translateAnimation.setDuration(200);
                mConvertView.startAnimation(translateAnimation);
                mConvertView.layout(
                        mOriginalRect.left,
                        mOriginalRect.top,
                        mOriginalRect.right,
                        mOriginalRect.bottom);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
