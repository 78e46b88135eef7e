/*
 * Binds the view_layer_layout children into a parent the caller supplies, exposing the content
 * image, the delete, expand and two corner scale icons, and the title text. The layout is inflated
 * straight into that parent, so the binding's root is the parent itself, typed as plain View. bind
 * then finds each required id anywhere under that root and fails on the first absent one.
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

/**
 * Its root is the caller's view and is never cast, so any View type is accepted as root.
 */
public final class ViewLayerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView layerContentIv;

  @NonNull
  public final ImageView layerDeleteIv;

  @NonNull
  public final ImageView layerExpandIv;

  @NonNull
  public final ImageView layerScaleLeftBottomIv;

  @NonNull
  public final ImageView layerScaleRightBottomIv;

  @NonNull
  public final TextView layerTitleTv;

  private ViewLayerLayoutBinding(@NonNull View rootView, @NonNull ImageView layerContentIv,
      @NonNull ImageView layerDeleteIv, @NonNull ImageView layerExpandIv,
      @NonNull ImageView layerScaleLeftBottomIv, @NonNull ImageView layerScaleRightBottomIv,
      @NonNull TextView layerTitleTv) {
    this.rootView = rootView;
    this.layerContentIv = layerContentIv;
    this.layerDeleteIv = layerDeleteIv;
    this.layerExpandIv = layerExpandIv;
    this.layerScaleLeftBottomIv = layerScaleLeftBottomIv;
    this.layerScaleRightBottomIv = layerScaleRightBottomIv;
    this.layerTitleTv = layerTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parent-free overload: the children are always added to parent.
   */
  @NonNull
  public static ViewLayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent when parent is non-null; its
    // return value is not needed here.
    inflater.inflate(R.layout.view_layer_layout, parent);
    // Binds against parent, so lookups search everything under it; ids must be unique there for
    // the fields to point at the views just inflated.
    return bind(parent);
  }

  /**
   * The root is stored as given, so bind also works on any existing view that already contains
   * these ids.
   */
  @NonNull
  public static ViewLayerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layer_content_iv;
      ImageView layerContentIv = rootView.findViewById(id);
      if (layerContentIv == null) {
        break missingId;
      }

      id = R.id.layer_delete_iv;
      ImageView layerDeleteIv = rootView.findViewById(id);
      if (layerDeleteIv == null) {
        break missingId;
      }

      id = R.id.layer_expand_iv;
      ImageView layerExpandIv = rootView.findViewById(id);
      if (layerExpandIv == null) {
        break missingId;
      }

      id = R.id.layer_scale_left_bottom_iv;
      ImageView layerScaleLeftBottomIv = rootView.findViewById(id);
      if (layerScaleLeftBottomIv == null) {
        break missingId;
      }

      id = R.id.layer_scale_right_bottom_iv;
      ImageView layerScaleRightBottomIv = rootView.findViewById(id);
      if (layerScaleRightBottomIv == null) {
        break missingId;
      }

      id = R.id.layer_title_tv;
      TextView layerTitleTv = rootView.findViewById(id);
      if (layerTitleTv == null) {
        break missingId;
      }

      // With no cast on rootView, bind fails only on a missing id or on a view of the wrong class
      // under an id.
      return new ViewLayerLayoutBinding(rootView, layerContentIv, layerDeleteIv, layerExpandIv,
          layerScaleLeftBottomIv, layerScaleRightBottomIv, layerTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
