/*
 * Binds the pop_user_manager_change layout so code can reach its account and password inputs,
 * labels, close icon, background and two spacers through final fields. inflate builds the tree and
 * calls bind. bind resolves each required id beneath the root and hands all the views to the
 * private constructor in one step. The first absent id stops binding with an exception that names
 * it, and a root that is not a ConstraintLayout fails the final cast.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

/**
 * Instances come only from bind; every field is final and set once by the constructor.
 */
public final class PopUserManagerChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Space views draw nothing, but they are bound like the others, so removing bottom_space or
   * top_space from the layout makes bind throw.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final EditText popUserChangeAccountEt;

  @NonNull
  public final TextView popUserChangeAccountTv;

  @NonNull
  public final View popUserChangeBg;

  @NonNull
  public final TextView popUserChangeChangeTv;

  @NonNull
  public final ImageView popUserChangeCloseV;

  /**
   * Second password input next to popUserChangePasswordEt; the binding only exposes both views and
   * does not compare their text.
   */
  @NonNull
  public final EditText popUserChangePasswordConfirmEt;

  @NonNull
  public final TextView popUserChangePasswordConfirmTipTv;

  @NonNull
  public final TextView popUserChangePasswordConfirmTv;

  @NonNull
  public final EditText popUserChangePasswordEt;

  @NonNull
  public final TextView popUserChangePasswordTv;

  @NonNull
  public final TextView popUserChangeTv;

  @NonNull
  public final Space topSpace;

  private PopUserManagerChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull EditText popUserChangeAccountEt,
      @NonNull TextView popUserChangeAccountTv, @NonNull View popUserChangeBg,
      @NonNull TextView popUserChangeChangeTv, @NonNull ImageView popUserChangeCloseV,
      @NonNull EditText popUserChangePasswordConfirmEt,
      @NonNull TextView popUserChangePasswordConfirmTipTv,
      @NonNull TextView popUserChangePasswordConfirmTv, @NonNull EditText popUserChangePasswordEt,
      @NonNull TextView popUserChangePasswordTv, @NonNull TextView popUserChangeTv,
      @NonNull Space topSpace) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.popUserChangeAccountEt = popUserChangeAccountEt;
    this.popUserChangeAccountTv = popUserChangeAccountTv;
    this.popUserChangeBg = popUserChangeBg;
    this.popUserChangeChangeTv = popUserChangeChangeTv;
    this.popUserChangeCloseV = popUserChangeCloseV;
    this.popUserChangePasswordConfirmEt = popUserChangePasswordConfirmEt;
    this.popUserChangePasswordConfirmTipTv = popUserChangePasswordConfirmTipTv;
    this.popUserChangePasswordConfirmTv = popUserChangePasswordConfirmTv;
    this.popUserChangePasswordEt = popUserChangePasswordEt;
    this.popUserChangePasswordTv = popUserChangePasswordTv;
    this.popUserChangeTv = popUserChangeTv;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUserManagerChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, then calls addView only when asked, so bind receives the layout's
   * own root rather than the parent. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static PopUserManagerChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_user_manager_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks ids up in order from bottom_space to top_space. If, say, pop_user_change_bg is the first
   * absent id, checking stops there and the message reports that id alone, even if later ids are
   * missing too.
   */
  @NonNull
  public static PopUserManagerChangeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_space;
      // findViewById searches the root and its descendants; a view of another class under this id
      // throws ClassCastException on assignment rather than taking the break.
      Space bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.pop_user_change_account_et;
      EditText popUserChangeAccountEt = rootView.findViewById(id);
      if (popUserChangeAccountEt == null) {
        break missingId;
      }

      id = R.id.pop_user_change_account_tv;
      TextView popUserChangeAccountTv = rootView.findViewById(id);
      if (popUserChangeAccountTv == null) {
        break missingId;
      }

      id = R.id.pop_user_change_bg;
      View popUserChangeBg = rootView.findViewById(id);
      if (popUserChangeBg == null) {
        break missingId;
      }

      id = R.id.pop_user_change_change_tv;
      TextView popUserChangeChangeTv = rootView.findViewById(id);
      if (popUserChangeChangeTv == null) {
        break missingId;
      }

      id = R.id.pop_user_change_close_v;
      ImageView popUserChangeCloseV = rootView.findViewById(id);
      if (popUserChangeCloseV == null) {
        break missingId;
      }

      id = R.id.pop_user_change_password_confirm_et;
      EditText popUserChangePasswordConfirmEt = rootView.findViewById(id);
      if (popUserChangePasswordConfirmEt == null) {
        break missingId;
      }

      id = R.id.pop_user_change_password_confirm_tip_tv;
      TextView popUserChangePasswordConfirmTipTv = rootView.findViewById(id);
      if (popUserChangePasswordConfirmTipTv == null) {
        break missingId;
      }

      id = R.id.pop_user_change_password_confirm_tv;
      TextView popUserChangePasswordConfirmTv = rootView.findViewById(id);
      if (popUserChangePasswordConfirmTv == null) {
        break missingId;
      }

      id = R.id.pop_user_change_password_et;
      EditText popUserChangePasswordEt = rootView.findViewById(id);
      if (popUserChangePasswordEt == null) {
        break missingId;
      }

      id = R.id.pop_user_change_password_tv;
      TextView popUserChangePasswordTv = rootView.findViewById(id);
      if (popUserChangePasswordTv == null) {
        break missingId;
      }

      id = R.id.pop_user_change_tv;
      TextView popUserChangeTv = rootView.findViewById(id);
      if (popUserChangeTv == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeded, so a root that is not a
      // ConstraintLayout still fails here with ClassCastException even when all ids are present.
      return new PopUserManagerChangeBinding((ConstraintLayout) rootView, bottomSpace,
          popUserChangeAccountEt, popUserChangeAccountTv, popUserChangeBg, popUserChangeChangeTv,
          popUserChangeCloseV, popUserChangePasswordConfirmEt, popUserChangePasswordConfirmTipTv,
          popUserChangePasswordConfirmTv, popUserChangePasswordEt, popUserChangePasswordTv,
          popUserChangeTv, topSpace);
    }
    // Reached only by a break, with id set to the first missing view; getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
