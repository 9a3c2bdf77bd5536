/*
 * Acts as the typed binding for item_local_music, which exposes no child views, so the class
 * contributes only static factories over ViewDataBinding. Inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.item_local_music, and bind overloads reach
 * ViewDataBinding.bind. Overloads lacking a component use DataBindingUtil.getDefaultComponent().
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.item_local_music; the layout has no view with an id.
 */
public abstract class ItemLocalMusicBinding extends ViewDataBinding {
  /**
   * Has no view parameters, so this binding class stores no view references itself.
   */
  protected ItemLocalMusicBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root is used only
    // for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLocalMusicBinding>inflateInternal(inflater, R.layout.item_local_music, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root is detached.
    return ViewDataBinding.<ItemLocalMusicBinding>inflateInternal(inflater, R.layout.item_local_music, null, false, component);
  }

  public static ItemLocalMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLocalMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be a root inflated from item_local_music, matching the layout id looked up
    // here.
    return (ItemLocalMusicBinding)bind(component, view, R.layout.item_local_music);
  }
}
