/*
 * A loading dialog that appears only after a short delay and, once visible, stays up for a minimum
 * time, so quick operations do not flash it. showDialog posts a delayed show. hideDialog cancels a
 * pending show and then either dismisses at once or posts a delayed dismiss. mStartTime,
 * mPostedShow, mPostedHide and mDismissed record which of these steps is under way. All posts go
 * through one Handler that every instance shares. The nested CustomLoadingHelper adds an automatic
 * hide after three seconds and an optional listener that is told when a visible dialog is hidden.
 */
package com.evratia.x100app.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.evratia.x100app.R;

import java.lang.ref.WeakReference;

public class AutoDisDialog extends AlertDialog {

    public static final String TAG = "LoadingDialog";
    /**
     * Both are in milliseconds: a show waits MIN_DELAY before appearing, and a visible dialog
     * stays at least MIN_SHOW_TIME.
     */
    private static final int MIN_SHOW_TIME = 300;
    private static final int MIN_DELAY = 300;

    private static final Handler mHandler = new Handler();
    /**
     * -1 means the delayed show has not made the dialog visible; otherwise this is the time it
     * appeared.
     */
    private long mStartTime = -1;
    private boolean mPostedHide = false;
    private boolean mPostedShow = false;
    private boolean mDismissed = false;
    private TextView dialogLoadingTv;

    public AutoDisDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dailog_auto_loading_layout, null);
        setView(v);
        dialogLoadingTv = v.findViewById(R.id.dailog_progress_title);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private int dp2px(int value) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (value * scale);
    }

    public void showDialog(String message) {
        dialogLoadingTv.setText(message);
        // Clears state left by an earlier cycle and cancels a pending hide. The show is posted
        // only once, so repeated calls within the delay only update the message.
        mStartTime = -1;
        mDismissed = false;
        mHandler.removeCallbacks(mDelayedHide);
        mPostedHide = false;
        if (!mPostedShow) {
            mHandler.postDelayed(mDelayedShow, MIN_DELAY);
            mPostedShow = true;
        }
    }

    public void hideDialog() {
        mDismissed = true;
        mHandler.removeCallbacks(mDelayedShow);
        mPostedShow = false;
        // Example: shown at time T and hidden at T+100 gives a diff of 100, so the dismiss is
        // posted 200 ms later. Hidden at T+500, it dismisses at once.
        long diff = System.currentTimeMillis() - mStartTime;
        if (diff >= MIN_SHOW_TIME || mStartTime == -1) {
            // The progress spinner has been shown long enough
            // OR was not shown yet. If it wasn't shown yet,
            // it will just never be shown.
            dismiss();
        } else {
            // The progress spinner is shown, but not long enough,
            // so put a delayed message in to hide it when its been
            // shown long enough.
            if (!mPostedHide) {
                mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                mPostedHide = true;
            }
        }
    }

    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mPostedHide = false;
            // Resetting the start time lets a later hideDialog dismiss at once if no new show has
            // run.
            mStartTime = -1;
            dismiss();
        }
    };

    private final Runnable mDelayedShow = new Runnable() {

        @Override
        public void run() {
            mPostedShow = false;
            // A hideDialog that came first has set mDismissed, so the dialog is not shown.
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis();
                show();
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending posts on the shared handler, so neither runs for this dialog after it
        // leaves the window.
        mHandler.removeCallbacks(mDelayedHide);
        mHandler.removeCallbacks(mDelayedShow);
    }


    public static class CustomLoadingHelper {

        /**
         * Held weakly so the helper does not keep the Context alive; the dialog is built from it
         * on first use.
         */
        private final WeakReference<Context> contextWeakReference;
        private AutoDisDialog mAlertDialog;
        private DismissListener listener;

        public CustomLoadingHelper(Context context) {
            contextWeakReference = new WeakReference<>(context);
        }

        public void showLoadingDialog(String message) {
            // Each helper creates one dialog lazily and reuses it.
            if (mAlertDialog == null) {
                mAlertDialog = new AutoDisDialog(contextWeakReference.get());
            }
            // isShowing stays false during the show delay, so a call in that time still sets the
            // message and restarts the three-second timer.
            if (!mAlertDialog.isShowing()) {
                mAlertDialog.showDialog(message);
                mHandler.removeCallbacks(dismissDialogRunnable);
                // The dialog is hidden 3000 ms after the latest accepted show request unless
                // hideLoadingDialog reschedules that.
                mHandler.postDelayed(dismissDialogRunnable, 3000);
            }
        }

        Runnable dismissDialogRunnable = new Runnable() {
            @Override
            public void run() {
                // hideDialog also cancels a show still pending; the listener is notified only if
                // the dialog was visible when this ran.
                if (mAlertDialog != null) {
                    boolean showing = mAlertDialog.isShowing();
                    mAlertDialog.hideDialog();
                    if(showing && listener!=null) listener.dismiss();
                }
            }
        };

        public void hideLoadingDialog(int delayed) {
            // Replaces any pending hide, the automatic one included, with one after the given
            // milliseconds. hideDialog still keeps a visible dialog up for its minimum time.
            mHandler.removeCallbacks(dismissDialogRunnable);
            mHandler.postDelayed(dismissDialogRunnable, delayed);
        }

        public void setDismissListener(DismissListener listener){
            this.listener = listener;
        }
    }


    public interface DismissListener{
        void dismiss();
    }

}
