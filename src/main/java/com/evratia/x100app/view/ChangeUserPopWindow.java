/*
 * An in-layout popup for changing the login account and password. show inflates the popup and adds
 * it over the given ConstraintLayout, and dismiss removes it. A tap on the change button runs
 * isIllegalData, which checks the fields and reports the first problem in a toast. Only when no
 * problem is found does changeUserInfo pass the new name and password to the registered listener,
 * after which the popup closes. TextInputFilter caps the account at 32 bytes and both password
 * fields at 16 bytes.
 */
package com.evratia.x100app.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evratia.x100app.KeyS;
import com.evratia.x100app.R;
import com.evratia.x100app.activity.UserManageActivity;
import com.evratia.x100app.databinding.PopUserManagerChangeBinding;
import com.tencent.mmkv.MMKV;

/**
 * @describe : 修改用户登录信息弹窗
 */
public class ChangeUserPopWindow implements View.OnClickListener {

    private Context mContext;
    private ConstraintLayout mParentView;
    private PopUserManagerChangeBinding mBinding;
    private boolean isShowing;

    private UserManageActivity.OnChangeListener onChangeListener;

    public ChangeUserPopWindow(Context context, ConstraintLayout parentView) {
        this.mContext = context;
        this.mParentView = parentView;
    }

    public void show() {
        // Each call inflates a new view, so earlier input is not kept between shows.
        init();
        initEvent();
    }

    public void dismiss() {
        // Needs a prior show, since mBinding is null until init runs.
        mParentView.removeView(mBinding.getRoot());
        isShowing = false;
    }

    private void init() {
        mBinding = PopUserManagerChangeBinding.inflate(LayoutInflater.from(mContext), null, false);
        // A size of 0 with all four sides constrained to the parent is match-constraint, so the
        // popup covers the whole parent.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.leftToLeft = mParentView.getId();
        layoutParams.rightToRight = mParentView.getId();
        layoutParams.bottomToBottom = mParentView.getId();
        layoutParams.topToTop = mParentView.getId();
        mParentView.addView(mBinding.getRoot(), layoutParams);
        isShowing = true;
    }

    private void initEvent() {
        // A click listener on the root makes the backdrop consume taps, so they do not reach the
        // views beneath it.
        mBinding.getRoot().setOnClickListener(this);
        mBinding.popUserChangeCloseV.setOnClickListener(this);
        mBinding.popUserChangeChangeTv.setOnClickListener(this);
        mBinding.popUserChangeAccountEt.setFilters(new InputFilter[]{new TextInputFilter(32)});
        mBinding.popUserChangePasswordEt.setFilters(new InputFilter[]{new TextInputFilter(16)});
        mBinding.popUserChangePasswordConfirmEt.setFilters(new InputFilter[]{new TextInputFilter(16)});
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_user_change_close_v:
                if (isShowing) {
                    dismiss();
                }
                break;
            case R.id.pop_user_change_change_tv:
                // isIllegalData returns true when input is rejected, so the change and the close
                // happen only for valid input.
                if (!isIllegalData()) {
                    changeUserInfo();
                    dismiss();
                }
                break;
        }
    }

    private void changeUserInfo() {
        String name = mBinding.popUserChangeAccountEt.getText().toString();
        String password = mBinding.popUserChangePasswordEt.getText().toString();
        if (onChangeListener != null) {
            // The confirmation field is not passed; by this point validation has proved it equal
            // to the password.
            onChangeListener.onChange(name, password);
        }
    }

    /**
     * 判断账号密码修改时的非法输入
     */
    private boolean isIllegalData() {
        String originalName = MMKV.defaultMMKV().decodeString(KeyS.PARAMS_TYPE_USER_NAME);
        String originalPassword = MMKV.defaultMMKV().decodeString(KeyS.PARAMS_TYPE_USER_PASSWORD);
        String newName = mBinding.popUserChangeAccountEt.getText().toString();
        String newPassword = mBinding.popUserChangePasswordEt.getText().toString();
        String confirmNewPassword = mBinding.popUserChangePasswordConfirmEt.getText().toString();

        // The checks run in order and stop at the first failure, so only one toast shows. The
        // order is: empty account, then an empty password or confirmation, then a mismatch.
        if (TextUtils.isEmpty(newName)) {
            showMessage(mContext.getString(R.string.tip_username_empty), Toast.LENGTH_SHORT);
            return true;
        }

        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmNewPassword)) {
            showMessage(mContext.getString(R.string.tip_password_empty), Toast.LENGTH_SHORT);
            return true;
        }

        if (!newPassword.equals(confirmNewPassword)) {
            showMessage(mContext.getString(R.string.password_tip), Toast.LENGTH_SHORT);
            mBinding.popUserChangePasswordConfirmTipTv.setVisibility(View.VISIBLE);
            // Puts the cursor before the last typed character: a length of 5 gives index 4. The
            // empty check above already rules out a length of 0.
            int minIndex = Math.max(confirmNewPassword.length() - 1, 0);
            mBinding.popUserChangePasswordConfirmEt.setSelection(minIndex);
            return true;
        }
        return false;
    }

    private void showMessage(String message, int duration) {
        Toast.makeText(mContext, message, duration).show();
    }


    /**
     * Limits by byte count of the text an edit would leave, in the default charset, not by
     * characters.
     */
    public static class TextInputFilter implements InputFilter {

        /**
         * Maximum byte count of the field's whole text, counted in the platform default charset.
         */
        int limitLength;

        TextInputFilter(int limitLength) {
            this.limitLength = limitLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String dest2 = dest.toString();
            // Builds the text the edit would leave: the part before dstart, the inserted span, and
            // the part after dend. For example, dest "abc" with "d" typed at 3 gives "abcd", 4
            // bytes, so with a limit of 16 the 17th ASCII character is refused.
            int len = (dest2.substring(0, dstart) + source.subSequence(start, end) + dest2.substring(dend)).getBytes().length;
            // An edit that would leave more than limitLength bytes is rejected, a paste included,
            // since the empty string replaces the source.
            if (len > limitLength) {
                return "";
            } else {
                // null keeps the source as typed.
                return null;
            }
        }
    }


    public void setOnChangeListener(UserManageActivity.OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }
}
