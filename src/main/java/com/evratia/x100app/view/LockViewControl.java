/*
 * Covers the area of rootView inside a ConstraintLayout with a translucent view that takes
 * touches, plus a centered lock label, and removes them again. showLock builds fresh views on each
 * call and adds them, and does nothing while a lock is already showing. dismissLock removes the
 * views from the layout stored by the last showLock, so it needs showLock to have run first.
 */
package com.evratia.x100app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evratia.x100app.R;

public class LockViewControl {

    private View bgView;
    private TextView textView;
    private Context context;
    private boolean isShowing = false;
    private View rootView;
    private ConstraintLayout constraintLayout;

    public void showLock(Context context, ConstraintLayout constraintLayout, View rootView){
        if(isShowing){
            return;
        }
        this.context = context;
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        init();
        constraintLayout.addView(bgView);
        // Added after the cover, so the label draws above it.
        constraintLayout.addView(textView);
        isShowing = true;
    }

    public void dismissLock(){
        constraintLayout.removeView(bgView);
        constraintLayout.removeView(textView);
        isShowing = false;
    }

    private void init() {
        bgView = new View(context);
        bgView.setBackground(context.getDrawable(R.drawable.shape_black_transparent));
        // The cover takes the touches that land on it, so nothing under it reacts.
        bgView.setClickable(true);
        // A 0 x 0 size with all four sides constrained to rootView makes the cover stretch to
        // rootView's bounds.
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams1.bottomToBottom = rootView.getId();
        layoutParams1.topToTop = rootView.getId();
        layoutParams1.leftToLeft = rootView.getId();
        layoutParams1.rightToRight = rootView.getId();
        bgView.setLayoutParams(layoutParams1);

        textView = new TextView(context);
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.ic_lock), null, null, null);
        textView.setTextColor(Color.WHITE);
        textView.setText(context.getString(R.string.main_cycle));
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(50, 20, 50, 20);
        textView.setBackground(context.getDrawable(R.drawable.shape_black2c_5r));
        // A fixed 500 x 220 px label, centered on rootView by constraining opposite sides to it.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(500, 220);
        layoutParams.bottomToBottom = rootView.getId();
        layoutParams.topToTop = rootView.getId();
        layoutParams.leftToLeft = rootView.getId();
        layoutParams.rightToRight = rootView.getId();
        textView.setLayoutParams(layoutParams);

    }

    public boolean isShowing() {
        return isShowing;
    }
}
