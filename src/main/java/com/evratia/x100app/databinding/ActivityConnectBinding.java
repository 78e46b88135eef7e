/*
 * View binding for the connect screen. inflate builds the layout and passes its root to bind,
 * which finds six child views by ID and stores them in final fields next to the ConstraintLayout
 * root that getRoot returns. bind throws as soon as any one ID is not found, so a binding object
 * exists only when every view was present. Callers either inflate a fresh layout or call bind on
 * one that is already inflated.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evratia.common.view.editview.IpEditView;
import com.evratia.x100app.R;

public final class ActivityConnectBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which is what the ViewBinding interface
     * requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final ImageView deviceConnectBackIv;

    @NonNull
    public final View deviceConnectBg;

    @NonNull
    public final TextView deviceConnectConnectTv;

    @NonNull
    public final IpEditView deviceConnectIpEt;

    @NonNull
    public final TextView deviceConnectTitleTv;

    /**
     * Private, so instances come only from bind after all six lookups have succeeded.
     */
    private ActivityConnectBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
            @NonNull ImageView deviceConnectBackIv, @NonNull View deviceConnectBg,
            @NonNull TextView deviceConnectConnectTv, @NonNull IpEditView deviceConnectIpEt,
            @NonNull TextView deviceConnectTitleTv) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.deviceConnectBackIv = deviceConnectBackIv;
        this.deviceConnectBg = deviceConnectBg;
        this.deviceConnectConnectTv = deviceConnectConnectTv;
        this.deviceConnectIpEt = deviceConnectIpEt;
        this.deviceConnectTitleTv = deviceConnectTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the layout's root parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the root manually afterwards; parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConnectBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // id is reassigned before each lookup, so when a break leaves the block it still holds the
        // ID that failed.
        missingId: {
            id = R.id.bottom_space;
            Space bottomSpace = rootView.findViewById(id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.device_connect_back_iv;
            ImageView deviceConnectBackIv = rootView.findViewById(id);
            if (deviceConnectBackIv == null) {
                break missingId;
            }

            id = R.id.device_connect_bg;
            View deviceConnectBg = rootView.findViewById(id);
            if (deviceConnectBg == null) {
                break missingId;
            }

            id = R.id.device_connect_connect_tv;
            TextView deviceConnectConnectTv = rootView.findViewById(id);
            if (deviceConnectConnectTv == null) {
                break missingId;
            }

            id = R.id.device_connect_ip_et;
            IpEditView deviceConnectIpEt = rootView.findViewById(id);
            if (deviceConnectIpEt == null) {
                break missingId;
            }

            id = R.id.device_connect_title_tv;
            TextView deviceConnectTitleTv = rootView.findViewById(id);
            if (deviceConnectTitleTv == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout; any other root
            // type would throw ClassCastException here.
            return new ActivityConnectBinding((ConstraintLayout) rootView, bottomSpace,
                    deviceConnectBackIv, deviceConnectBg, deviceConnectConnectTv, deviceConnectIpEt,
                    deviceConnectTitleTv);
        }
        // getResourceName turns the numeric ID into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
