/*
 * View binding for the login screen. inflate builds the layout and passes its root to bind, which
 * checks nine child views by ID in a fixed order: top and bottom spacers, account and password
 * inputs with their labels, a background, a title and an action text. bind stores each found view
 * in a final field next to the ConstraintLayout root. It throws on the first missing view, so no
 * binding is ever returned with a null field. Callers read the two EditText fields for the entered
 * account and password text.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final EditText deviceLoginAccountEt;

    @NonNull
    public final TextView deviceLoginAccountTv;

    @NonNull
    public final View deviceLoginBg;

    @NonNull
    public final EditText deviceLoginPasswordEt;

    @NonNull
    public final TextView deviceLoginPasswordTv;

    @NonNull
    public final TextView deviceLoginTitleTv;

    @NonNull
    public final TextView deviceLoginTv;

    @NonNull
    public final Space topSpace;

    /**
     * Private, so the only way to get an instance is through bind, which has already confirmed
     * every view exists.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
            @NonNull EditText deviceLoginAccountEt, @NonNull TextView deviceLoginAccountTv,
            @NonNull View deviceLoginBg, @NonNull EditText deviceLoginPasswordEt,
            @NonNull TextView deviceLoginPasswordTv, @NonNull TextView deviceLoginTitleTv,
            @NonNull TextView deviceLoginTv, @NonNull Space topSpace) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.deviceLoginAccountEt = deviceLoginAccountEt;
        this.deviceLoginAccountTv = deviceLoginAccountTv;
        this.deviceLoginBg = deviceLoginBg;
        this.deviceLoginPasswordEt = deviceLoginPasswordEt;
        this.deviceLoginPasswordTv = deviceLoginPasswordTv;
        this.deviceLoginTitleTv = deviceLoginTitleTv;
        this.deviceLoginTv = deviceLoginTv;
        this.topSpace = topSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so root layout parameters are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the root to parent afterwards only when attachToParent
        // is true; a null parent is only acceptable when it is false.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // The lookups run in a fixed order, so if several views are absent, only the first in that
        // order is reported.
        missingId: {
            id = R.id.bottom_space;
            Space bottomSpace = rootView.findViewById(id);
            if (bottomSpace == null) {
                break missingId;
            }

            // The account input is looked up before its label, and the password input before its
            // label, so a missing input is reported ahead of a missing label.
            id = R.id.device_login_account_et;
            EditText deviceLoginAccountEt = rootView.findViewById(id);
            if (deviceLoginAccountEt == null) {
                break missingId;
            }

            id = R.id.device_login_account_tv;
            TextView deviceLoginAccountTv = rootView.findViewById(id);
            if (deviceLoginAccountTv == null) {
                break missingId;
            }

            id = R.id.device_login_bg;
            View deviceLoginBg = rootView.findViewById(id);
            if (deviceLoginBg == null) {
                break missingId;
            }

            id = R.id.device_login_password_et;
            EditText deviceLoginPasswordEt = rootView.findViewById(id);
            if (deviceLoginPasswordEt == null) {
                break missingId;
            }

            id = R.id.device_login_password_tv;
            TextView deviceLoginPasswordTv = rootView.findViewById(id);
            if (deviceLoginPasswordTv == null) {
                break missingId;
            }

            id = R.id.device_login_title_tv;
            TextView deviceLoginTitleTv = rootView.findViewById(id);
            if (deviceLoginTitleTv == null) {
                break missingId;
            }

            id = R.id.device_login_tv;
            TextView deviceLoginTv = rootView.findViewById(id);
            if (deviceLoginTv == null) {
                break missingId;
            }

            id = R.id.top_space;
            Space topSpace = rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new ActivityLoginBinding((ConstraintLayout) rootView, bottomSpace,
                    deviceLoginAccountEt, deviceLoginAccountTv, deviceLoginBg, deviceLoginPasswordEt,
                    deviceLoginPasswordTv, deviceLoginTitleTv, deviceLoginTv, topSpace);
        }
        // Reached only through a break, so id names the failed lookup; getResourceName turns it
        // into the readable name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked exception, so callers of bind and inflate need not declare or
        // catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
