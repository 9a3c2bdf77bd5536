/*
 * Typed holder for the seven CheckBox views of R.layout.view_timer_week, cb1 to cb7. A concrete
 * subclass finds them and passes them through the protected constructor in number order. The
 * static inflate and bind overloads without a component forward to their twins with the default
 * component. The twins hand R.layout.view_timer_week to the library and cast the binding it
 * returns.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.view_timer_week that have an id.
 */
public abstract class ViewTimerWeekBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox timerRepeatOpenCb1;

  @NonNull
  public final CheckBox timerRepeatOpenCb2;

  @NonNull
  public final CheckBox timerRepeatOpenCb3;

  @NonNull
  public final CheckBox timerRepeatOpenCb4;

  @NonNull
  public final CheckBox timerRepeatOpenCb5;

  @NonNull
  public final CheckBox timerRepeatOpenCb6;

  @NonNull
  public final CheckBox timerRepeatOpenCb7;

  /**
   * Parameters go cb1 to cb7 in order. All share the CheckBox type, so a swapped argument still
   * compiles and binds the wrong box.
   */
  protected ViewTimerWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox timerRepeatOpenCb1,
      CheckBox timerRepeatOpenCb2,
      CheckBox timerRepeatOpenCb3,
      CheckBox timerRepeatOpenCb4,
      CheckBox timerRepeatOpenCb5,
      CheckBox timerRepeatOpenCb6,
      CheckBox timerRepeatOpenCb7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timerRepeatOpenCb1 = timerRepeatOpenCb1;
    this.timerRepeatOpenCb2 = timerRepeatOpenCb2;
    this.timerRepeatOpenCb3 = timerRepeatOpenCb3;
    this.timerRepeatOpenCb4 = timerRepeatOpenCb4;
    this.timerRepeatOpenCb5 = timerRepeatOpenCb5;
    this.timerRepeatOpenCb6 = timerRepeatOpenCb6;
    this.timerRepeatOpenCb7 = timerRepeatOpenCb7;
  }

  @NonNull
  public static ViewTimerWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTimerWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root nothing is attached, and the root view gets no parent layout params.
    return ViewDataBinding.<ViewTimerWeekBinding>inflateInternal(inflater, R.layout.view_timer_week, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTimerWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewTimerWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<ViewTimerWeekBinding>inflateInternal(inflater, R.layout.view_timer_week, null, false, component);
  }

  public static ViewTimerWeekBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTimerWeekBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated view_timer_week; the cast fails for a binding of
    // another layout.
    return (ViewTimerWeekBinding)bind(component, view, R.layout.view_timer_week);
  }
}
