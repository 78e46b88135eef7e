/*
 * Binds the device item layout, a ConstraintLayout root with two text views, to typed fields. The
 * inflate overloads inflate the item_device_layout resource and hand the result to bind. bind
 * resolves both children by id and throws instead of returning a partial binding.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class ItemDeviceLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemDeviceConnectTv;

    @NonNull
    public final TextView itemDeviceIpTv;

    private ItemDeviceLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemDeviceConnectTv,
            @NonNull TextView itemDeviceIpTv) {
        this.rootView = rootView;
        this.itemDeviceConnectTv = itemDeviceConnectTv;
        this.itemDeviceIpTv = itemDeviceIpTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters here because attachToRoot is false. The view
        // is added by hand below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_device_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is reassigned before each lookup, so after a break it names the view that was
            // missing. Lookups run in this order, so if both views are absent the message names
            // item_device_connect_tv.
            id = R.id.item_device_connect_tv;
            TextView itemDeviceConnectTv = rootView.findViewById(id);
            if (itemDeviceConnectTv == null) {
                break missingId;
            }

            id = R.id.item_device_ip_tv;
            TextView itemDeviceIpTv = rootView.findViewById(id);
            if (itemDeviceIpTv == null) {
                break missingId;
            }

            return new ItemDeviceLayoutBinding((ConstraintLayout) rootView, itemDeviceConnectTv, itemDeviceIpTv);
        }
        // Turns the numeric id left by the break into its resource name, such as the
        // package-qualified item_device_ip_tv, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
