/*
 * Declares the typed view fields for the light-flashing layout and the static ways to obtain them.
 * The inflate overloads call inflateInternal with R.layout.fragment_light_flashing, and bind
 * attaches to a view already built from that layout. The optional component defaults to
 * DataBindingUtil's global one. The fields are set once by a subclass through the protected
 * constructor.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvador.tower_heater.R;

public abstract class FragmentLightFlashingBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton flashingMusic;

  @NonNull
  public final RadioButton flashingQuick;

  @NonNull
  public final RadioButton flashingSlow;

  @NonNull
  public final RadioButton flashingSlower;

  /**
   * Group holding the four flashing radio buttons above.
   */
  @NonNull
  public final RadioGroup lightFlashingGroup;

  @NonNull
  public final RecyclerView sceneList;

  /**
   * Views must be passed in this positional order; FragmentLightFlashingBindingImpl passes 0 local
   * fields because nothing here is observed.
   */
  protected FragmentLightFlashingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton flashingMusic, RadioButton flashingQuick, RadioButton flashingSlow,
      RadioButton flashingSlower, RadioGroup lightFlashingGroup, RecyclerView sceneList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashingMusic = flashingMusic;
    this.flashingQuick = flashingQuick;
    this.flashingSlow = flashingSlow;
    this.flashingSlower = flashingSlower;
    this.lightFlashingGroup = lightFlashingGroup;
    this.sceneList = sceneList;
  }

  @NonNull
  public static FragmentLightFlashingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightFlashingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentLightFlashingBinding>inflateInternal(inflater, R.layout.fragment_light_flashing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLightFlashingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLightFlashingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the result is a detached view tree.
    return ViewDataBinding.<FragmentLightFlashingBinding>inflateInternal(inflater, R.layout.fragment_light_flashing, null, false, component);
  }

  public static FragmentLightFlashingBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLightFlashingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_light_flashing.
    return (FragmentLightFlashingBinding)bind(component, view, R.layout.fragment_light_flashing);
  }
}
