/*
 * Declares the typed view fields for the manual light-control layout, including the
 * AdjustColorPicker view, along with its static factories. The inflate overloads use
 * inflateInternal with R.layout.fragment_light_manual, and bind wraps a view that is already
 * inflated. The default DataBindingComponent applies unless a component is supplied. A subclass
 * fills the final fields once through the protected constructor.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvador.tower_heater.R;
import com.selvador.tower_heater.view.AdjustColorPicker;

public abstract class FragmentLightManualBinding extends ViewDataBinding {
  @NonNull
  public final AdjustColorPicker adjustPicker;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView lightBulb;

  @NonNull
  public final TextView textView;

  /**
   * Positional view order that subclasses must follow; FragmentLightManualBindingImpl passes 0
   * local fields.
   */
  protected FragmentLightManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdjustColorPicker adjustPicker, RecyclerView colorList, View divider, ImageView lightBulb,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustPicker = adjustPicker;
    this.colorList = colorList;
    this.divider = divider;
    this.lightBulb = lightBulb;
    this.textView = textView;
  }

  @NonNull
  public static FragmentLightManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only uses its layout
    // parameters.
    return ViewDataBinding.<FragmentLightManualBinding>inflateInternal(inflater, R.layout.fragment_light_manual, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLightManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the view tree comes back detached.
    return ViewDataBinding.<FragmentLightManualBinding>inflateInternal(inflater, R.layout.fragment_light_manual, null, false, component);
  }

  public static FragmentLightManualBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLightManualBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for views inflated from fragment_light_manual.
    return (FragmentLightManualBinding)bind(component, view, R.layout.fragment_light_manual);
  }
}
