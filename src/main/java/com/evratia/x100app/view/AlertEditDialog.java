/*
 * A centred dialog with a title, an editable field and confirm and dismiss buttons, which trims
 * typed text to 64 bytes. The constructor only stores the strings. onCreate, which runs on the
 * first show, inflates the layout, applies the strings, wires the confirm listener and attaches
 * the byte-limit watcher. As a result, setTitle, setConfirm and setDismiss only take effect if
 * called before the dialog is created. setContent and the listener setters use views that exist
 * only after it. The entered text is read back through getEditContent.
 */
package com.evratia.x100app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evratia.x100app.R;

/**
 * @describe : 自定义编辑框
 */
public class AlertEditDialog extends Dialog {

    private static final int PRESET_MIN_INTERVAL = 10; //预设最小时间间隔
    private static final int mPresetMaxInterval = 0xffff; //预设最大时间间隔

    private TextView titleTv;
    private String title = "提示", content = "", confirm = "确定", dismiss = "取消";
    private Context context;
    private View.OnClickListener confirmClickListener, dismissClickListener;
    private EditText contentEt;
    private Button dismissBt, confirmBt;

    public AlertEditDialog(Context context, String title, String content, String confirm, String dismiss) {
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
        setContentView(R.layout.dialog_edit_layout);
        titleTv = (TextView) findViewById(R.id.edit_dialog_title);
        contentEt = (EditText) findViewById(R.id.edit_dialog_content);
        dismissBt = (Button) findViewById(R.id.edit_dialog_dismiss);
        confirmBt = (Button) findViewById(R.id.edit_dialog_confirm);
        // A null or empty title or content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)){
            contentEt.setText(content);
        }
        dismissBt.setText(dismiss);
        confirmBt.setText(confirm);
        // Applies a listener that was stored before the dialog was created.
        confirmBt.setOnClickListener(confirmClickListener);
        contentEt.addTextChangedListener(textWatcher);
        setCancelable(true);
        // The back key cancels the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.2 dims the screen behind the dialog only lightly.
        lp.dimAmount = 0.2f;
        getWindow().setAttributes(lp);
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setContent(String content){
        this.content = content;
        // contentEt is assigned in onCreate, so this call needs the dialog created first.
        contentEt.setText(content);
    }

    public void setConfirm(String confirm){
        this.confirm = confirm;
    }

    public void setDismiss(String dismiss){
        this.dismiss = dismiss;
    }

    public String getEditContent(){
        // Leading and trailing whitespace is removed, so input of only spaces reads back as empty.
        return contentEt.getText().toString().trim();
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener){
        this.confirmClickListener = confirmClickListener;
        // confirmBt exists only after onCreate, so this must follow the first show.
        this.confirmBt.setOnClickListener(confirmClickListener);
    }

    public void setDismissClickListener(View.OnClickListener dismissClickListener){
        this.dismissClickListener = dismissClickListener;
        this.dismissBt.setOnClickListener(dismissClickListener);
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
            String str = s.toString();
            // getBytes uses the platform default charset, so the limit counts encoded bytes, not
            // characters. In UTF-8, 64 ASCII letters fit. Pasting 22 three-byte CJK characters (66
            // bytes) is cut back to 21 characters (63 bytes).
            byte[] textByte = str.getBytes();
            int maxLen = 64;
            if (textByte.length > maxLen) {
                // Whole characters are dropped from the end until the text fits, so no multi-byte
                // character is split.
                String stret = str;
                while (stret.getBytes().length > maxLen) {
                    stret = stret.substring(0, stret.length() - 1);
                }
                // setText runs this watcher again; that pass finds 64 bytes or fewer and stops.
                contentEt.setText(stret);
                // Places the cursor after the last kept character of the shortened text.
                Selection.setSelection(contentEt.getEditableText(), stret.length());
            }
        }
    };

}
