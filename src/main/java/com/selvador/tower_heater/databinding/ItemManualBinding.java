/*
 * Gives typed access to the ImageView of the item_manual layout, along with static ways to obtain
 * a binding for it. The inflate overloads build R.layout.item_manual through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view tree that is already
 * inflated. Each shorter overload passes DataBindingUtil's default component to the deprecated
 * form that takes a component. ItemManualBindingImpl supplies the view through the protected
 * constructor.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.item_manual that have an id.
 */
public abstract class ItemManualBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemManual;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ItemManualBindingImpl passes 0.
   */
  protected ItemManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemManual) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemManual = itemManual;
  }

  @NonNull
  public static ItemManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller must add the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemManualBinding>inflateInternal(inflater, R.layout.item_manual, root, attachToRoot, component);
  }

  @NonNull
  public static ItemManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the inflated view detached, and the root's layout_ attributes are not
    // turned into layout params.
    return ViewDataBinding.<ItemManualBinding>inflateInternal(inflater, R.layout.item_manual, null, false, component);
  }

  public static ItemManualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemManualBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_manual layout for this cast to hold.
    return (ItemManualBinding)bind(component, view, R.layout.item_manual);
  }
}
