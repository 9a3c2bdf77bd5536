/*
 * Gives typed access to an ImageView, a FrameLayout and a TextView of item_eq_mode, and adds
 * static factories that inflate the layout or bind an existing root. All inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.item_eq_mode, and all bind overloads reach
 * ViewDataBinding.bind. Variants without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.item_eq_mode that have an id.
 */
public abstract class ItemEqModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemEqBg;

  @NonNull
  public final FrameLayout itemEqLayout;

  @NonNull
  public final TextView itemEqTv;

  /**
   * The parameter order is image, frame, text; the subclass takes them from slots 1, 0 and 2,
   * since the frame layout is the root in slot 0.
   */
  protected ItemEqModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemEqBg,
      FrameLayout itemEqLayout,
      TextView itemEqTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemEqBg = itemEqBg;
    this.itemEqLayout = itemEqLayout;
    this.itemEqTv = itemEqTv;
  }

  @NonNull
  public static ItemEqModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEqModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The Object-typed component is passed through unchanged to inflateInternal.
    return ViewDataBinding.<ItemEqModeBinding>inflateInternal(inflater, R.layout.item_eq_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEqModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEqModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the caller must insert the returned root into a
    // container.
    return ViewDataBinding.<ItemEqModeBinding>inflateInternal(inflater, R.layout.item_eq_mode, null, false, component);
  }

  public static ItemEqModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEqModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEqModeBinding)bind(component, view, R.layout.item_eq_mode);
  }
}
