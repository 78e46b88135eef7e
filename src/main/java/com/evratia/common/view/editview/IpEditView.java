/*
 * Shows an IPv4 address as four text fields, one per octet, and moves input focus between them
 * while the user types. The constructor inflates the layout before wiring a watcher onto each
 * field, so the fields exist before any setter runs. setIpString spreads a dotted string over the
 * fields, and getIpString joins them back with dots. Each watcher finds the next or previous field
 * by comparing its own field with the shared mEditViews array.
 */
package com.evratia.common.view.editview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evratia.commonlibrary.R;

/**
 * Four EditTexts from view_edit_ip_layout, one per octet; mIDs must list exactly OCTET_COUNT ids in
 * field order.
 */
public class IpEditView extends ConstraintLayout {

    private final int OCTET_COUNT = 4;
    private EditText[] mEditViews = new EditText[OCTET_COUNT];
    private IpEditTextWatcher[] mTextWatcher = new IpEditTextWatcher[OCTET_COUNT];
    private int[] mIDs = {R.id.ip_edit1, R.id.ip_edit2, R.id.ip_edit3, R.id.ip_edit4};


    public IpEditView(Context context) {
        this(context, null);
    }

    public IpEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_edit_ip_layout, this);
        init();
    }

    private void init() {
        for (int i = 0; i < OCTET_COUNT; i++) {
            mEditViews[i] = (EditText) findViewById(mIDs[i]);
            mTextWatcher[i] = new IpEditTextWatcher(mEditViews[i]);
            mEditViews[i].addTextChangedListener(mTextWatcher[i]);
        }

    }

    /**
     * 控制ip地址是否可编辑
     */
    public void enableIpEdit(boolean isEnable) {
        for (int i = 0; i < OCTET_COUNT; i++) {
            mEditViews[i].setEnabled(isEnable);
        }
    }

    /**
     * 设置ip地址显示
     */
    public void setIpString(String address) {
        if (address == null)
            return;
        String[] temp = address.split("\\.");
        for (int i = 0; i < temp.length; i++) {
            mEditViews[i].setText(temp[i]);
            // setText runs the watcher, which moves focus when a part has three characters;
            // clearing focus here keeps a fill made by code from leaving a field focused.
            mEditViews[i].clearFocus();
        }
    }

    /**
     * 获取ip地址字符串
     */
    public String getIpString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < OCTET_COUNT; i++) {
            builder.append(mEditViews[i].getText().toString());
            // Dots go only between fields, so empty fields keep their place: "192", "168", "" and
            // "1" give "192.168..1".
            if (i != 3)
                builder.append(".");
        }
        return builder.toString();
    }


    public class IpEditTextWatcher implements TextWatcher {

        public EditText mEditText;

        public IpEditTextWatcher(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Three characters, the most a decimal octet has, move focus forward. The last field
            // has no next field, so it keeps focus.
            if (editable.length() == 3) {
                if (mEditText == mEditViews[0]) {
                    mEditViews[1].requestFocus();
                } else if (mEditText == mEditViews[1]) {
                    mEditViews[2].requestFocus();
                } else if (mEditText == mEditViews[2]) {
                    mEditViews[3].requestFocus();
                }
            } else if (editable.length() == 0) {
                if (mEditText == mEditViews[3]) {
                    mEditViews[2].requestFocus();
                } else if (mEditText == mEditViews[2]) {
                    mEditViews[1].requestFocus();
                } else if (mEditText == mEditViews[1]) {
                    mEditViews[0].requestFocus();
                }
            }
        }
    }

}
