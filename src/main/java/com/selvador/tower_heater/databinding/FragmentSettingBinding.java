/*
 * Holds typed references to the views with ids in fragment_setting: two CheckBoxes, two TextViews,
 * an IntervalCallBackSeekBar, and the nested binding of the included title layout. Static inflate
 * and bind factories produce an instance for R.layout.fragment_setting. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated ones, which do the
 * work.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;
import com.selvador.tower_heater.view.IntervalCallBackSeekBar;

/**
 * Typed holder for the views of R.layout.fragment_setting that have an id.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox settingAutoConnect;

  @NonNull
  public final CheckBox settingAutoPlay;

  @NonNull
  public final TextView settingManual;

  @NonNull
  public final TextView settingReset;

  /**
   * A nested binding, not a view; the included layout's own views are reached through it.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final IntervalCallBackSeekBar volSb;

  /**
   * Parameters are alphabetical by field name; the subclass passes slots in this order and 1 as
   * _localFieldCount for titleLayout.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox settingAutoConnect,
      CheckBox settingAutoPlay,
      TextView settingManual,
      TextView settingReset,
      TitleLayoutBinding titleLayout,
      IntervalCallBackSeekBar volSb) {
    // Only stores the references; no view is touched here.
    super(_bindingComponent, _root, _localFieldCount);
    this.settingAutoConnect = settingAutoConnect;
    this.settingAutoPlay = settingAutoPlay;
    this.settingManual = settingManual;
    this.settingReset = settingReset;
    this.titleLayout = titleLayout;
    this.volSb = volSb;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_setting and returns the binding created for its root.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_setting.
   */
  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind is typed as ViewDataBinding.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
