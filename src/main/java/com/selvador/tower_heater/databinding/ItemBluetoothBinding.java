/*
 * Gives typed access to the LinearLayout and TextView of the item_bluetooth layout, and provides
 * static factories that either inflate that layout or bind an already inflated root. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.item_bluetooth, and every bind
 * overload ends in ViewDataBinding.bind. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.item_bluetooth that have an id.
 */
public abstract class ItemBluetoothBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemBluetoothLayout;

  @NonNull
  public final TextView itemBluetoothTv;

  /**
   * A subclass passes in the views it found in the inflated tree; because the fields are final,
   * they stay fixed for the binding's lifetime.
   */
  protected ItemBluetoothBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemBluetoothLayout,
      TextView itemBluetoothTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBluetoothLayout = itemBluetoothLayout;
    this.itemBluetoothTv = itemBluetoothTv;
  }

  @NonNull
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBluetoothBinding>inflateInternal(inflater, R.layout.item_bluetooth, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, so the returned root is detached and the caller must add
    // it to a container.
    return ViewDataBinding.<ItemBluetoothBinding>inflateInternal(inflater, R.layout.item_bluetooth, null, false, component);
  }

  public static ItemBluetoothBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBluetoothBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the lookup returns a binding for item_bluetooth; the cast relies on
    // that.
    return (ItemBluetoothBinding)bind(component, view, R.layout.item_bluetooth);
  }
}
