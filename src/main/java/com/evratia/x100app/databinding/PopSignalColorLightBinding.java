/*
 * Turns the pop_signal_color_light layout into a typed holder for its views, so callers reach the
 * panel's seek bars, labels, icons and name input through final fields instead of id lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up every required id under
 * the root and hands the results to the private constructor. The root must be a ConstraintLayout,
 * and it also serves as mainSignalColorLightContainer. An absent id stops binding with an
 * exception naming it, so no binding is built with a view left unset.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evratia.common.view.seekbar.X100SeekBar;
import com.evratia.x100app.R;

/**
 * All fields are final, so the references are fixed once bind returns; the views they point to can
 * still change state.
 */
public final class PopSignalColorLightBinding implements ViewBinding {
  /**
   * Top of the bound tree as bind received it; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final X100SeekBar mainSignalBlueSeekbar;

  @NonNull
  public final ImageView mainSignalCloseIv;

  /**
   * Not found by id: bind casts the root itself into this field, so this field and getRoot hold
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainSignalColorLightContainer;

  @NonNull
  public final TextView mainSignalColorTitleTv;

  @NonNull
  public final TextView mainSignalFileTv;

  @NonNull
  public final X100SeekBar mainSignalGreenSeekbar;

  @NonNull
  public final ImageView mainSignalHideIv;

  @NonNull
  public final ImageView mainSignalIv;

  /**
   * Typed as plain View, so bind accepts any view class under main_signal_light_bg, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View mainSignalLightBg;

  @NonNull
  public final X100SeekBar mainSignalLightSeekbar;

  @NonNull
  public final TextView mainSignalLightTv;

  @NonNull
  public final TextView mainSignalName;

  @NonNull
  public final EditText mainSignalNameTv;

  @NonNull
  public final X100SeekBar mainSignalRedSeekbar;

  @NonNull
  public final TextView mainSignalResetTv;

  @NonNull
  public final X100SeekBar mainSignalSaturationSeekbar;

  @NonNull
  public final X100SeekBar mainSignalToneSeekbar;

  @NonNull
  public final TextView mainSignalTv;

  /**
   * Private, so bind is the only way to get an instance; the constructor stores references without
   * checking them and relies on bind having found each one.
   */
  private PopSignalColorLightBinding(@NonNull ConstraintLayout rootView,
      @NonNull X100SeekBar mainSignalBlueSeekbar, @NonNull ImageView mainSignalCloseIv,
      @NonNull ConstraintLayout mainSignalColorLightContainer,
      @NonNull TextView mainSignalColorTitleTv, @NonNull TextView mainSignalFileTv,
      @NonNull X100SeekBar mainSignalGreenSeekbar, @NonNull ImageView mainSignalHideIv,
      @NonNull ImageView mainSignalIv, @NonNull View mainSignalLightBg,
      @NonNull X100SeekBar mainSignalLightSeekbar, @NonNull TextView mainSignalLightTv,
      @NonNull TextView mainSignalName, @NonNull EditText mainSignalNameTv,
      @NonNull X100SeekBar mainSignalRedSeekbar, @NonNull TextView mainSignalResetTv,
      @NonNull X100SeekBar mainSignalSaturationSeekbar,
      @NonNull X100SeekBar mainSignalToneSeekbar, @NonNull TextView mainSignalTv) {
    this.rootView = rootView;
    this.mainSignalBlueSeekbar = mainSignalBlueSeekbar;
    this.mainSignalCloseIv = mainSignalCloseIv;
    this.mainSignalColorLightContainer = mainSignalColorLightContainer;
    this.mainSignalColorTitleTv = mainSignalColorTitleTv;
    this.mainSignalFileTv = mainSignalFileTv;
    this.mainSignalGreenSeekbar = mainSignalGreenSeekbar;
    this.mainSignalHideIv = mainSignalHideIv;
    this.mainSignalIv = mainSignalIv;
    this.mainSignalLightBg = mainSignalLightBg;
    this.mainSignalLightSeekbar = mainSignalLightSeekbar;
    this.mainSignalLightTv = mainSignalLightTv;
    this.mainSignalName = mainSignalName;
    this.mainSignalNameTv = mainSignalNameTv;
    this.mainSignalRedSeekbar = mainSignalRedSeekbar;
    this.mainSignalResetTv = mainSignalResetTv;
    this.mainSignalSaturationSeekbar = mainSignalSaturationSeekbar;
    this.mainSignalToneSeekbar = mainSignalToneSeekbar;
    this.mainSignalTv = mainSignalTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached; same as
   * the three-argument overload with null and false.
   */
  @NonNull
  public static PopSignalColorLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so inflate returns the layout's own top view rather
   * than the parent, and parent only supplies layout params. Attaching afterwards with addView
   * keeps that view as the root for bind. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static PopSignalColorLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_signal_color_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first missing one, so only that id is reported.
   * For example, if the blue seek bar is found but main_signal_close_iv is not, id still holds
   * R.id.main_signal_close_iv at the break and the message names it. A view of the wrong class
   * under an id throws ClassCastException at its assignment instead.
   */
  @NonNull
  public static PopSignalColorLightBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.main_signal_blue_seekbar;
      X100SeekBar mainSignalBlueSeekbar = rootView.findViewById(id);
      if (mainSignalBlueSeekbar == null) {
        break missingId;
      }

      id = R.id.main_signal_close_iv;
      ImageView mainSignalCloseIv = rootView.findViewById(id);
      if (mainSignalCloseIv == null) {
        break missingId;
      }

      // Casts without a lookup; a root that is not a ConstraintLayout throws ClassCastException
      // here, before the remaining ids are checked.
      ConstraintLayout mainSignalColorLightContainer = (ConstraintLayout) rootView;

      id = R.id.main_signal_color_title_tv;
      TextView mainSignalColorTitleTv = rootView.findViewById(id);
      if (mainSignalColorTitleTv == null) {
        break missingId;
      }

      id = R.id.main_signal_file_tv;
      TextView mainSignalFileTv = rootView.findViewById(id);
      if (mainSignalFileTv == null) {
        break missingId;
      }

      id = R.id.main_signal_green_seekbar;
      X100SeekBar mainSignalGreenSeekbar = rootView.findViewById(id);
      if (mainSignalGreenSeekbar == null) {
        break missingId;
      }

      id = R.id.main_signal_hide_iv;
      ImageView mainSignalHideIv = rootView.findViewById(id);
      if (mainSignalHideIv == null) {
        break missingId;
      }

      id = R.id.main_signal_iv;
      ImageView mainSignalIv = rootView.findViewById(id);
      if (mainSignalIv == null) {
        break missingId;
      }

      id = R.id.main_signal_light_bg;
      View mainSignalLightBg = rootView.findViewById(id);
      if (mainSignalLightBg == null) {
        break missingId;
      }

      id = R.id.main_signal_light_seekbar;
      X100SeekBar mainSignalLightSeekbar = rootView.findViewById(id);
      if (mainSignalLightSeekbar == null) {
        break missingId;
      }

      id = R.id.main_signal_light_tv;
      TextView mainSignalLightTv = rootView.findViewById(id);
      if (mainSignalLightTv == null) {
        break missingId;
      }

      id = R.id.main_signal_name;
      TextView mainSignalName = rootView.findViewById(id);
      if (mainSignalName == null) {
        break missingId;
      }

      id = R.id.main_signal_name_tv;
      EditText mainSignalNameTv = rootView.findViewById(id);
      if (mainSignalNameTv == null) {
        break missingId;
      }

      id = R.id.main_signal_red_seekbar;
      X100SeekBar mainSignalRedSeekbar = rootView.findViewById(id);
      if (mainSignalRedSeekbar == null) {
        break missingId;
      }

      id = R.id.main_signal_reset_tv;
      TextView mainSignalResetTv = rootView.findViewById(id);
      if (mainSignalResetTv == null) {
        break missingId;
      }

      id = R.id.main_signal_saturation_seekbar;
      X100SeekBar mainSignalSaturationSeekbar = rootView.findViewById(id);
      if (mainSignalSaturationSeekbar == null) {
        break missingId;
      }

      id = R.id.main_signal_tone_seekbar;
      X100SeekBar mainSignalToneSeekbar = rootView.findViewById(id);
      if (mainSignalToneSeekbar == null) {
        break missingId;
      }

      id = R.id.main_signal_tv;
      TextView mainSignalTv = rootView.findViewById(id);
      if (mainSignalTv == null) {
        break missingId;
      }

      return new PopSignalColorLightBinding((ConstraintLayout) rootView, mainSignalBlueSeekbar,
          mainSignalCloseIv, mainSignalColorLightContainer, mainSignalColorTitleTv, mainSignalFileTv,
          mainSignalGreenSeekbar, mainSignalHideIv, mainSignalIv, mainSignalLightBg,
          mainSignalLightSeekbar, mainSignalLightTv, mainSignalName, mainSignalNameTv,
          mainSignalRedSeekbar, mainSignalResetTv, mainSignalSaturationSeekbar, mainSignalToneSeekbar,
          mainSignalTv);
    }
    // Reached only through a break, so id holds the missing view's id; getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
