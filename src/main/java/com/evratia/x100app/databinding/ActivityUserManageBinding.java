/*
 * Provides typed fields for the views of the activity_user_manage layout. inflate builds the tree
 * and passes its root to bind, which checks each required id in order and throws with the first
 * absent id's resource name. Only a fully resolved tree yields a binding. The root itself fills
 * userManagerRoot and is also what getRoot returns.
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

public final class ActivityUserManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView userManagerBackIv;

  @NonNull
  public final TextView userManagerChangeTv;

  @NonNull
  public final LinearLayout userManagerContentSv;

  @NonNull
  public final TextView userManagerNewTv;

  /**
   * Same object as the root view: bind fills it by a cast, not an id lookup.
   */
  @NonNull
  public final ConstraintLayout userManagerRoot;

  @NonNull
  public final View userManagerTitleBg;

  private ActivityUserManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView userManagerBackIv, @NonNull TextView userManagerChangeTv,
      @NonNull LinearLayout userManagerContentSv, @NonNull TextView userManagerNewTv,
      @NonNull ConstraintLayout userManagerRoot, @NonNull View userManagerTitleBg) {
    this.rootView = rootView;
    this.userManagerBackIv = userManagerBackIv;
    this.userManagerChangeTv = userManagerChangeTv;
    this.userManagerContentSv = userManagerContentSv;
    this.userManagerNewTv = userManagerNewTv;
    this.userManagerRoot = userManagerRoot;
    this.userManagerTitleBg = userManagerTitleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   * Attaching happens before bind, so a missing view throws after the root is already in parent.
   */
  @NonNull
  public static ActivityUserManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserManageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.user_manager_back_iv;
      ImageView userManagerBackIv = rootView.findViewById(id);
      if (userManagerBackIv == null) {
        break missingId;
      }

      id = R.id.user_manager_change_tv;
      TextView userManagerChangeTv = rootView.findViewById(id);
      if (userManagerChangeTv == null) {
        break missingId;
      }

      id = R.id.user_manager_content_sv;
      LinearLayout userManagerContentSv = rootView.findViewById(id);
      if (userManagerContentSv == null) {
        break missingId;
      }

      id = R.id.user_manager_new_tv;
      TextView userManagerNewTv = rootView.findViewById(id);
      if (userManagerNewTv == null) {
        break missingId;
      }

      // The cast sits after the first four lookups. A root that is not a ConstraintLayout is only
      // caught, as a ClassCastException, once those views are found; a missing one among them is
      // reported first.
      ConstraintLayout userManagerRoot = (ConstraintLayout) rootView;

      id = R.id.user_manager_title_bg;
      View userManagerTitleBg = rootView.findViewById(id);
      if (userManagerTitleBg == null) {
        break missingId;
      }

      return new ActivityUserManageBinding((ConstraintLayout) rootView, userManagerBackIv,
          userManagerChangeTv, userManagerContentSv, userManagerNewTv, userManagerRoot,
          userManagerTitleBg);
    }
    // getResourceName yields the package:type/entry form, for example ending in
    // :id/user_manager_title_bg when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
