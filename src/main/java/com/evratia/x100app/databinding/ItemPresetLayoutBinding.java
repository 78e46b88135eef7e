/*
 * Binds the preset item layout to typed fields: a ConstraintLayout root, three image views, a text
 * view and a PresetViewLayout. inflate loads item_preset_layout and passes it to bind. bind first
 * takes the root as the container, then looks up five children by id in order, and either builds
 * the binding from all of them or throws naming the first one missing.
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
import com.evratia.x100app.view.PresetViewLayout;

public final class ItemPresetLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout itemPresetContainer;

    @NonNull
    public final ImageView itemPresetDeleteIv;

    @NonNull
    public final ImageView itemPresetEditIv;

    /**
     * Typed as the app's own PresetViewLayout, so the layout must declare that class for this id,
     * otherwise bind fails with a ClassCastException.
     */
    @NonNull
    public final PresetViewLayout itemPresetIv;

    @NonNull
    public final ImageView itemPresetSelectIv;

    @NonNull
    public final TextView itemPresetTv;

    private ItemPresetLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout itemPresetContainer, @NonNull ImageView itemPresetDeleteIv,
            @NonNull ImageView itemPresetEditIv, @NonNull PresetViewLayout itemPresetIv,
            @NonNull ImageView itemPresetSelectIv, @NonNull TextView itemPresetTv) {
        this.rootView = rootView;
        this.itemPresetContainer = itemPresetContainer;
        this.itemPresetDeleteIv = itemPresetDeleteIv;
        this.itemPresetEditIv = itemPresetEditIv;
        this.itemPresetIv = itemPresetIv;
        this.itemPresetSelectIv = itemPresetSelectIv;
        this.itemPresetTv = itemPresetTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPresetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPresetLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but with attachToRoot false keeps the parent's layout
        // parameters while returning the item's own root. The explicit addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_preset_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPresetLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The container is the root view itself, not a child found by id. A root that is not a
            // ConstraintLayout throws a ClassCastException before any lookup runs.
            ConstraintLayout itemPresetContainer = (ConstraintLayout) rootView;

            // From here on, id tracks the child being looked up, so a break reports exactly that
            // view. The order is delete, edit, preset view, select, text.
            id = R.id.item_preset_delete_iv;
            ImageView itemPresetDeleteIv = rootView.findViewById(id);
            if (itemPresetDeleteIv == null) {
                break missingId;
            }

            id = R.id.item_preset_edit_iv;
            ImageView itemPresetEditIv = rootView.findViewById(id);
            if (itemPresetEditIv == null) {
                break missingId;
            }

            id = R.id.item_preset_iv;
            // Because findViewById is generic, a matching view of another class throws a
            // ClassCastException here instead of reaching the missing-id message.
            PresetViewLayout itemPresetIv = rootView.findViewById(id);
            if (itemPresetIv == null) {
                break missingId;
            }

            id = R.id.item_preset_select_iv;
            ImageView itemPresetSelectIv = rootView.findViewById(id);
            if (itemPresetSelectIv == null) {
                break missingId;
            }

            id = R.id.item_preset_tv;
            TextView itemPresetTv = rootView.findViewById(id);
            if (itemPresetTv == null) {
                break missingId;
            }

            // rootView goes in twice, as the root and as itemPresetContainer, so getRoot() and
            // itemPresetContainer return the same object.
            return new ItemPresetLayoutBinding((ConstraintLayout) rootView, itemPresetContainer, itemPresetDeleteIv,
                    itemPresetEditIv, itemPresetIv, itemPresetSelectIv, itemPresetTv);
        }
        // Only reachable through a break. The resource name of the failing id makes the error
        // identify which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
