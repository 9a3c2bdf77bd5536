/*
 * Exposes the title_layout's TextView and its SearchStatusView as typed fields, along with static
 * factories. inflate builds R.layout.title_layout through ViewDataBinding.inflateInternal, and
 * bind wraps a view tree that already exists. Overloads without a component forward
 * DataBindingUtil's default component to the deprecated overloads. The root LinearLayout has no
 * public field here; TitleLayoutBindingImpl keeps it privately.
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
import com.selvador.tower_heater.view.SearchStatusView;

/**
 * Typed holder for the views of R.layout.title_layout that have an id.
 */
public abstract class TitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView titlePower;

  @NonNull
  public final SearchStatusView titleSearch;

  /**
   * TitleLayoutBindingImpl passes slot 1 as titlePower and slot 2 as titleSearch; _localFieldCount
   * is 0 there.
   */
  protected TitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titlePower,
      SearchStatusView titleSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlePower = titlePower;
    this.titleSearch = titleSearch;
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TitleLayoutBinding>inflateInternal(inflater, R.layout.title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the inflated view detached.
    return ViewDataBinding.<TitleLayoutBinding>inflateInternal(inflater, R.layout.title_layout, null, false, component);
  }

  public static TitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated title_layout for the cast to hold.
    return (TitleLayoutBinding)bind(component, view, R.layout.title_layout);
  }
}
