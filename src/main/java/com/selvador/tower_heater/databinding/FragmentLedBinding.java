/*
 * Declares the typed view fields for the LED screen layout and the static entry points that
 * produce them. Each inflate overload ends in inflateInternal with R.layout.fragment_led, while
 * bind wraps a view that is already inflated. Both paths use the default DataBindingComponent
 * unless a component is passed in. A concrete subclass supplies the views through the protected
 * constructor, so every field is final and set exactly once.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvador.tower_heater.R;
import com.selvador.tower_heater.view.IntervalCallBackSeekBar;

public abstract class FragmentLedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final IntervalCallBackSeekBar brightSb;

  @NonNull
  public final View divider1;

  @NonNull
  public final RadioGroup lightGroup;

  @NonNull
  public final RadioButton lightGroupCenter;

  @NonNull
  public final RadioButton lightGroupLeft;

  @NonNull
  public final RadioButton lightGroupRight;

  @NonNull
  public final CheckBox lightSw;

  @NonNull
  public final ViewPager lightVp;

  @NonNull
  public final ConstraintLayout mask;

  /**
   * Nested binding for the included title layout, so callers reach its views through this object
   * rather than by searching the hierarchy.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Subclasses pass views in this exact positional order; _localFieldCount tells the base class
   * how many observed fields to track, and FragmentLedBindingImpl passes 1 for the title binding.
   */
  protected FragmentLedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appCompatTextView2, IntervalCallBackSeekBar brightSb, View divider1,
      RadioGroup lightGroup, RadioButton lightGroupCenter, RadioButton lightGroupLeft,
      RadioButton lightGroupRight, CheckBox lightSw, ViewPager lightVp, ConstraintLayout mask,
      TitleLayoutBinding titleLayout, ConstraintLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatTextView2 = appCompatTextView2;
    this.brightSb = brightSb;
    this.divider1 = divider1;
    this.lightGroup = lightGroup;
    this.lightGroupCenter = lightGroupCenter;
    this.lightGroupLeft = lightGroupLeft;
    this.lightGroupRight = lightGroupRight;
    this.lightSw = lightSw;
    this.lightVp = lightVp;
    this.mask = mask;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
  }

  @NonNull
  public static FragmentLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the globally registered default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the new view is not added to
    // it.
    return ViewDataBinding.<FragmentLedBinding>inflateInternal(inflater, R.layout.fragment_led, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated root has no parent-derived layout parameters and
    // stays detached.
    return ViewDataBinding.<FragmentLedBinding>inflateInternal(inflater, R.layout.fragment_led, null, false, component);
  }

  public static FragmentLedBinding bind(@NonNull View view) {
    // Binds a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view really was inflated from fragment_led.
    return (FragmentLedBinding)bind(component, view, R.layout.fragment_led);
  }
}
