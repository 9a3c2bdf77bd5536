/*
 * Gives typed access to an ImageView and a FrameLayout of item_flashing_list, with static
 * factories that inflate that layout or bind an already inflated root. The inflate overloads all
 * reach ViewDataBinding.inflateInternal with R.layout.item_flashing_list, and the bind overloads
 * reach ViewDataBinding.bind. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.item_flashing_list that have an id.
 */
public abstract class ItemFlashingListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivColorItem;

  @NonNull
  public final FrameLayout layout;

  /**
   * Receives the image view first and the frame layout second; the subclass takes them from slots
   * 1 and 0.
   */
  protected ItemFlashingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivColorItem,
      FrameLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivColorItem = ivColorItem;
    this.layout = layout;
  }

  @NonNull
  public static ItemFlashingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new view is added to root; with false, root is used only to
    // build layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFlashingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFlashingListBinding>inflateInternal(inflater, R.layout.item_flashing_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFlashingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFlashingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachment leave the returned root detached.
    return ViewDataBinding.<ItemFlashingListBinding>inflateInternal(inflater, R.layout.item_flashing_list, null, false, component);
  }

  public static ItemFlashingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFlashingListBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the lookup yields an item_flashing_list binding, which the cast
    // relies on.
    return (ItemFlashingListBinding)bind(component, view, R.layout.item_flashing_list);
  }
}
