/*
 * Binds view_preset_layout into a caller-given parent and exposes its content image and title
 * text. inflate adds the layout's views to the parent and then binds against the parent, which
 * becomes the root. bind fails on the first of its two ids that it cannot find.
 */
package com.evratia.x100app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evratia.x100app.R;

import java.util.Objects;

public final class ViewPresetLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView presetLayerContentIv;

  @NonNull
  public final TextView presetLayerTitleTv;

  private ViewPresetLayoutBinding(@NonNull View rootView,
      @NonNull ImageView presetLayerContentIv, @NonNull TextView presetLayerTitleTv) {
    this.rootView = rootView;
    this.presetLayerContentIv = presetLayerContentIv;
    this.presetLayerTitleTv = presetLayerTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPresetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with message parent, before any inflation; this binding has no way
    // to inflate detached.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_preset_layout, parent);
    // The parent, not the inflated layout, becomes the root, so getRoot returns the container the
    // caller passed in.
    return bind(parent);
  }

  /**
   * Checks preset_layer_content_iv before preset_layer_title_tv; if both are missing, only the
   * content id appears in the message.
   */
  @NonNull
  public static ViewPresetLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.preset_layer_content_iv;
      ImageView presetLayerContentIv = rootView.findViewById(id);
      if (presetLayerContentIv == null) {
        break missingId;
      }

      id = R.id.preset_layer_title_tv;
      TextView presetLayerTitleTv = rootView.findViewById(id);
      if (presetLayerTitleTv == null) {
        break missingId;
      }

      return new ViewPresetLayoutBinding(rootView, presetLayerContentIv, presetLayerTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
