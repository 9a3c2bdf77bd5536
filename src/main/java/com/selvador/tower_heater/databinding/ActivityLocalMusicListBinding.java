/*
 * Provides typed fields for the views of activity_local_music_list: a text view, a RecyclerView, a
 * SideBar, a RelativeLayout and the binding of the included title layout. The inflate overloads
 * create the views and bind wraps a tree that already exists. ActivityLocalMusicListBindingImpl
 * supplies the actual instance, and the overloads without a component argument pass
 * DataBindingUtil's default.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvador.tower_heater.R;
import com.selvador.tower_heater.view.SideBar;

public abstract class ActivityLocalMusicListBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView dialog;

  /**
   * This is the nested binding of the included title layout, even though a field named titleLayout
   * also exists.
   */
  @NonNull
  public final TitleLayoutBinding localMusicTitle;

  @NonNull
  public final RecyclerView playListQueue;

  @NonNull
  public final SideBar songenameSideBar;

  /**
   * Despite its name, this field is the RelativeLayout that contains the include; the include's
   * own binding is localMusicTitle.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  protected ActivityLocalMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialog, TitleLayoutBinding localMusicTitle, RecyclerView playListQueue,
      SideBar songenameSideBar, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialog = dialog;
    this.localMusicTitle = localMusicTitle;
    this.playListQueue = playListQueue;
    this.songenameSideBar = songenameSideBar;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static ActivityLocalMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocalMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that the caller must attach itself.
    return androidx.databinding.ViewDataBinding.<ActivityLocalMusicListBinding>inflateInternal(inflater, R.layout.activity_local_music_list, null, false, component);
  }

  @NonNull
  public static ActivityLocalMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocalMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root; when it is false, root only supplies
    // layout parameters.
    return androidx.databinding.ViewDataBinding.<ActivityLocalMusicListBinding>inflateInternal(inflater, R.layout.activity_local_music_list, root, attachToRoot, component);
  }

  public static ActivityLocalMusicListBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from activity_local_music_list.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocalMusicListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLocalMusicListBinding)bind(component, view, R.layout.activity_local_music_list);
  }
}
