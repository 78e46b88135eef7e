/*
 * Gives typed access to the views of the activity_setting layout. The inflate methods build the
 * tree from R.layout.activity_setting and pass its root to bind. bind resolves each required id in
 * turn, throws with the name of the first absent one and otherwise builds the binding. The root
 * also fills the container field, so getRoot and container return the same ConstraintLayout.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView settingBackIv;

  /**
   * Typed LinearLayout, so the view at setting_content_sv must be a LinearLayout or bind throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final LinearLayout settingContentSv;

  @NonNull
  public final TextView settingLanguageTv;

  @NonNull
  public final TextView settingNomarlTv;

  @NonNull
  public final View settingTitleBg;

  @NonNull
  public final TextView settingTitleTv;

  @NonNull
  public final TextView settingUserTv;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView settingBackIv,
      @NonNull LinearLayout settingContentSv, @NonNull TextView settingLanguageTv,
      @NonNull TextView settingNomarlTv, @NonNull View settingTitleBg,
      @NonNull TextView settingTitleTv, @NonNull TextView settingUserTv) {
    this.rootView = rootView;
    this.container = container;
    this.settingBackIv = settingBackIv;
    this.settingContentSv = settingContentSv;
    this.settingLanguageTv = settingLanguageTv;
    this.settingNomarlTv = settingNomarlTv;
    this.settingTitleBg = settingTitleBg;
    this.settingTitleTv = settingTitleTv;
    this.settingUserTv = settingUserTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies LayoutParams for the root. It must be non-null if attachToParent
   * is true, since addView is called on it before bind runs.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes before any id lookup. A root that is not a ConstraintLayout therefore
   * fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Each lookup stores its id first so the failure path below can name it. Lookups follow the
      // order shown, so with setting_back_iv and setting_user_tv both absent, only setting_back_iv
      // is named.
      id = R.id.setting_back_iv;
      ImageView settingBackIv = rootView.findViewById(id);
      if (settingBackIv == null) {
        break missingId;
      }

      id = R.id.setting_content_sv;
      LinearLayout settingContentSv = rootView.findViewById(id);
      if (settingContentSv == null) {
        break missingId;
      }

      id = R.id.setting_language_tv;
      TextView settingLanguageTv = rootView.findViewById(id);
      if (settingLanguageTv == null) {
        break missingId;
      }

      id = R.id.setting_nomarl_tv;
      TextView settingNomarlTv = rootView.findViewById(id);
      if (settingNomarlTv == null) {
        break missingId;
      }

      id = R.id.setting_title_bg;
      View settingTitleBg = rootView.findViewById(id);
      if (settingTitleBg == null) {
        break missingId;
      }

      id = R.id.setting_title_tv;
      TextView settingTitleTv = rootView.findViewById(id);
      if (settingTitleTv == null) {
        break missingId;
      }

      id = R.id.setting_user_tv;
      TextView settingUserTv = rootView.findViewById(id);
      if (settingUserTv == null) {
        break missingId;
      }

      // Reached only after all seven id lookups returned views.
      return new ActivitySettingBinding((ConstraintLayout) rootView, container, settingBackIv,
          settingContentSv, settingLanguageTv, settingNomarlTv, settingTitleBg, settingTitleTv,
          settingUserTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
