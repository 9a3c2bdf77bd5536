/*
 * Holds typed references to the two TextViews of the view_field layout and provides static
 * factories for it. inflate builds R.layout.view_field through ViewDataBinding.inflateInternal,
 * optionally under a parent, and bind wraps a view tree that is already inflated. Each overload
 * without a component forwards DataBindingUtil's default component to the deprecated form that
 * takes one.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.view_field that have an id.
 */
public abstract class ViewFieldBinding extends ViewDataBinding {
  @NonNull
  public final TextView fieldCheck;

  @NonNull
  public final TextView fieldTv;

  /**
   * Both views are TextViews, so swapping the arguments would compile and would silently exchange
   * fieldCheck and fieldTv.
   */
  protected ViewFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fieldCheck,
      TextView fieldTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fieldCheck = fieldCheck;
    this.fieldTv = fieldTv;
  }

  @NonNull
  public static ViewFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false uses root only for its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewFieldBinding>inflateInternal(inflater, R.layout.view_field, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes are not turned into layout params.
    return ViewDataBinding.<ViewFieldBinding>inflateInternal(inflater, R.layout.view_field, null, false, component);
  }

  public static ViewFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated view_field layout, or the cast fails.
    return (ViewFieldBinding)bind(component, view, R.layout.view_field);
  }
}
