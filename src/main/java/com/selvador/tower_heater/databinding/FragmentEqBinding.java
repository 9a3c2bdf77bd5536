/*
 * Holds typed references to the views of fragment_eq: two RecyclerViews, two SoundControlViewTemp
 * controls, an IntervalCallBackSeekBar, and the binding of the included title layout. Static
 * inflate and bind factories create an instance for R.layout.fragment_eq. The overloads that lack
 * a component pass DataBindingUtil's default component on to the deprecated ones.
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
import com.selvador.tower_heater.view.IntervalCallBackSeekBar;
import com.selvador.tower_heater.view.SoundControlViewTemp;

/**
 * Typed holder for the views of R.layout.fragment_eq that have an id.
 */
public abstract class FragmentEqBinding extends ViewDataBinding {
  @NonNull
  public final SoundControlViewTemp eqBassVol;

  @NonNull
  public final RecyclerView eqList;

  @NonNull
  public final RecyclerView eqModeList;

  @NonNull
  public final SoundControlViewTemp eqTrebleVol;

  /**
   * A nested binding rather than a view; the included layout's own views are reached through it.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final IntervalCallBackSeekBar volSb;

  /**
   * _localFieldCount counts observed fields; the subclass passes 1 because it observes
   * titleLayout. Parameters are in alphabetical order by field name, and callers must follow that
   * order.
   */
  protected FragmentEqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SoundControlViewTemp eqBassVol,
      RecyclerView eqList,
      RecyclerView eqModeList,
      SoundControlViewTemp eqTrebleVol,
      TitleLayoutBinding titleLayout,
      IntervalCallBackSeekBar volSb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eqBassVol = eqBassVol;
    this.eqList = eqList;
    this.eqModeList = eqModeList;
    this.eqTrebleVol = eqTrebleVol;
    this.titleLayout = titleLayout;
    this.volSb = volSb;
  }

  @NonNull
  public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_eq and returns the binding made for its root.
    return ViewDataBinding.<FragmentEqBinding>inflateInternal(inflater, R.layout.fragment_eq, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEqBinding>inflateInternal(inflater, R.layout.fragment_eq, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_eq.
   */
  public static FragmentEqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEqBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns ViewDataBinding.
    return (FragmentEqBinding)bind(component, view, R.layout.fragment_eq);
  }
}
