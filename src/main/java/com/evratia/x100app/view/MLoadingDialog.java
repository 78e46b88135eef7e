/*
 * A centered dialog with a loading message in a fixed layout and a dimmed background. The
 * one-argument constructor shows a default loading text, and touching outside the dialog cancels
 * it.
 */
package com.evratia.x100app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evratia.x100app.R;

public class MLoadingDialog extends Dialog {


    TextView tvLoadingTx;

    public MLoadingDialog(Context context) {
        this(context,R.style.Custom_Progress,"加载中...");
    }

    public MLoadingDialog(Context context, String message) {
        this(context,R.style.Custom_Progress,message);
    }

    protected MLoadingDialog(Context context, int themeResId,String message) {
        super(context, themeResId);
        // Lets the user close the loading indicator by tapping outside it, so callers cannot rely
        // on it staying up until they dismiss it.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_loading_layout);
        tvLoadingTx = findViewById(R.id.tv_loading_tx);
        tvLoadingTx.setText(message);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // Darkens whatever is behind the dialog at half strength.
        wl.dimAmount = 0.5f;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
