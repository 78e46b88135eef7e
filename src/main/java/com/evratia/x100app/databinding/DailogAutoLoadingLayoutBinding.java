/*
 * Wraps the dailog_auto_loading_layout tree, whose root must be a LinearLayout, and exposes its
 * ProgressBar and title TextView as fields. inflate builds the tree and bind resolves both ids in
 * order. bind throws with the name of the first absent one, so a binding exists only when both
 * views are present.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class DailogAutoLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dailogProgress;

  @NonNull
  public final TextView dailogProgressTitle;

  private DailogAutoLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dailogProgress, @NonNull TextView dailogProgressTitle) {
    this.rootView = rootView;
    this.dailogProgress = dailogProgress;
    this.dailogProgressTitle = dailogProgressTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogAutoLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams during inflation. It must be non-null when attachToParent is
   * true, because addView is called on it.
   */
  @NonNull
  public static DailogAutoLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dailog_auto_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout only in the constructor call, after both lookups. A root of
   * another type therefore fails with ClassCastException, not the missing-view message.
   */
  @NonNull
  public static DailogAutoLoadingLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.dailog_progress;
      ProgressBar dailogProgress = rootView.findViewById(id);
      if (dailogProgress == null) {
        break missingId;
      }

      id = R.id.dailog_progress_title;
      TextView dailogProgressTitle = rootView.findViewById(id);
      if (dailogProgressTitle == null) {
        break missingId;
      }

      return new DailogAutoLoadingLayoutBinding((LinearLayout) rootView, dailogProgress,
          dailogProgressTitle);
    }
    // Resolves the failing id to its package:type/entry name, for example ending in
    // :id/dailog_progress_title if only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
