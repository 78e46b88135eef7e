/*
 * Click listener that passes a click on to preventClick only when more than 500 ms have gone by
 * since the last click it passed on; clicks in between are dropped.
 */
package com.evratia.common;

import android.view.View;

public abstract class PreventClick implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Starts at zero, so the first click is always passed on.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            preventClick(v);
        }
    }

    protected abstract void preventClick(View v);
}
