/*
 * Wraps the loading dialog layout so callers can reach its root, progress bar and text view as
 * typed fields instead of looking them up by id. Both inflate methods end in bind, and a view that
 * already exists can go straight to bind. bind checks each required child and builds an instance
 * only when all of them are present.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class DialogLoadingLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout dialogView;

    @NonNull
    public final ProgressBar ivLoading;

    @NonNull
    public final TextView tvLoadingTx;

    private DialogLoadingLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogView,
            @NonNull ProgressBar ivLoading, @NonNull TextView tvLoadingTx) {
        this.rootView = rootView;
        this.dialogView = dialogView;
        this.ivLoading = ivLoading;
        this.tvLoadingTx = tvLoadingTx;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while forcing attachToRoot to false lets the inflater take layout
        // parameters from the parent without adding the view. Adding is done below only on
        // request, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // dialogView is the root itself rather than a child found by id, so it needs no null
            // check. A root that is not a LinearLayout fails here with a ClassCastException.
            LinearLayout dialogView = (LinearLayout) rootView;

            id = R.id.iv_loading;
            ProgressBar ivLoading = rootView.findViewById(id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.tv_loading_tx;
            TextView tvLoadingTx = rootView.findViewById(id);
            if (tvLoadingTx == null) {
                break missingId;
            }

            return new DialogLoadingLayoutBinding((LinearLayout) rootView, dialogView, ivLoading, tvLoadingTx);
        }
        // Reached only through a break, with id still holding the first child that was not found.
        // Its resource name becomes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
