/*
 * Holds typed references to the seek bar, background view and three text views of the
 * view_simple_seekbar_layout resource. inflate adds the layout's views into a required parent and
 * binds against that parent, so getRoot returns the parent. bind fetches the five IDs in order and
 * throws on the first one it cannot find.
 */
package com.evratia.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evratia.commonlibrary.R;

import java.util.Objects;

@SuppressWarnings("unused")
public final class ViewSimpleSeekbarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatSeekBar simpleSeekbar;

  @NonNull
  public final View simpleSeekbarBg;

  /**
   * Typed as a TextView, so bind accepts any TextView subclass under this ID.
   */
  @NonNull
  public final TextView simpleSeekbarResetBt;

  @NonNull
  public final TextView simpleSeekbarTitle;

  @NonNull
  public final TextView simpleSeekbarValueTv;

  private ViewSimpleSeekbarLayoutBinding(@NonNull View rootView,
      @NonNull androidx.appcompat.widget.AppCompatSeekBar simpleSeekbar,
      @NonNull View simpleSeekbarBg, @NonNull TextView simpleSeekbarResetBt,
      @NonNull TextView simpleSeekbarTitle, @NonNull TextView simpleSeekbarValueTv) {
    this.rootView = rootView;
    this.simpleSeekbar = simpleSeekbar;
    this.simpleSeekbarBg = simpleSeekbarBg;
    this.simpleSeekbarResetBt = simpleSeekbarResetBt;
    this.simpleSeekbarTitle = simpleSeekbarTitle;
    this.simpleSeekbarValueTv = simpleSeekbarValueTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleSeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException with message "parent" before inflating.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate makes the layout's views children of parent instead of creating a
    // separate root.
    inflater.inflate(R.layout.view_simple_seekbar_layout, parent);
    // Lookups run on parent, so they search every child parent contains.
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleSeekbarLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the exception names exactly the first view that is missing.
    int id;
    missingId: {
      id = R.id.simple_seekbar;
      androidx.appcompat.widget.AppCompatSeekBar simpleSeekbar = rootView.findViewById(id);
      if (simpleSeekbar == null) {
        break missingId;
      }

      id = R.id.simple_seekbar_bg;
      View simpleSeekbarBg = rootView.findViewById(id);
      if (simpleSeekbarBg == null) {
        break missingId;
      }

      id = R.id.simple_seekbar_reset_bt;
      TextView simpleSeekbarResetBt = rootView.findViewById(id);
      if (simpleSeekbarResetBt == null) {
        break missingId;
      }

      id = R.id.simple_seekbar_title;
      TextView simpleSeekbarTitle = rootView.findViewById(id);
      if (simpleSeekbarTitle == null) {
        break missingId;
      }

      id = R.id.simple_seekbar_value_tv;
      TextView simpleSeekbarValueTv = rootView.findViewById(id);
      if (simpleSeekbarValueTv == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, and the root is stored without a cast.
      return new ViewSimpleSeekbarLayoutBinding(rootView, simpleSeekbar, simpleSeekbarBg,
          simpleSeekbarResetBt, simpleSeekbarTitle, simpleSeekbarValueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
