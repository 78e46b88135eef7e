/*
 * Holds typed references to five image views and a title text view from the view_layer_layout
 * resource. Unlike single-root bindings, inflate adds the layout's views directly into a required
 * parent and binds against that parent, so the parent becomes getRoot. bind accepts any View as
 * its root without a cast. It looks IDs up in order and throws on the first missing one.
 */
package com.evratia.commonlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evratia.commonlibrary.R;

import java.util.Objects;

@SuppressWarnings("unused")
public final class ViewLayerLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received, which is the parent when
   * inflate is used.
   */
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

  @NonNull
  public static ViewLayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so they become children of
    // parent rather than a separate root.
    inflater.inflate(R.layout.view_layer_layout, parent);
    // The lookups then search all of parent, including any children it already held.
    return bind(parent);
  }

  @NonNull
  public static ViewLayerLayoutBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID so the exception below can name the first view that was not
    // found.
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

      // No cast is needed, since the root is kept as a plain View.
      return new ViewLayerLayoutBinding(rootView, layerContentIv, layerDeleteIv, layerExpandIv,
          layerScaleLeftBottomIv, layerScaleRightBottomIv, layerTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
