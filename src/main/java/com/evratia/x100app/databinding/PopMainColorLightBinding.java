/*
 * Binds the color and light popup layout to typed fields: six X100SeekBar sliders, title and reset
 * text views, a close image, a background view, and the ConstraintLayout root, which also serves
 * as the container. Both inflate overloads load pop_main_color_light and call bind. bind looks up
 * eleven children by id, takes the root as the container partway through, and then either builds
 * the binding or throws naming the first missing child.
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

import com.evratia.common.view.seekbar.X100SeekBar;
import com.evratia.x100app.R;

public final class PopMainColorLightBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * One of six fields of the X100SeekBar type from the common view package. The layout must
     * declare that class for each of these ids, otherwise bind throws a ClassCastException.
     */
    @NonNull
    public final X100SeekBar mainBlueSeekbar;

    /**
     * Declared only as View, so whatever widget class carries this id in the layout is accepted.
     */
    @NonNull
    public final View mainColorLightBg;

    @NonNull
    public final ImageView mainColorLightCloseIv;

    /**
     * Holds the same object as the private root, because bind passes rootView for both.
     */
    @NonNull
    public final ConstraintLayout mainColorLightContainer;

    @NonNull
    public final TextView mainColorTitleTv;

    @NonNull
    public final X100SeekBar mainGreenSeekbar;

    @NonNull
    public final X100SeekBar mainLightSeekbar;

    @NonNull
    public final TextView mainLightTitleTv;

    @NonNull
    public final X100SeekBar mainRedSeekbar;

    @NonNull
    public final TextView mainResetTv;

    @NonNull
    public final X100SeekBar mainSaturationSeekbar;

    @NonNull
    public final X100SeekBar mainToneSeekbar;

    /**
     * The constructor only stores references. Every non-null check happens in bind before it is
     * called.
     */
    private PopMainColorLightBinding(@NonNull ConstraintLayout rootView,
            @NonNull X100SeekBar mainBlueSeekbar, @NonNull View mainColorLightBg,
            @NonNull ImageView mainColorLightCloseIv, @NonNull ConstraintLayout mainColorLightContainer,
            @NonNull TextView mainColorTitleTv, @NonNull X100SeekBar mainGreenSeekbar,
            @NonNull X100SeekBar mainLightSeekbar, @NonNull TextView mainLightTitleTv,
            @NonNull X100SeekBar mainRedSeekbar, @NonNull TextView mainResetTv,
            @NonNull X100SeekBar mainSaturationSeekbar, @NonNull X100SeekBar mainToneSeekbar) {
        this.rootView = rootView;
        this.mainBlueSeekbar = mainBlueSeekbar;
        this.mainColorLightBg = mainColorLightBg;
        this.mainColorLightCloseIv = mainColorLightCloseIv;
        this.mainColorLightContainer = mainColorLightContainer;
        this.mainColorTitleTv = mainColorTitleTv;
        this.mainGreenSeekbar = mainGreenSeekbar;
        this.mainLightSeekbar = mainLightSeekbar;
        this.mainLightTitleTv = mainLightTitleTv;
        this.mainRedSeekbar = mainRedSeekbar;
        this.mainResetTv = mainResetTv;
        this.mainSaturationSeekbar = mainSaturationSeekbar;
        this.mainToneSeekbar = mainToneSeekbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopMainColorLightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopMainColorLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent gives layout parameters while attachToRoot stays false. The optional addView
        // below requires a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.pop_main_color_light, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopMainColorLightBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it names the view that failed.
        // Lookups follow field order, starting with the blue seek bar and ending with the tone
        // seek bar.
        int id;
        missingId: {
            id = R.id.main_blue_seekbar;
            X100SeekBar mainBlueSeekbar = rootView.findViewById(id);
            if (mainBlueSeekbar == null) {
                break missingId;
            }

            id = R.id.main_color_light_bg;
            View mainColorLightBg = rootView.findViewById(id);
            if (mainColorLightBg == null) {
                break missingId;
            }

            id = R.id.main_color_light_close_iv;
            ImageView mainColorLightCloseIv = rootView.findViewById(id);
            if (mainColorLightCloseIv == null) {
                break missingId;
            }

            // The container is the root cast, not a lookup, so id is left as the previous child's
            // id. A root that is not a ConstraintLayout throws a ClassCastException here rather
            // than going through the missing-id path.
            ConstraintLayout mainColorLightContainer = (ConstraintLayout) rootView;

            id = R.id.main_color_title_tv;
            TextView mainColorTitleTv = rootView.findViewById(id);
            if (mainColorTitleTv == null) {
                break missingId;
            }

            id = R.id.main_green_seekbar;
            X100SeekBar mainGreenSeekbar = rootView.findViewById(id);
            if (mainGreenSeekbar == null) {
                break missingId;
            }

            id = R.id.main_light_seekbar;
            X100SeekBar mainLightSeekbar = rootView.findViewById(id);
            if (mainLightSeekbar == null) {
                break missingId;
            }

            id = R.id.main_light_title_tv;
            TextView mainLightTitleTv = rootView.findViewById(id);
            if (mainLightTitleTv == null) {
                break missingId;
            }

            id = R.id.main_red_seekbar;
            X100SeekBar mainRedSeekbar = rootView.findViewById(id);
            if (mainRedSeekbar == null) {
                break missingId;
            }

            id = R.id.main_reset_tv;
            TextView mainResetTv = rootView.findViewById(id);
            if (mainResetTv == null) {
                break missingId;
            }

            id = R.id.main_saturation_seekbar;
            X100SeekBar mainSaturationSeekbar = rootView.findViewById(id);
            if (mainSaturationSeekbar == null) {
                break missingId;
            }

            id = R.id.main_tone_seekbar;
            X100SeekBar mainToneSeekbar = rootView.findViewById(id);
            if (mainToneSeekbar == null) {
                break missingId;
            }

            // The root cast repeats the container cast done earlier, so both fields end up
            // referring to the same ConstraintLayout instance.
            return new PopMainColorLightBinding((ConstraintLayout) rootView, mainBlueSeekbar, mainColorLightBg,
                    mainColorLightCloseIv, mainColorLightContainer, mainColorTitleTv, mainGreenSeekbar,
                    mainLightSeekbar, mainLightTitleTv, mainRedSeekbar, mainResetTv, mainSaturationSeekbar,
                    mainToneSeekbar);
        }
        // Only reachable by a break from the block above. It reports the resource name of the
        // first absent view in lookup order; if, say, both the red and tone seek bars are missing,
        // only main_red_seekbar is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
