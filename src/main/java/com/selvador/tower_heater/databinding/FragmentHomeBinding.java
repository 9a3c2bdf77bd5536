/*
 * Stores typed references to the views with ids in fragment_home and to the binding of its
 * included title layout. It also provides static factories to inflate the layout or bind an
 * existing view to it. The constructor only copies the eleven references passed by the concrete
 * subclass. Each factory overload without a component passes DataBindingUtil.getDefaultComponent()
 * to a deprecated overload, which calls inflateInternal or bind with R.layout.fragment_home.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;
import com.selvador.tower_heater.view.IntervalCallBackSeekBar;

/**
 * Typed holder for the views of R.layout.fragment_home that have an id.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final ImageView homePower;

  @NonNull
  public final ImageView homeSound;

  @NonNull
  public final TextView settingManual;

  @NonNull
  public final TextView textView22;

  /**
   * A child binding, not a view; the included layout's views are reached through its own fields.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Typed as plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final IntervalCallBackSeekBar volSb;

  @NonNull
  public final ConstraintLayout volumeLayout;

  /**
   * Parameters come in alphabetical order by field name, and the concrete subclass must pass its
   * slots in this same order, or views land in the wrong fields.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView,
      ConstraintLayout centerLayout,
      ImageView homePower,
      ImageView homeSound,
      TextView settingManual,
      TextView textView22,
      TitleLayoutBinding titleLayout,
      ConstraintLayout topLayout,
      View view2,
      IntervalCallBackSeekBar volSb,
      ConstraintLayout volumeLayout) {
    // _localFieldCount is the number of observed fields the subclass tracks, such as an included
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.centerLayout = centerLayout;
    this.homePower = homePower;
    this.homeSound = homeSound;
    this.settingManual = settingManual;
    this.textView22 = textView22;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
    this.view2 = view2;
    this.volSb = volSb;
    this.volumeLayout = volumeLayout;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_home and returns the binding created for its root.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root must be attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach mean the new view is not added to any view group.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_home instead of inflating again.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind is typed as ViewDataBinding.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
