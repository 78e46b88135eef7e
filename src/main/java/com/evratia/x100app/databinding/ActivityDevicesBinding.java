/*
 * View binding for the device list screen. inflate creates the layout and hands its root to bind,
 * which finds a background view, two text views, a RecyclerView and a title by ID. All five are
 * stored in final fields alongside the ConstraintLayout root. bind fails on the first ID it cannot
 * find, so every field of a returned binding is non-null.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class ActivityDevicesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View deviceListBg;

    @NonNull
    public final TextView deviceListConnectTv;

    @NonNull
    public final TextView deviceListRefreshTv;

    @NonNull
    public final RecyclerView deviceListRv;

    @NonNull
    public final TextView deviceListTitleTv;

    /**
     * Only bind calls this, once each lookup has returned a view.
     */
    private ActivityDevicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull View deviceListBg, @NonNull TextView deviceListConnectTv,
            @NonNull TextView deviceListRefreshTv, @NonNull RecyclerView deviceListRv,
            @NonNull TextView deviceListTitleTv) {
        this.rootView = rootView;
        this.deviceListBg = deviceListBg;
        this.deviceListConnectTv = deviceListConnectTv;
        this.deviceListRefreshTv = deviceListRefreshTv;
        this.deviceListRv = deviceListRv;
        this.deviceListTitleTv = deviceListTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root's layout parameters are not matched to any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation; it is added afterwards only when asked, and
        // that needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDevicesBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Each failed lookup breaks out with id left on the failing resource, skipping the return.
        missingId: {
            id = R.id.device_list_bg;
            View deviceListBg = rootView.findViewById(id);
            if (deviceListBg == null) {
                break missingId;
            }

            id = R.id.device_list_connect_tv;
            TextView deviceListConnectTv = rootView.findViewById(id);
            if (deviceListConnectTv == null) {
                break missingId;
            }

            id = R.id.device_list_refresh_tv;
            TextView deviceListRefreshTv = rootView.findViewById(id);
            if (deviceListRefreshTv == null) {
                break missingId;
            }

            id = R.id.device_list_rv;
            RecyclerView deviceListRv = rootView.findViewById(id);
            if (deviceListRv == null) {
                break missingId;
            }

            id = R.id.device_list_title_tv;
            TextView deviceListTitleTv = rootView.findViewById(id);
            if (deviceListTitleTv == null) {
                break missingId;
            }

            // Casting the root requires the layout's top element to be a ConstraintLayout.
            return new ActivityDevicesBinding((ConstraintLayout) rootView, deviceListBg,
                    deviceListConnectTv, deviceListRefreshTv, deviceListRv, deviceListTitleTv);
        }
        // The numeric ID is turned into a resource name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
