/*
 * Binds the pop_user_manager_logout layout, giving typed access to its background, close icon,
 * title, message, and cancel and confirm texts. The inflate overloads produce a detached root and
 * optionally attach it. bind then resolves the six required ids under that root and builds the
 * holder. Binding fails on the first absent id, with a message naming it.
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

/**
 * Holds the ConstraintLayout root and six required child views, all final and set only through
 * bind.
 */
public final class PopUserManagerLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from ids with the pop_user_add prefix, so pop_user_manager_logout must declare those
   * ids for bind to succeed.
   */
  @NonNull
  public final View popUserAddBg;

  @NonNull
  public final ImageView popUserAddCloseIv;

  @NonNull
  public final TextView popUserAddTv;

  @NonNull
  public final TextView popUserLogoutCancelTv;

  @NonNull
  public final TextView popUserLogoutConfirmTv;

  @NonNull
  public final TextView popUserLogoutMessage;

  private PopUserManagerLogoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View popUserAddBg, @NonNull ImageView popUserAddCloseIv,
      @NonNull TextView popUserAddTv, @NonNull TextView popUserLogoutCancelTv,
      @NonNull TextView popUserLogoutConfirmTv, @NonNull TextView popUserLogoutMessage) {
    this.rootView = rootView;
    this.popUserAddBg = popUserAddBg;
    this.popUserAddCloseIv = popUserAddCloseIv;
    this.popUserAddTv = popUserAddTv;
    this.popUserLogoutCancelTv = popUserLogoutCancelTv;
    this.popUserLogoutConfirmTv = popUserLogoutConfirmTv;
    this.popUserLogoutMessage = popUserLogoutMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUserManagerLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so inflate returns the layout's root, then attaches it by
   * hand if requested; a null parent with true throws at addView.
   */
  @NonNull
  public static PopUserManagerLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_user_manager_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids in a fixed order and reports only the first missing one. For instance, a missing
   * pop_user_logout_confirm_tv is reported even if pop_user_logout_message is absent too.
   */
  @NonNull
  public static PopUserManagerLogoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.pop_user_add_bg;
      View popUserAddBg = rootView.findViewById(id);
      if (popUserAddBg == null) {
        break missingId;
      }

      id = R.id.pop_user_add_close_iv;
      ImageView popUserAddCloseIv = rootView.findViewById(id);
      if (popUserAddCloseIv == null) {
        break missingId;
      }

      id = R.id.pop_user_add_tv;
      TextView popUserAddTv = rootView.findViewById(id);
      if (popUserAddTv == null) {
        break missingId;
      }

      id = R.id.pop_user_logout_cancel_tv;
      TextView popUserLogoutCancelTv = rootView.findViewById(id);
      if (popUserLogoutCancelTv == null) {
        break missingId;
      }

      id = R.id.pop_user_logout_confirm_tv;
      TextView popUserLogoutConfirmTv = rootView.findViewById(id);
      if (popUserLogoutConfirmTv == null) {
        break missingId;
      }

      id = R.id.pop_user_logout_message;
      TextView popUserLogoutMessage = rootView.findViewById(id);
      if (popUserLogoutMessage == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a wrong root type shows up as
      // ClassCastException, not as a missing-view error.
      return new PopUserManagerLogoutBinding((ConstraintLayout) rootView, popUserAddBg,
          popUserAddCloseIv, popUserAddTv, popUserLogoutCancelTv, popUserLogoutConfirmTv,
          popUserLogoutMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
