/*
 * Typed holder for the nine OrderRgbView cells of R.layout.view_order_rgb, named by colour and an
 * index from 1 to 3. A concrete subclass finds the views and passes them up through the protected
 * constructor. The static inflate and bind methods are the entry points. Each overload without a
 * component forwards to its twin with DataBindingUtil.getDefaultComponent(), and the twin hands
 * the layout id to the library's inflateInternal or bind and returns the binding for that layout.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;
import com.selvador.tower_heater.view.OrderRgbView;

/**
 * Typed holder for the views of R.layout.view_order_rgb that have an id.
 */
public abstract class ViewOrderRgbBinding extends ViewDataBinding {
  @NonNull
  public final OrderRgbView viewOrderBlue1;

  @NonNull
  public final OrderRgbView viewOrderBlue2;

  @NonNull
  public final OrderRgbView viewOrderBlue3;

  @NonNull
  public final OrderRgbView viewOrderGreen1;

  @NonNull
  public final OrderRgbView viewOrderGreen2;

  @NonNull
  public final OrderRgbView viewOrderGreen3;

  @NonNull
  public final OrderRgbView viewOrderRed1;

  @NonNull
  public final OrderRgbView viewOrderRed2;

  @NonNull
  public final OrderRgbView viewOrderRed3;

  /**
   * Parameters follow the fields' alphabetical order (blue, green, red), not the order the views
   * sit in the layout. A subclass must pass each view in the matching position: all nine share one
   * type, so a swap would not fail a cast.
   */
  protected ViewOrderRgbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OrderRgbView viewOrderBlue1,
      OrderRgbView viewOrderBlue2,
      OrderRgbView viewOrderBlue3,
      OrderRgbView viewOrderGreen1,
      OrderRgbView viewOrderGreen2,
      OrderRgbView viewOrderGreen3,
      OrderRgbView viewOrderRed1,
      OrderRgbView viewOrderRed2,
      OrderRgbView viewOrderRed3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewOrderBlue1 = viewOrderBlue1;
    this.viewOrderBlue2 = viewOrderBlue2;
    this.viewOrderBlue3 = viewOrderBlue3;
    this.viewOrderGreen1 = viewOrderGreen1;
    this.viewOrderGreen2 = viewOrderGreen2;
    this.viewOrderGreen3 = viewOrderGreen3;
    this.viewOrderRed1 = viewOrderRed1;
    this.viewOrderRed2 = viewOrderRed2;
    this.viewOrderRed3 = viewOrderRed3;
  }

  /**
   * When attachToRoot is true, the new tree is added to root. When it is false, root only supplies
   * layout params, and a null root gives none.
   */
  @NonNull
  public static ViewOrderRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOrderRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewOrderRgbBinding>inflateInternal(inflater, R.layout.view_order_rgb, root, attachToRoot, component);
  }

  @NonNull
  public static ViewOrderRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  @Deprecated
  public static ViewOrderRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewOrderRgbBinding>inflateInternal(inflater, R.layout.view_order_rgb, null, false, component);
  }

  /**
   * view must be the root of an inflated view_order_rgb, because bind casts the result to this
   * type.
   */
  public static ViewOrderRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewOrderRgbBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewOrderRgbBinding)bind(component, view, R.layout.view_order_rgb);
  }
}
