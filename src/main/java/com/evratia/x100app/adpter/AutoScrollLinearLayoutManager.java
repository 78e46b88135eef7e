/*
 * LinearLayoutManager whose smooth scrolls run at an adjustable speed and stop with the target
 * item centred in the list, not merely visible. smoothScrollToPosition builds a fresh scroller on
 * each call. The scroller reads MILLISECONDS_PER_INCH when it computes its speed, so setSpeedSlow
 * and setSpeedFast affect scrolls started after the call.
 */
package com.evratia.x100app.adpter;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Kept only so the speed setters can read the screen density.
     */
    private Context mContext;
    //默认的速度
    private float MILLISECONDS_PER_INCH = 0.03f;

    public AutoScrollLinearLayoutManager(Context context) {
        super(context);
        mContext = context;
    }

    public AutoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mContext = context;
    }

    public AutoScrollLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates the direction to this layout manager, which takes its orientation and
                // reverse-layout setting into account.
                return AutoScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //调整速度
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At density 2: the default gives 0.03/2 = 0.015;
                // setSpeedFast stores 0.06, which gives 0.03; setSpeedSlow stores 0.6, which gives
                // 0.3. After either setter, density cancels out and slow is ten times slower than
                // fast.
                return MILLISECONDS_PER_INCH / displayMetrics.density;
            }

            //将目标项滚动到居中位置
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Distance that moves the view's centre onto the box's centre. snapPreference is
                // ignored. Example: box 0..1000 and view 100..300 give 500 - 200 = 300, so the
                // view ends at 400..600.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void setSpeedSlow() {
        MILLISECONDS_PER_INCH = mContext.getResources().getDisplayMetrics().density * 0.3f;
    }

    public void setSpeedFast() {
        MILLISECONDS_PER_INCH = mContext.getResources().getDisplayMetrics().density * 0.03f;
    }

}
