/*
 * Shows a text message in an overlay window near the top of the screen that takes no focus or
 * touches, so input passes through to what lies below. The layout is inflated and the window
 * parameters built once in the constructor. Each showText queues removal of the current message
 * and then an add on a main-looper handler; the timed form also queues a hide. All window changes
 * go through that handler, so calls from any thread reach the window in order. isShow changes as
 * soon as work is queued, before the view is actually added or removed.
 */
package com.evratia.common.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evratia.commonlibrary.R;

/**
 * Describe: 显示先悬浮窗口
 */
public class NotifyView {

    private final Context context;
    private WindowManager windowManager;
    private final Handler handler;
    private WindowManager.LayoutParams layoutParams;
    private TextView tvNotify;

    private boolean isShow;
    private View contentView;

    public NotifyView(Context context) {
        this.context = context;
        // Bound to the main looper so window changes run on the UI thread whichever thread calls
        // in.
        handler = new Handler(context.getMainLooper());
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_notify_layout, null);
        tvNotify = contentView.findViewById(R.id.tv_notify);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With no window service, layoutParams stays null and every show and remove does nothing.
        if (windowManager != null) {
            layoutParams = new WindowManager.LayoutParams();
            //isFocusable=false和isTouchable=false才能穿透操作
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Offsets the window 100 px down from the top edge set by the gravity.
            layoutParams.y = 100;
        }
    }


    public void showText(String str) {
        if (null != windowManager && str != null) {
            // Clears any pending hide from an earlier timed call so it cannot close this message.
            handler.removeCallbacksAndMessages(null);
            // Its removal is posted before the add below, and the handler runs posts in order, so
            // the view is removed before it is added again.
            removeChild();
            runOnUiThread(() -> {
                windowManager.addView(contentView, layoutParams);
                tvNotify.setText(str);
            });
            isShow = true;
        }
    }

    public void showText(String str, long delay) {
        if (null != windowManager && str != null) {
            handler.removeCallbacksAndMessages(null);
            removeChild();
            runOnUiThread(() -> {
                windowManager.addView(contentView, layoutParams);
                tvNotify.setText(str);
            });
            isShow = true;
            // Schedules hide after delay ms; a later showText cancels it.
            handler.postDelayed(this::hide, delay);
        }
    }

    public void hide() {
        isShow = false;
        removeChild();
    }

    /**
     * Always posts, even when called on the main thread, so the runnable runs later rather than at
     * once.
     */
    public void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    public boolean isShow() {
        return isShow;
    }

    public void removeChild() {
        if (null != windowManager) {
            runOnUiThread(() -> {
                // The parent check makes a removal with nothing shown do nothing.
                if (null != contentView.getParent())
                    windowManager.removeViewImmediate(contentView);
            });
        }
    }
}
