/*
 * Holder for R.layout.view_rgb, which gives no view a field, so the binding only wraps the root.
 * Each inflate or bind overload without a component fills in DataBindingUtil.getDefaultComponent()
 * and forwards to its twin. The twin hands the layout id to the library's inflateInternal or bind
 * and casts the result.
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

/**
 * Typed holder for the views of R.layout.view_rgb; the layout has no view with an id.
 */
public abstract class ViewRgbBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observed fields; ViewRgbBindingImpl passes 0.
   */
  protected ViewRgbBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRgbBinding>inflateInternal(inflater, R.layout.view_rgb, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRgbBinding>inflateInternal(inflater, R.layout.view_rgb, null, false, component);
  }

  public static ViewRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRgbBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs view to be the root of a view_rgb layout inflated with data binding.
    return (ViewRgbBinding)bind(component, view, R.layout.view_rgb);
  }
}
