/*
 * Binds the tool action item layout, a ConstraintLayout root with one text view, to a typed field.
 * inflate loads the layout and delegates to bind, which requires that single child.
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

public final class ItemToolActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemToolActionTv;

    private ItemToolActionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemToolActionTv) {
        this.rootView = rootView;
        this.itemToolActionTv = itemToolActionTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemToolActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToolActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the inflated item itself is returned. Any attaching is done
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_tool_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToolActionBinding bind(@NonNull View rootView) {
            // A single required child needs no labelled block: a missing view throws right away,
            // with the view's resource name in the message.
            TextView itemToolActionTv = rootView.findViewById(R.id.item_tool_action_tv);
            if (itemToolActionTv == null) {
                String missingId = rootView.getResources().getResourceName(R.id.item_tool_action_tv);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }

        // The root must be a ConstraintLayout, otherwise this cast throws a ClassCastException
        // after the child check has passed.
        return new ItemToolActionBinding((ConstraintLayout) rootView, itemToolActionTv);
    }
}
