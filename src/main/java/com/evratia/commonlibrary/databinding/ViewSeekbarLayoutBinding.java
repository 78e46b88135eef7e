/*
 * Holds typed references to the seek bar, add and subtract image buttons, background view, reset
 * button, title and value text of the view_seekbar_layout resource. inflate adds the layout's
 * views straight into a required parent and binds against that parent, so the parent is the root.
 * bind looks up all seven IDs in declaration order. It builds the binding only if every view is
 * found, and otherwise throws naming the first missing one.
 */
package com.evratia.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evratia.commonlibrary.R;

import java.util.Objects;

@SuppressWarnings("unused")
public final class ViewSeekbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared with its fully qualified AppCompatSeekBar type. If the view under this ID has a
   * different type, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatSeekBar v20Seekbar;

  @NonNull
  public final ImageButton v20SeekbarAddIb;

  /**
   * Kept as a plain View, since only its presence under the ID is required.
   */
  @NonNull
  public final View v20SeekbarBg;

  @NonNull
  public final Button v20SeekbarResetBt;

  @NonNull
  public final ImageButton v20SeekbarSubIb;

  @NonNull
  public final TextView v20SeekbarTitle;

  @NonNull
  public final TextView v20SeekbarValueTv;

  private ViewSeekbarLayoutBinding(@NonNull View rootView,
      @NonNull androidx.appcompat.widget.AppCompatSeekBar v20Seekbar,
      @NonNull ImageButton v20SeekbarAddIb, @NonNull View v20SeekbarBg,
      @NonNull Button v20SeekbarResetBt, @NonNull ImageButton v20SeekbarSubIb,
      @NonNull TextView v20SeekbarTitle, @NonNull TextView v20SeekbarValueTv) {
    this.rootView = rootView;
    this.v20Seekbar = v20Seekbar;
    this.v20SeekbarAddIb = v20SeekbarAddIb;
    this.v20SeekbarBg = v20SeekbarBg;
    this.v20SeekbarResetBt = v20SeekbarResetBt;
    this.v20SeekbarSubIb = v20SeekbarSubIb;
    this.v20SeekbarTitle = v20SeekbarTitle;
    this.v20SeekbarValueTv = v20SeekbarValueTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException with message "parent" before any inflation takes place.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, which adds them as its
    // children.
    inflater.inflate(R.layout.view_seekbar_layout, parent);
    // Binding against parent means getRoot returns the caller's own ViewGroup, and the lookups
    // cover all of its children.
    return bind(parent);
  }

  @NonNull
  public static ViewSeekbarLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a missing v20_seekbar_reset_bt, for example, is the ID reported.
    int id;
    missingId: {
      id = R.id.v20_seekbar;
      androidx.appcompat.widget.AppCompatSeekBar v20Seekbar = rootView.findViewById(id);
      if (v20Seekbar == null) {
        break missingId;
      }

      id = R.id.v20_seekbar_add_ib;
      ImageButton v20SeekbarAddIb = rootView.findViewById(id);
      if (v20SeekbarAddIb == null) {
        break missingId;
      }

      id = R.id.v20_seekbar_bg;
      View v20SeekbarBg = rootView.findViewById(id);
      if (v20SeekbarBg == null) {
        break missingId;
      }

      id = R.id.v20_seekbar_reset_bt;
      Button v20SeekbarResetBt = rootView.findViewById(id);
      if (v20SeekbarResetBt == null) {
        break missingId;
      }

      id = R.id.v20_seekbar_sub_ib;
      ImageButton v20SeekbarSubIb = rootView.findViewById(id);
      if (v20SeekbarSubIb == null) {
        break missingId;
      }

      id = R.id.v20_seekbar_title;
      TextView v20SeekbarTitle = rootView.findViewById(id);
      if (v20SeekbarTitle == null) {
        break missingId;
      }

      id = R.id.v20_seekbar_value_tv;
      TextView v20SeekbarValueTv = rootView.findViewById(id);
      if (v20SeekbarValueTv == null) {
        break missingId;
      }

      // The root is stored uncast, so any View type is accepted here.
      return new ViewSeekbarLayoutBinding(rootView, v20Seekbar, v20SeekbarAddIb, v20SeekbarBg,
          v20SeekbarResetBt, v20SeekbarSubIb, v20SeekbarTitle, v20SeekbarValueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
