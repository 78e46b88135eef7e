/*
 * Exposes the confirm and dismiss buttons, the EditText and the title of the
 * dialog_cycle_time_layout tree as typed fields. inflate builds the tree from that layout and
 * hands its root to bind. bind resolves the four ids in order and throws with the resource name of
 * the first one it cannot find; otherwise it wraps them together with the root.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

public final class DialogCycleTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton customDialogConfirm;

  /**
   * If the view at custom_dialog_content is not an EditText, bind throws ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public final EditText customDialogContent;

  @NonNull
  public final AppCompatButton customDialogDismiss;

  @NonNull
  public final TextView customDialogTitle;

  private DialogCycleTimeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton customDialogConfirm, @NonNull EditText customDialogContent,
      @NonNull AppCompatButton customDialogDismiss, @NonNull TextView customDialogTitle) {
    this.rootView = rootView;
    this.customDialogConfirm = customDialogConfirm;
    this.customDialogContent = customDialogContent;
    this.customDialogDismiss = customDialogDismiss;
    this.customDialogTitle = customDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCycleTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for addView. With false, the caller is responsible
   * for attaching getRoot, and parent, if given, only shapes the root's LayoutParams.
   */
  @NonNull
  public static DialogCycleTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cycle_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCycleTimeLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    // With custom_dialog_confirm and custom_dialog_title both absent, the first break leaves id at
    // custom_dialog_confirm, so only that one is named.
    missingId: {
      id = R.id.custom_dialog_confirm;
      AppCompatButton customDialogConfirm = rootView.findViewById(id);
      if (customDialogConfirm == null) {
        break missingId;
      }

      id = R.id.custom_dialog_content;
      EditText customDialogContent = rootView.findViewById(id);
      if (customDialogContent == null) {
        break missingId;
      }

      id = R.id.custom_dialog_dismiss;
      AppCompatButton customDialogDismiss = rootView.findViewById(id);
      if (customDialogDismiss == null) {
        break missingId;
      }

      id = R.id.custom_dialog_title;
      TextView customDialogTitle = rootView.findViewById(id);
      if (customDialogTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after all four lookups; a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new DialogCycleTimeLayoutBinding((ConstraintLayout) rootView, customDialogConfirm,
          customDialogContent, customDialogDismiss, customDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
