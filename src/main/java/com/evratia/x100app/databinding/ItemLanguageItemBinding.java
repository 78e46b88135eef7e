/*
 * Binds the language item layout, a RelativeLayout root holding one RadioButton, to a typed field.
 * inflate produces the view and passes it to bind, which requires the single child to be present.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class ItemLanguageItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RadioButton itemLanguageCb;

    private ItemLanguageItemBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton itemLanguageCb) {
        this.rootView = rootView;
        this.itemLanguageCb = itemLanguageCb;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout parameters at inflate time. It is added to explicitly
        // below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_language_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageItemBinding bind(@NonNull View rootView) {
            // With only one child there is no labelled block: a missing view throws at once, using
            // its resource name in the message.
            RadioButton itemLanguageCb = rootView.findViewById(R.id.item_language_cb);
            if (itemLanguageCb == null) {
                String missingId = rootView.getResources().getResourceName(R.id.item_language_cb);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }

        // The cast requires the layout root to be a RelativeLayout, otherwise it throws a
        // ClassCastException.
        return new ItemLanguageItemBinding((RelativeLayout) rootView, itemLanguageCb);
    }
}
