/*
 * Holds typed references to the root, progress bar and title text of the dailog_loading_layout
 * resource. inflate builds the view tree, optionally adds it to a parent, and hands it to bind.
 * bind finds each required view by ID and either builds the binding or throws. All fields are
 * final and are set only by the private constructor.
 */
package com.evratia.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evratia.commonlibrary.R;

@SuppressWarnings("unused")
public final class DailogLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar dailogProgress;

  @NonNull
  public final TextView dailogProgressTitle;

  private DailogLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar dailogProgress, @NonNull TextView dailogProgressTitle) {
    this.rootView = rootView;
    this.dailogProgress = dailogProgress;
    this.dailogProgressTitle = dailogProgressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated from it. Attaching
    // happens by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dailog_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogLoadingLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID of the most recent lookup, so breaking out of the block reports the first
    // missing view.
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

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new DailogLoadingLayoutBinding((ConstraintLayout) rootView, dailogProgress,
          dailogProgressTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so every view found before the missing one is discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
