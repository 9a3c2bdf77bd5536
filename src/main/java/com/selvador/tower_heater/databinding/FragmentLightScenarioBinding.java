/*
 * Declares the one-view binding for the light-scenario layout, exposing its RecyclerView, along
 * with static factories that inflate R.layout.fragment_light_scenario or wrap an existing view
 * through bind. Each factory without a component argument uses DataBindingUtil's default
 * component. A subclass sets the single field once through the protected constructor.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvador.tower_heater.R;

public abstract class FragmentLightScenarioBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView sceneList;

  /**
   * Subclasses pass the list view and the count of observed local fields.
   */
  protected FragmentLightScenarioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView sceneList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sceneList = sceneList;
  }

  @NonNull
  public static FragmentLightScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view joins root only when attachToRoot is true; otherwise root just lends layout
    // parameters.
    return ViewDataBinding.<FragmentLightScenarioBinding>inflateInternal(inflater, R.layout.fragment_light_scenario, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLightScenarioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached, with no parent layout parameters.
    return ViewDataBinding.<FragmentLightScenarioBinding>inflateInternal(inflater, R.layout.fragment_light_scenario, null, false, component);
  }

  public static FragmentLightScenarioBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLightScenarioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from fragment_light_scenario.
    return (FragmentLightScenarioBinding)bind(component, view, R.layout.fragment_light_scenario);
  }
}
