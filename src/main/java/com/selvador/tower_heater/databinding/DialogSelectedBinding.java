/*
 * Exposes the three views of dialog_selected that have an id (the cancel text, the root linear
 * layout and the list) as final fields, and offers static factories that inflate or bind the
 * layout. Each inflate overload without a component passes DataBindingUtil's default component to
 * its deprecated sibling, which calls inflateInternal with R.layout.dialog_selected. The bind pair
 * works the same way on a view that already exists. The concrete subclass supplies the views
 * through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.dialog_selected that have an id.
 */
public abstract class DialogSelectedBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogSelectedCancel;

  @NonNull
  public final LinearLayout dialogSelectedLayout;

  @NonNull
  public final RecyclerView dialogSelectedList;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the views are stored
   * exactly as passed.
   */
  protected DialogSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogSelectedCancel,
      LinearLayout dialogSelectedLayout,
      RecyclerView dialogSelectedList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogSelectedCancel = dialogSelectedCancel;
    this.dialogSelectedLayout = dialogSelectedLayout;
    this.dialogSelectedList = dialogSelectedList;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static DialogSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root, typed here
    // by the explicit type argument.
    return ViewDataBinding.<DialogSelectedBinding>inflateInternal(inflater, R.layout.dialog_selected, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectedBinding>inflateInternal(inflater, R.layout.dialog_selected, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_selected instead of inflating a new one.
   */
  public static DialogSelectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectedBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind is typed as ViewDataBinding, so the result is cast to this class.
    return (DialogSelectedBinding)bind(component, view, R.layout.dialog_selected);
  }
}
