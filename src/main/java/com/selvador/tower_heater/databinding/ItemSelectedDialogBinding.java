/*
 * Holds typed references to the item_selected_dialog layout's LinearLayout root and its TextView,
 * and provides static factories for that layout. inflate builds R.layout.item_selected_dialog
 * through ViewDataBinding.inflateInternal, and bind wraps a view tree that is already inflated.
 * Overloads without a component forward DataBindingUtil's default component to the deprecated
 * overloads. ItemSelectedDialogBindingImpl fills the two final fields once, through the protected
 * constructor.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.item_selected_dialog that have an id.
 */
public abstract class ItemSelectedDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemSelectedLayout;

  @NonNull
  public final TextView itemSelectedTv;

  /**
   * The subclass passes slot 0 as itemSelectedLayout and slot 1 as itemSelectedTv;
   * _localFieldCount is 0 there.
   */
  protected ItemSelectedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemSelectedLayout,
      TextView itemSelectedTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemSelectedLayout = itemSelectedLayout;
    this.itemSelectedTv = itemSelectedTv;
  }

  @NonNull
  public static ItemSelectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectedDialogBinding>inflateInternal(inflater, R.layout.item_selected_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent leaves the root's layout_ attributes unused.
    return ViewDataBinding.<ItemSelectedDialogBinding>inflateInternal(inflater, R.layout.item_selected_dialog, null, false, component);
  }

  public static ItemSelectedDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectedDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_selected_dialog layout, or the cast fails.
    return (ItemSelectedDialogBinding)bind(component, view, R.layout.item_selected_dialog);
  }
}
