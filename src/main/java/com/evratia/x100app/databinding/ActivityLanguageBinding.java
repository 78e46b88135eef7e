/*
 * View binding for the language screen, which has a back icon, a RecyclerView and a title
 * background. inflate builds the layout and passes it to bind, which looks up these three views by
 * ID and wraps them with the ConstraintLayout root. If any view is missing, bind throws instead of
 * returning a partial binding.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class ActivityLanguageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView languageBackIv;

    @NonNull
    public final RecyclerView languageRv;

    @NonNull
    public final View languageTitleBg;

    /**
     * Reached only from bind, after all three views have been found.
     */
    private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView languageBackIv, @NonNull RecyclerView languageRv,
            @NonNull View languageTitleBg) {
        this.rootView = rootView;
        this.languageBackIv = languageBackIv;
        this.languageRv = languageRv;
        this.languageTitleBg = languageTitleBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach the root anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached, and the root is added afterwards only on request; parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its ID.
        int id;
        // On any break, id still holds the resource whose lookup failed.
        missingId: {
            id = R.id.language_back_iv;
            ImageView languageBackIv = rootView.findViewById(id);
            if (languageBackIv == null) {
                break missingId;
            }

            id = R.id.language_rv;
            RecyclerView languageRv = rootView.findViewById(id);
            if (languageRv == null) {
                break missingId;
            }

            id = R.id.language_title_bg;
            View languageTitleBg = rootView.findViewById(id);
            if (languageTitleBg == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new ActivityLanguageBinding((ConstraintLayout) rootView, languageBackIv,
                    languageRv, languageTitleBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the missing view by its resource name rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
