/*
 * Binds the input-source item layout to typed fields: three text views and one image view under a
 * ConstraintLayout root. Inflating goes through inflate, which delegates to bind, and bind can
 * also wrap a view that is already inflated. Each required child is looked up in turn, and the
 * first one missing aborts the binding with an exception that names it.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class ItemInputSourceLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemInputNoSignalTv;

    @NonNull
    public final TextView itemInputSourceFormatTv;

    @NonNull
    public final ImageView itemInputSourceIv;

    @NonNull
    public final TextView itemInputSourceTv;

    private ItemInputSourceLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView itemInputNoSignalTv, @NonNull TextView itemInputSourceFormatTv,
            @NonNull ImageView itemInputSourceIv, @NonNull TextView itemInputSourceTv) {
        this.rootView = rootView;
        this.itemInputNoSignalTv = itemInputNoSignalTv;
        this.itemInputSourceFormatTv = itemInputSourceFormatTv;
        this.itemInputSourceIv = itemInputSourceIv;
        this.itemInputSourceTv = itemInputSourceTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInputSourceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInputSourceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the returned root is always the inflated view itself.
        // The optional attach is done separately through addView, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_input_source_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInputSourceLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups go in a fixed order (no-signal text, format text, image, source text), and
            // id is updated before each. If several views are missing, only the first in this
            // order is reported.
            id = R.id.item_input_no_signal_tv;
            TextView itemInputNoSignalTv = rootView.findViewById(id);
            if (itemInputNoSignalTv == null) {
                break missingId;
            }

            id = R.id.item_input_source_format_tv;
            TextView itemInputSourceFormatTv = rootView.findViewById(id);
            if (itemInputSourceFormatTv == null) {
                break missingId;
            }

            id = R.id.item_input_source_iv;
            // findViewById is generic, so a view with this id that is not an ImageView throws a
            // ClassCastException on assignment rather than taking the missing-id path.
            ImageView itemInputSourceIv = rootView.findViewById(id);
            if (itemInputSourceIv == null) {
                break missingId;
            }

            id = R.id.item_input_source_tv;
            TextView itemInputSourceTv = rootView.findViewById(id);
            if (itemInputSourceTv == null) {
                break missingId;
            }

            // The root is cast only here, after all children were found, so a root of the wrong
            // type surfaces as a ClassCastException and not as a missing-view error.
            return new ItemInputSourceLayoutBinding((ConstraintLayout) rootView, itemInputNoSignalTv,
                    itemInputSourceFormatTv, itemInputSourceIv, itemInputSourceTv);
        }
        // Only reachable by breaking out of the labelled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
