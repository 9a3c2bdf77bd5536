/*
 * Holds typed references to the four views with ids in R.layout.dialog_add_group and offers ways
 * to inflate or attach that layout. The inflate overloads lead to inflateInternal with this layout
 * id, and the bind overloads lead to ViewDataBinding.bind. The forms without a component use
 * DataBindingUtil.getDefaultComponent(). The view fields are final and set once by the constructor
 * from what a subclass passes in.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.dialog_add_group that have an id.
 */
public abstract class DialogAddGroupBinding extends ViewDataBinding {
  /**
   * Text entry field in the layout; read its text after the dialog's buttons are pressed.
   */
  @NonNull
  public final EditText dialogGroupName;

  /**
   * TextView with the id dialog_password_cancel in this layout.
   */
  @NonNull
  public final TextView dialogPasswordCancel;

  /**
   * TextView with the id dialog_password_ok in this layout.
   */
  @NonNull
  public final TextView dialogPasswordOk;

  /**
   * TextView with the id title_tv.
   */
  @NonNull
  public final TextView titleTv;

  /**
   * Each view is stored as given; a subclass must pass them in this parameter order, since three
   * share the TextView type and a swap would still compile.
   */
  protected DialogAddGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText dialogGroupName,
      TextView dialogPasswordCancel,
      TextView dialogPasswordOk,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogGroupName = dialogGroupName;
    this.dialogPasswordCancel = dialogPasswordCancel;
    this.dialogPasswordOk = dialogPasswordOk;
    this.titleTv = titleTv;
  }

  @NonNull
  public static DialogAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to the parent; false leaves it detached.
    return ViewDataBinding.<DialogAddGroupBinding>inflateInternal(inflater, R.layout.dialog_add_group, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the XML root's layout params are not applied.
    return ViewDataBinding.<DialogAddGroupBinding>inflateInternal(inflater, R.layout.dialog_add_group, null, false, component);
  }

  public static DialogAddGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from dialog_add_group.
    return (DialogAddGroupBinding)bind(component, view, R.layout.dialog_add_group);
  }
}
