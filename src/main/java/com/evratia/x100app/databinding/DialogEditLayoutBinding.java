/*
 * Gives typed access to the two buttons, the EditText and the title in the dialog_edit_layout
 * tree. inflate builds the tree and passes its root to bind. bind looks up the four edit_dialog
 * ids in order, throws with the resource name of the first missing one, and otherwise builds the
 * binding around the ConstraintLayout root.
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

public final class DialogEditLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton editDialogConfirm;

  @NonNull
  public final EditText editDialogContent;

  @NonNull
  public final AppCompatButton editDialogDismiss;

  @NonNull
  public final TextView editDialogTitle;

  private DialogEditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton editDialogConfirm, @NonNull EditText editDialogContent,
      @NonNull AppCompatButton editDialogDismiss, @NonNull TextView editDialogTitle) {
    this.rootView = rootView;
    this.editDialogConfirm = editDialogConfirm;
    this.editDialogContent = editDialogContent;
    this.editDialogDismiss = editDialogDismiss;
    this.editDialogTitle = editDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's layout_ attributes are not turned into LayoutParams here,
   * and the root is left unattached for the caller to place.
   */
  @NonNull
  public static DialogEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup assigns id first, so after a break id names the failing view. The root is cast
   * only in the constructor call, once all lookups have succeeded.
   */
  @NonNull
  public static DialogEditLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.edit_dialog_confirm;
      AppCompatButton editDialogConfirm = rootView.findViewById(id);
      if (editDialogConfirm == null) {
        break missingId;
      }

      id = R.id.edit_dialog_content;
      EditText editDialogContent = rootView.findViewById(id);
      if (editDialogContent == null) {
        break missingId;
      }

      id = R.id.edit_dialog_dismiss;
      AppCompatButton editDialogDismiss = rootView.findViewById(id);
      if (editDialogDismiss == null) {
        break missingId;
      }

      id = R.id.edit_dialog_title;
      TextView editDialogTitle = rootView.findViewById(id);
      if (editDialogTitle == null) {
        break missingId;
      }

      return new DialogEditLayoutBinding((ConstraintLayout) rootView, editDialogConfirm,
          editDialogContent, editDialogDismiss, editDialogTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing edit_dialog_title produces a
    // message ending in :id/edit_dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
