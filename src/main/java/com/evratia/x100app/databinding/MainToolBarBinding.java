/*
 * Binds the main toolbar layout, a ScrollView root, to typed references to its six screen text
 * views, a constraint Group, a container view and an expand image. inflate loads main_tool_bar and
 * always routes through bind. bind resolves the nine children one after another with a shared id
 * variable, and builds the binding only if every lookup succeeds. Otherwise it throws an exception
 * naming the first child not found.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class MainToolBarBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView mainScreenClearTv;

    @NonNull
    public final TextView mainScreenFourTv;

    @NonNull
    public final TextView mainScreenFullTv;

    @NonNull
    public final TextView mainScreenNineTv;

    @NonNull
    public final TextView mainScreenSixTv;

    @NonNull
    public final TextView mainScreenTwoTv;

    /**
     * A ConstraintLayout Group, a helper that has no drawing of its own and is found by id like
     * any other child.
     */
    @NonNull
    public final Group mainToolbarActions;

    /**
     * Declared as a plain View, so any widget class given this id in the layout will be accepted.
     */
    @NonNull
    public final View mainToolbarContainer;

    @NonNull
    public final ImageView mainToolbarExpand;

    private MainToolBarBinding(@NonNull ScrollView rootView, @NonNull TextView mainScreenClearTv,
            @NonNull TextView mainScreenFourTv, @NonNull TextView mainScreenFullTv,
            @NonNull TextView mainScreenNineTv, @NonNull TextView mainScreenSixTv,
            @NonNull TextView mainScreenTwoTv, @NonNull Group mainToolbarActions,
            @NonNull View mainToolbarContainer, @NonNull ImageView mainToolbarExpand) {
        this.rootView = rootView;
        this.mainScreenClearTv = mainScreenClearTv;
        this.mainScreenFourTv = mainScreenFourTv;
        this.mainScreenFullTv = mainScreenFullTv;
        this.mainScreenNineTv = mainScreenNineTv;
        this.mainScreenSixTv = mainScreenSixTv;
        this.mainScreenTwoTv = mainScreenTwoTv;
        this.mainToolbarActions = mainToolbarActions;
        this.mainToolbarContainer = mainToolbarContainer;
        this.mainToolbarExpand = mainToolbarExpand;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MainToolBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the inflated view layout parameters from
        // the parent without adding it. addView below then needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.main_tool_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainToolBarBinding bind(@NonNull View rootView) {
        // id is shared by every lookup below and is reassigned just before each one. When a break
        // leaves the block, id therefore holds the id of the view that was missing.
        int id;
        missingId: {
            // Lookups run clear, four, full, nine, six, two, actions, container, expand. If, for
            // example, both the nine and two views are absent, only main_screen_nine_tv is
            // reported.
            id = R.id.main_screen_clear_tv;
            TextView mainScreenClearTv = rootView.findViewById(id);
            if (mainScreenClearTv == null) {
                break missingId;
            }

            id = R.id.main_screen_four_tv;
            TextView mainScreenFourTv = rootView.findViewById(id);
            if (mainScreenFourTv == null) {
                break missingId;
            }

            id = R.id.main_screen_full_tv;
            TextView mainScreenFullTv = rootView.findViewById(id);
            if (mainScreenFullTv == null) {
                break missingId;
            }

            id = R.id.main_screen_nine_tv;
            TextView mainScreenNineTv = rootView.findViewById(id);
            if (mainScreenNineTv == null) {
                break missingId;
            }

            id = R.id.main_screen_six_tv;
            TextView mainScreenSixTv = rootView.findViewById(id);
            if (mainScreenSixTv == null) {
                break missingId;
            }

            id = R.id.main_screen_two_tv;
            TextView mainScreenTwoTv = rootView.findViewById(id);
            if (mainScreenTwoTv == null) {
                break missingId;
            }

            id = R.id.main_toolbar_actions;
            // The generic findViewById casts on assignment, so a view with this id that is not a
            // Group throws a ClassCastException rather than taking the missing-id path.
            Group mainToolbarActions = rootView.findViewById(id);
            if (mainToolbarActions == null) {
                break missingId;
            }

            id = R.id.main_toolbar_container;
            View mainToolbarContainer = rootView.findViewById(id);
            if (mainToolbarContainer == null) {
                break missingId;
            }

            id = R.id.main_toolbar_expand;
            ImageView mainToolbarExpand = rootView.findViewById(id);
            if (mainToolbarExpand == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after all nine children are found, so a root of
            // the wrong type fails here with a ClassCastException.
            return new MainToolBarBinding((ScrollView) rootView, mainScreenClearTv, mainScreenFourTv, mainScreenFullTv,
                    mainScreenNineTv, mainScreenSixTv, mainScreenTwoTv, mainToolbarActions, mainToolbarContainer,
                    mainToolbarExpand);
        }
        // Reached solely by a break. The numeric id is converted to its full resource name so the
        // exception text identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
