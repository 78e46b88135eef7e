/*
 * Holds typed references to the views of the activity_main layout that bind looks up, so callers
 * reach them as fields instead of searching the tree. The two inflate methods build the tree from
 * R.layout.activity_main and hand its root to bind, and bind can also wrap a tree inflated
 * elsewhere. bind resolves each required id in turn. It stops at the first absent one and throws
 * with that id's resource name, so a binding object only exists with every field set. The fields
 * are final and point into one tree, and inflating again yields a new, separate binding.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;
import com.evratia.x100app.view.LayerViewLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The top-level view of the tree. bind casts the view it receives to ConstraintLayout, so any
   * other root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainBlackIv;

  /**
   * This is the same object as rootView, not a child of it: bind fills it by casting the root
   * itself instead of looking up an id.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final View mainCycleBg;

  @NonNull
  public final RadioButton mainCycleRb;

  @NonNull
  public final RadioGroup mainCycleTimeRg;

  @NonNull
  public final ImageView mainFrozenIv;

  @NonNull
  public final RecyclerView mainInputSourceRv;

  @NonNull
  public final ImageView mainLightIv;

  @NonNull
  public final ImageView mainLockIv;

  @NonNull
  public final ImageView mainLogoIv;

  @NonNull
  public final RadioGroup mainPresetCycleRg;

  @NonNull
  public final TextView mainPresetDeleteFinishBt;

  @NonNull
  public final RadioButton mainPresetRb;

  @NonNull
  public final RecyclerView mainPresetRv;

  @NonNull
  public final CheckBox mainPresetStartEndCb;

  /**
   * Typed as the app's LayerViewLayout, so the view at main_screen_container must be that class or
   * bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final LayerViewLayout mainScreenContainer;

  @NonNull
  public final FrameLayout mainScreenContainerBg;

  @NonNull
  public final ImageView mainSettingTv;

  @NonNull
  public final TextView mainTimeLabelTv;

  @NonNull
  public final TextView mainTimeTv;

  @NonNull
  public final View mainTitleBg;

  @NonNull
  public final ImageView mainToolbarExpand;

  @NonNull
  public final RecyclerView mainToolbarRv;

  @NonNull
  public final TextView mainUserTv;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   * The constructor just stores the references and checks nothing.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mainBlackIv,
      @NonNull ConstraintLayout mainContainer, @NonNull View mainCycleBg,
      @NonNull RadioButton mainCycleRb, @NonNull RadioGroup mainCycleTimeRg,
      @NonNull ImageView mainFrozenIv, @NonNull RecyclerView mainInputSourceRv,
      @NonNull ImageView mainLightIv, @NonNull ImageView mainLockIv, @NonNull ImageView mainLogoIv,
      @NonNull RadioGroup mainPresetCycleRg, @NonNull TextView mainPresetDeleteFinishBt,
      @NonNull RadioButton mainPresetRb, @NonNull RecyclerView mainPresetRv,
      @NonNull CheckBox mainPresetStartEndCb, @NonNull LayerViewLayout mainScreenContainer,
      @NonNull FrameLayout mainScreenContainerBg, @NonNull ImageView mainSettingTv,
      @NonNull TextView mainTimeLabelTv, @NonNull TextView mainTimeTv, @NonNull View mainTitleBg,
      @NonNull ImageView mainToolbarExpand, @NonNull RecyclerView mainToolbarRv,
      @NonNull TextView mainUserTv) {
    this.rootView = rootView;
    this.mainBlackIv = mainBlackIv;
    this.mainContainer = mainContainer;
    this.mainCycleBg = mainCycleBg;
    this.mainCycleRb = mainCycleRb;
    this.mainCycleTimeRg = mainCycleTimeRg;
    this.mainFrozenIv = mainFrozenIv;
    this.mainInputSourceRv = mainInputSourceRv;
    this.mainLightIv = mainLightIv;
    this.mainLockIv = mainLockIv;
    this.mainLogoIv = mainLogoIv;
    this.mainPresetCycleRg = mainPresetCycleRg;
    this.mainPresetDeleteFinishBt = mainPresetDeleteFinishBt;
    this.mainPresetRb = mainPresetRb;
    this.mainPresetRv = mainPresetRv;
    this.mainPresetStartEndCb = mainPresetStartEndCb;
    this.mainScreenContainer = mainScreenContainer;
    this.mainScreenContainerBg = mainScreenContainerBg;
    this.mainSettingTv = mainSettingTv;
    this.mainTimeLabelTv = mainTimeLabelTv;
    this.mainTimeTv = mainTimeTv;
    this.mainTitleBg = mainTitleBg;
    this.mainToolbarExpand = mainToolbarExpand;
    this.mainToolbarRv = mainToolbarRv;
    this.mainUserTv = mainUserTv;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is also the value of
   * mainContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have nothing to produce LayoutParams from,
   * and the root stays unattached for the caller to place.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so parent only supplies LayoutParams; attaching is
   * done by hand afterwards. parent must be non-null when attachToParent is true, because addView
   * is called on it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. Each result is assigned straight to its
   * typed local, so a view of the wrong class throws ClassCastException instead of being reported
   * as missing.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // id is set before every lookup so that after a break it still holds the id that failed.
    // Lookups run in the order shown: with main_cycle_rb and main_time_tv both absent, only
    // main_cycle_rb is reported.
    missingId: {
      id = R.id.main_black_iv;
      ImageView mainBlackIv = rootView.findViewById(id);
      if (mainBlackIv == null) {
        break missingId;
      }

      // No lookup or null check here, because the root is the container. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.main_cycle_bg;
      View mainCycleBg = rootView.findViewById(id);
      if (mainCycleBg == null) {
        break missingId;
      }

      id = R.id.main_cycle_rb;
      RadioButton mainCycleRb = rootView.findViewById(id);
      if (mainCycleRb == null) {
        break missingId;
      }

      id = R.id.main_cycle_time_rg;
      RadioGroup mainCycleTimeRg = rootView.findViewById(id);
      if (mainCycleTimeRg == null) {
        break missingId;
      }

      id = R.id.main_frozen_iv;
      ImageView mainFrozenIv = rootView.findViewById(id);
      if (mainFrozenIv == null) {
        break missingId;
      }

      id = R.id.main_input_source_rv;
      RecyclerView mainInputSourceRv = rootView.findViewById(id);
      if (mainInputSourceRv == null) {
        break missingId;
      }

      id = R.id.main_light_iv;
      ImageView mainLightIv = rootView.findViewById(id);
      if (mainLightIv == null) {
        break missingId;
      }

      id = R.id.main_lock_iv;
      ImageView mainLockIv = rootView.findViewById(id);
      if (mainLockIv == null) {
        break missingId;
      }

      id = R.id.main_logo_iv;
      ImageView mainLogoIv = rootView.findViewById(id);
      if (mainLogoIv == null) {
        break missingId;
      }

      id = R.id.main_preset_cycle_rg;
      RadioGroup mainPresetCycleRg = rootView.findViewById(id);
      if (mainPresetCycleRg == null) {
        break missingId;
      }

      id = R.id.main_preset_delete_finish_bt;
      TextView mainPresetDeleteFinishBt = rootView.findViewById(id);
      if (mainPresetDeleteFinishBt == null) {
        break missingId;
      }

      id = R.id.main_preset_rb;
      RadioButton mainPresetRb = rootView.findViewById(id);
      if (mainPresetRb == null) {
        break missingId;
      }

      id = R.id.main_preset_rv;
      RecyclerView mainPresetRv = rootView.findViewById(id);
      if (mainPresetRv == null) {
        break missingId;
      }

      id = R.id.main_preset_start_end_cb;
      CheckBox mainPresetStartEndCb = rootView.findViewById(id);
      if (mainPresetStartEndCb == null) {
        break missingId;
      }

      id = R.id.main_screen_container;
      LayerViewLayout mainScreenContainer = rootView.findViewById(id);
      if (mainScreenContainer == null) {
        break missingId;
      }

      id = R.id.main_screen_container_bg;
      FrameLayout mainScreenContainerBg = rootView.findViewById(id);
      if (mainScreenContainerBg == null) {
        break missingId;
      }

      id = R.id.main_setting_tv;
      ImageView mainSettingTv = rootView.findViewById(id);
      if (mainSettingTv == null) {
        break missingId;
      }

      id = R.id.main_time_label_tv;
      TextView mainTimeLabelTv = rootView.findViewById(id);
      if (mainTimeLabelTv == null) {
        break missingId;
      }

      id = R.id.main_time_tv;
      TextView mainTimeTv = rootView.findViewById(id);
      if (mainTimeTv == null) {
        break missingId;
      }

      id = R.id.main_title_bg;
      View mainTitleBg = rootView.findViewById(id);
      if (mainTitleBg == null) {
        break missingId;
      }

      id = R.id.main_toolbar_expand;
      ImageView mainToolbarExpand = rootView.findViewById(id);
      if (mainToolbarExpand == null) {
        break missingId;
      }

      id = R.id.main_toolbar_rv;
      RecyclerView mainToolbarRv = rootView.findViewById(id);
      if (mainToolbarRv == null) {
        break missingId;
      }

      id = R.id.main_user_tv;
      TextView mainUserTv = rootView.findViewById(id);
      if (mainUserTv == null) {
        break missingId;
      }

      // Reached only when all 23 id lookups succeeded, so every argument is non-null. The root is
      // cast again here even though mainContainer already holds it.
      return new ActivityMainBinding((ConstraintLayout) rootView, mainBlackIv, mainContainer,
          mainCycleBg, mainCycleRb, mainCycleTimeRg, mainFrozenIv, mainInputSourceRv, mainLightIv,
          mainLockIv, mainLogoIv, mainPresetCycleRg, mainPresetDeleteFinishBt, mainPresetRb,
          mainPresetRv, mainPresetStartEndCb, mainScreenContainer, mainScreenContainerBg,
          mainSettingTv, mainTimeLabelTv, mainTimeTv, mainTitleBg, mainToolbarExpand, mainToolbarRv,
          mainUserTv);
    }
    // getResourceName returns the package:type/entry form, so a missing main_black_iv yields a
    // message ending in :id/main_black_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers fail at bind time, not on a later access to a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
