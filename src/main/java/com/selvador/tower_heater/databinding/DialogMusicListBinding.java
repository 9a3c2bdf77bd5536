/*
 * Holds typed references to the two id'd views of R.layout.dialog_music_list and offers ways to
 * inflate or attach that layout. The inflate overloads go through inflateInternal with this layout
 * id, and the bind overloads go through ViewDataBinding.bind. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). The RecyclerView field gives callers direct access to set
 * an adapter and a layout manager.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.dialog_music_list that have an id.
 */
public abstract class DialogMusicListBinding extends ViewDataBinding {
  /**
   * RecyclerView with the id dialog_music_list; it shows nothing until the caller gives it an
   * adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView dialogMusicList;

  /**
   * The root of the layout, since the Impl fills it from slot 0.
   */
  @NonNull
  public final LinearLayout dialogMusicListLayout;

  /**
   * The two views are stored as passed, with no checks.
   */
  protected DialogMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView dialogMusicList,
      LinearLayout dialogMusicListLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogMusicList = dialogMusicList;
    this.dialogMusicListLayout = dialogMusicListLayout;
  }

  @NonNull
  public static DialogMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null until one is set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false returns it detached.
    return ViewDataBinding.<DialogMusicListBinding>inflateInternal(inflater, R.layout.dialog_music_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the XML root's layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMusicListBinding>inflateInternal(inflater, R.layout.dialog_music_list, null, false, component);
  }

  public static DialogMusicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMusicListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_music_list.
    return (DialogMusicListBinding)bind(component, view, R.layout.dialog_music_list);
  }
}
