package com.evratia.x100app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evratia.x100app.R;

/**
 * Dialog showing a spinner with an optional message. Build it through show() so the layout is set.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(CharSequence message) {
        // Shows the message view and writes R.id.message, as show() does.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    /**
     * Helper method to show the progress dialog
     *
     * @param context
     *            context
     * @param message
     *            the message
     * @param cancelable
     *            flag that indicates if the dialog can be cancelled
     * @param cancelListener
     *            the dialog cancel listener
     * @return the progress dialog
     */
    public static LoadingDialog show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.dialog_loading_layout);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        // cancelable
        dialog.setCancelable(cancelable);
        // Touching outside never closes it, even when it is cancelable; only back can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.2f;
        dialog.getWindow().setAttributes(lp);
        // show dialog
        dialog.show();
        return dialog;
    }
}
