/*
 * Holds typed references to the LinearLayout root and the single notification text view of the
 * view_notify_layout resource. inflate creates the tree and may add it to a parent before calling
 * bind. bind fails with the missing ID when tv_notify is absent.
 */
package com.evratia.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evratia.commonlibrary.R;

@SuppressWarnings("unused")
public final class ViewNotifyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNotify;

  private ViewNotifyLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNotify) {
    this.rootView = rootView;
    this.tvNotify = tvNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.view_notify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotifyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_notify;
      TextView tvNotify = rootView.findViewById(id);
      if (tvNotify == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ViewNotifyLayoutBinding((LinearLayout) rootView, tvNotify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the resource of the one required ID, tv_notify.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
