/*
 * Gives code typed access to the activity_log layout. The inflate overloads build the view tree
 * and its binding together, while the bind overloads attach a binding to a view tree already
 * inflated from that layout. Every path ends in ViewDataBinding's static inflateInternal or bind,
 * which create the concrete subclass. That subclass's constructor fills the final view fields,
 * which then stay fixed for the binding's life.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.activity_log that have an id.
 */
public abstract class ActivityLogBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton mainBottomBluetooth;

  @NonNull
  public final RadioButton mainBottomEq;

  @NonNull
  public final RadioGroup mainBottomGroup;

  @NonNull
  public final RadioButton mainBottomHome;

  @NonNull
  public final TextView tvLog;

  /**
   * The views arrive already found by the subclass, in this parameter order. _localFieldCount is
   * the number of observed fields the base class tracks.
   */
  protected ActivityLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton mainBottomBluetooth,
      RadioButton mainBottomEq,
      RadioGroup mainBottomGroup,
      RadioButton mainBottomHome,
      TextView tvLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBottomBluetooth = mainBottomBluetooth;
    this.mainBottomEq = mainBottomEq;
    this.mainBottomGroup = mainBottomGroup;
    this.mainBottomHome = mainBottomHome;
    this.tvLog = tvLog;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLogBinding>inflateInternal(inflater, R.layout.activity_log, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout params from one and must be added by the
    // caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLogBinding>inflateInternal(inflater, R.layout.activity_log, null, false, component);
  }

  public static ActivityLogBinding bind(@NonNull View view) {
    // The view must have been inflated from activity_log, since the layout id passed on is fixed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLogBinding)bind(component, view, R.layout.activity_log);
  }
}
