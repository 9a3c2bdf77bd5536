/*
 * Gives typed access to a VerticalSeekBar and a TextView of item_eq_seek, and supplies static
 * factories that inflate the layout or bind an existing root. Every inflate call reaches
 * ViewDataBinding.inflateInternal with R.layout.item_eq_seek, and every bind call reaches
 * ViewDataBinding.bind. Calls without a component use DataBindingUtil.getDefaultComponent().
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
import com.selvador.tower_heater.view.VerticalSeekBar;

/**
 * Typed holder for the views of R.layout.item_eq_seek that have an id.
 */
public abstract class ItemEqSeekBinding extends ViewDataBinding {
  @NonNull
  public final VerticalSeekBar seekBar;

  @NonNull
  public final TextView tv;

  /**
   * Only the seek bar and text view become fields here; the root LinearLayout is held by the
   * subclass.
   */
  protected ItemEqSeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VerticalSeekBar seekBar,
      TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.tv = tv;
  }

  @NonNull
  public static ItemEqSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the view is added to root; with false, root is used only for layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEqSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEqSeekBinding>inflateInternal(inflater, R.layout.item_eq_seek, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEqSeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEqSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEqSeekBinding>inflateInternal(inflater, R.layout.item_eq_seek, null, false, component);
  }

  public static ItemEqSeekBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEqSeekBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id, so the view should be a root from item_eq_seek.
    return (ItemEqSeekBinding)bind(component, view, R.layout.item_eq_seek);
  }
}
