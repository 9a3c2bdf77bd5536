/*
 * Holds typed references to the ImageView, LinearLayout and TextView of the item_scene_list
 * layout. It also offers static inflate and bind entry points for that layout. inflate creates
 * R.layout.item_scene_list through ViewDataBinding.inflateInternal, and bind attaches to a view
 * tree that already exists. Overloads without a component pass DataBindingUtil's default component
 * to the deprecated ones that take it. The fields are final and are set once by the protected
 * constructor.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.item_scene_list that have an id.
 */
public abstract class ItemSceneListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivColorItem;

  @NonNull
  public final LinearLayout layoutColorItem;

  @NonNull
  public final TextView tvColorItem;

  /**
   * Parameters run image, layout, text, which is not the slot order in ItemSceneListBindingImpl,
   * where the layout is slot 0.
   */
  protected ItemSceneListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivColorItem,
      LinearLayout layoutColorItem,
      TextView tvColorItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivColorItem = ivColorItem;
    this.layoutColorItem = layoutColorItem;
    this.tvColorItem = tvColorItem;
  }

  @NonNull
  public static ItemSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSceneListBinding>inflateInternal(inflater, R.layout.item_scene_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSceneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the result detached.
    return ViewDataBinding.<ItemSceneListBinding>inflateInternal(inflater, R.layout.item_scene_list, null, false, component);
  }

  public static ItemSceneListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSceneListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_scene_list layout for the cast to hold.
    return (ItemSceneListBinding)bind(component, view, R.layout.item_scene_list);
  }
}
