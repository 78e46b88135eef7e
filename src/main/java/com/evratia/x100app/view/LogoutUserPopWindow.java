/*
 * Shows a logout confirmation overlay. It extends PopupWindow, but it does not display through
 * PopupWindow's own display calls. Instead, show() inflates a binding and adds its root into a
 * supplied ConstraintLayout, and dismiss() removes that root again. A private flag records whether
 * the overlay is attached, turns repeat show() calls into no-ops and is what isShowing() reports.
 * Close, cancel and confirm clicks all dismiss the overlay, and only confirm then calls onLogout
 * on the listener, so a listener must be set before confirm can be tapped.
 */
package com.evratia.x100app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evratia.x100app.R;
import com.evratia.x100app.activity.UserManageActivity;
import com.evratia.x100app.databinding.PopUserManagerLogoutBinding;

public class LogoutUserPopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    private PopUserManagerLogoutBinding mBinding;

    private ConstraintLayout mParentView;

    private UserManageActivity.OnChangeListener onChangeListener;

    /**
     * Kept apart from PopupWindow's own showing state. It is set only when the overlay view is
     * attached and cleared when it is removed.
     */
    private boolean isShowing;


    public LogoutUserPopWindow(Context context, ConstraintLayout parentView) {
        this.mContext = context;
        this.mParentView = parentView;
    }


    public void show() {
        if (isShowing) {
            return;
        }
        init();
        initEvent();
    }

    @Override
    public void dismiss() {
        // Only detaches the inflated root from the parent layout. It does not check the flag, so
        // cancel and confirm can call it directly.
        mParentView.removeView(mBinding.getRoot());
        isShowing = false;
    }

    public void setOnChangeListener(UserManageActivity.OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    private void init() {
        mBinding = PopUserManagerLogoutBinding.inflate(LayoutInflater.from(mContext), null, false);
        // A size of 0 means match-constraint in ConstraintLayout, so with all four edges tied to
        // the parent the overlay covers the whole parent.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.leftToLeft = mParentView.getId();
        layoutParams.rightToRight = mParentView.getId();
        layoutParams.bottomToBottom = mParentView.getId();
        layoutParams.topToTop = mParentView.getId();
        mParentView.addView(mBinding.getRoot(), layoutParams);
        isShowing = true;
    }

    private void initEvent() {
        // The root has no case in onClick. Taps on the dimmed area are consumed here and do
        // nothing, rather than reaching views underneath.
        mBinding.getRoot().setOnClickListener(this);
        mBinding.popUserAddCloseIv.setOnClickListener(this);
        mBinding.popUserLogoutCancelTv.setOnClickListener(this);
        mBinding.popUserLogoutConfirmTv.setOnClickListener(this);
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pop_user_add_close_iv:
                // Close is the only button that checks the flag before dismissing.
                if (isShowing) {
                    dismiss();
                }
                break;
            case R.id.pop_user_logout_cancel_tv:
                dismiss();
                break;
            case R.id.pop_user_logout_confirm_tv:
                // The overlay is removed before the listener runs, so any UI the logout handler
                // shows is not covered by it.
                dismiss();
                onChangeListener.onLogout();
                break;
        }
    }
}
