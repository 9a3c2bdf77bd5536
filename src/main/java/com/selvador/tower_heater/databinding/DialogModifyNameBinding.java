/*
 * Holds typed references to the four id'd views of R.layout.dialog_modify_name and offers ways to
 * inflate or attach that layout. Each inflate overload reaches inflateInternal with this layout
 * id, and each bind overload reaches ViewDataBinding.bind. Forms without a component pass
 * DataBindingUtil.getDefaultComponent(). The fields are final and are set once in the constructor.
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
 * Typed holder for the views of R.layout.dialog_modify_name that have an id.
 */
public abstract class DialogModifyNameBinding extends ViewDataBinding {
  /**
   * TextView with the id dialog_password_cancel.
   */
  @NonNull
  public final TextView dialogPasswordCancel;

  /**
   * TextView with the id dialog_password_ok.
   */
  @NonNull
  public final TextView dialogPasswordOk;

  /**
   * TextView with the id modify_clean.
   */
  @NonNull
  public final TextView modifyClean;

  /**
   * EditText with the id modify_ed; read its text through getText().
   */
  @NonNull
  public final EditText modifyEd;

  /**
   * Three parameters share the TextView type, so a subclass that swaps them still compiles; the
   * order must match the field declarations.
   */
  protected DialogModifyNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogPasswordCancel,
      TextView dialogPasswordOk,
      TextView modifyClean,
      EditText modifyEd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogPasswordCancel = dialogPasswordCancel;
    this.dialogPasswordOk = dialogPasswordOk;
    this.modifyClean = modifyClean;
    this.modifyEd = modifyEd;
  }

  @NonNull
  public static DialogModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one has been set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the new root is added to the given parent.
    return ViewDataBinding.<DialogModifyNameBinding>inflateInternal(inflater, R.layout.dialog_modify_name, root, attachToRoot, component);
  }

  @NonNull
  public static DialogModifyNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params written on the XML root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogModifyNameBinding>inflateInternal(inflater, R.layout.dialog_modify_name, null, false, component);
  }

  public static DialogModifyNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogModifyNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_modify_name.
    return (DialogModifyNameBinding)bind(component, view, R.layout.dialog_modify_name);
  }
}
