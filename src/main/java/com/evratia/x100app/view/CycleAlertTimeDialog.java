/*
 * Shows a centered dialog with a title, an editable number field and confirm and dismiss buttons,
 * and caps the number typed at 65535. The constructor stores the four texts. onCreate inflates the
 * layout, copies the texts into the views and attaches the text watcher, and callers read the
 * entry back through getTime. setContent and the two listener setters write straight to the views,
 * so they only work after onCreate has run, which happens when the dialog is first shown.
 */
package com.evratia.x100app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evratia.x100app.R;

public class CycleAlertTimeDialog extends Dialog {
    private String title = "提示";
    private String content = "";
    private Context context;

    private String confirm = "确定";
    private String dismiss = "取消";


    private TextView titleTv;
    private EditText contentEt;
    private Button dismissBt;
    private Button confirmBt;

    private View.OnClickListener confirmClickListener;
    private View.OnClickListener dismissClickListener;

    private final static int PRESET_MIN_INTERVAL = 10;
    private final static int mPresetMaxInterval = 65535;


    public CycleAlertTimeDialog(Context context, String title, String content, String confirm, String dismiss) {
        super(context, R.style.Custom_Progress);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.dismiss = dismiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cycle_time_layout);
        this.titleTv = findViewById(R.id.custom_dialog_title);
        this.contentEt = findViewById(R.id.custom_dialog_content);
        this.dismissBt = findViewById(R.id.custom_dialog_dismiss);
        this.confirmBt = findViewById(R.id.custom_dialog_confirm);
        titleTv.setText(title);
        contentEt.setText(content);
        dismissBt.setText(dismiss);
        confirmBt.setText(confirm);
        // Applies a confirm listener already stored in the field; the dismiss button gets a
        // listener only through setDismissClickListener.
        confirmBt.setOnClickListener(confirmClickListener);

        contentEt.addTextChangedListener(textWatcher);
        // Back closes the dialog but a touch outside does not. The window is centered and dims
        // what lies behind it to 0.2.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        getWindow().setAttributes(lp);
    }

    /**
     * Only the field changes here; the title view reads it once, in onCreate.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
        contentEt.setText(content);
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public void setDismiss(String dismiss) {
        this.dismiss = dismiss;
    }

    public String getTime(){
        return contentEt.getText().toString().trim();
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        confirmBt.setOnClickListener(confirmClickListener);
    }

    public void setDismissClickListener(View.OnClickListener dismissClickListener) {
        this.dismissClickListener = dismissClickListener;
        dismissBt.setOnClickListener(dismissClickListener);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Empty input is left alone, so getTime can return "". Values under PRESET_MIN_INTERVAL
            // are not clamped here.
            if (!TextUtils.isEmpty(text)) {
                String maxText = Integer.toString(mPresetMaxInterval);
                // The length test runs first and short-circuits, so text longer than five digits,
                // such as "123456", is replaced without being parsed. "70000" has five digits,
                // parses above 65535 and is also replaced, by "65535".
                if (text.length() > maxText.length() || Integer.parseInt(text) > mPresetMaxInterval) {//大于最大数值则重置为最大值
                    // The watcher is detached around setText because setText would otherwise call
                    // afterTextChanged again from inside this call. The cursor is then put after
                    // the last digit.
                    contentEt.removeTextChangedListener(textWatcher);
                    contentEt.setText(maxText);
                    contentEt.setSelection(maxText.length());
                    contentEt.addTextChangedListener(textWatcher);
                }
            }
        }
    };
}
