/*
 * Holds typed references to the root, three dot labels and four edit fields of the
 * view_edit_ip_layout resource. inflate creates the tree, either detached or added to a parent,
 * and then calls bind. bind fetches the views by ID in the order dot1, dot2, dot3, edit1 to edit4,
 * and stops at the first one that is missing. The binding is built only when all seven views
 * exist. Its final fields are set once by the private constructor.
 */
package com.evratia.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evratia.commonlibrary.R;

@SuppressWarnings("unused")
public final class ViewEditIpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three dot fields are TextViews and the four edit fields are EditTexts. The layout must
   * contain all seven under these IDs.
   */
  @NonNull
  public final TextView ipDot1;

  @NonNull
  public final TextView ipDot2;

  @NonNull
  public final TextView ipDot3;

  @NonNull
  public final EditText ipEdit1;

  @NonNull
  public final EditText ipEdit2;

  @NonNull
  public final EditText ipEdit3;

  @NonNull
  public final EditText ipEdit4;

  private ViewEditIpLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ipDot1,
      @NonNull TextView ipDot2, @NonNull TextView ipDot3, @NonNull EditText ipEdit1,
      @NonNull EditText ipEdit2, @NonNull EditText ipEdit3, @NonNull EditText ipEdit4) {
    this.rootView = rootView;
    this.ipDot1 = ipDot1;
    this.ipDot2 = ipDot2;
    this.ipDot3 = ipDot3;
    this.ipEdit1 = ipEdit1;
    this.ipEdit2 = ipEdit2;
    this.ipEdit3 = ipEdit3;
    this.ipEdit4 = ipEdit4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditIpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root that is not attached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditIpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the root can take layout params from parent, and the view is
    // attached by hand below. A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.view_edit_ip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditIpLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If ip_edit2 is missing, for example, the thrown message names
    // ip_edit2 and not a later ID.
    int id;
    missingId: {
      id = R.id.ip_dot1;
      TextView ipDot1 = rootView.findViewById(id);
      if (ipDot1 == null) {
        break missingId;
      }

      id = R.id.ip_dot2;
      TextView ipDot2 = rootView.findViewById(id);
      if (ipDot2 == null) {
        break missingId;
      }

      id = R.id.ip_dot3;
      TextView ipDot3 = rootView.findViewById(id);
      if (ipDot3 == null) {
        break missingId;
      }

      id = R.id.ip_edit1;
      EditText ipEdit1 = rootView.findViewById(id);
      if (ipEdit1 == null) {
        break missingId;
      }

      id = R.id.ip_edit2;
      EditText ipEdit2 = rootView.findViewById(id);
      if (ipEdit2 == null) {
        break missingId;
      }

      id = R.id.ip_edit3;
      EditText ipEdit3 = rootView.findViewById(id);
      if (ipEdit3 == null) {
        break missingId;
      }

      id = R.id.ip_edit4;
      EditText ipEdit4 = rootView.findViewById(id);
      if (ipEdit4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ViewEditIpLayoutBinding((ConstraintLayout) rootView, ipDot1, ipDot2, ipDot3,
          ipEdit1, ipEdit2, ipEdit3, ipEdit4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
