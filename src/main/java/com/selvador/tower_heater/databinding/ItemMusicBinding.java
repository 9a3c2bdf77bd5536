/*
 * Exposes the item_music layout's LinearLayout root and its name TextView as typed fields,
 * together with static factories. inflate builds R.layout.item_music through
 * ViewDataBinding.inflateInternal, optionally under a parent. bind wraps a view tree that was
 * already inflated from that layout. Each overload without a component forwards to its deprecated
 * counterpart, passing DataBindingUtil's default component.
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
 * Typed holder for the views of R.layout.item_music that have an id.
 */
public abstract class ItemMusicBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemMusicLayout;

  @NonNull
  public final TextView itemMusicName;

  /**
   * The views come from the subclass's slot array in this order; _localFieldCount is how many
   * observable fields that subclass watches.
   */
  protected ItemMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemMusicLayout,
      TextView itemMusicName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMusicLayout = itemMusicLayout;
    this.itemMusicName = itemMusicName;
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false uses root only for its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMusicBinding>inflateInternal(inflater, R.layout.item_music, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes are not turned into layout params.
    return ViewDataBinding.<ItemMusicBinding>inflateInternal(inflater, R.layout.item_music, null, false, component);
  }

  public static ItemMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_music layout, or the cast fails.
    return (ItemMusicBinding)bind(component, view, R.layout.item_music);
  }
}
