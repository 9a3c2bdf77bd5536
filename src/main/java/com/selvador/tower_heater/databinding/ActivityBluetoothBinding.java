/*
 * Exposes the views of the activity_bluetooth layout as typed public final fields, one per view
 * with an id. They include a RecyclerView, three divider views, a Guideline, text views, the
 * bottom radio buttons and group, an IntervalCallBackSeekBar, constraint layouts and the nested
 * binding of the included title layout. The two inflate paths create the view tree, and bind
 * attaches to a tree that already exists. Either way ActivityBluetoothBindingImpl supplies the
 * instance. The overloads without a component argument fill in DataBindingUtil's default component
 * and forwards to the overloads that take one.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.selvador.tower_heater.R;
import com.selvador.tower_heater.view.IntervalCallBackSeekBar;

public abstract class ActivityBluetoothBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView connectedTitle;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * A Guideline only positions its constraint siblings and draws nothing, yet it is still bound
   * because it carries an id.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RadioButton mainBottomEq;

  @NonNull
  public final RadioGroup mainBottomGroup;

  @NonNull
  public final RadioButton mainBottomHome;

  @NonNull
  public final RadioButton mainBottomLight;

  @NonNull
  public final RadioButton mainBottomSetting;

  @NonNull
  public final TextView searchTitle;

  /**
   * The RecyclerView is only exposed here; its adapter and layout manager must be set by the code
   * that uses this binding.
   */
  @NonNull
  public final RecyclerView setConnectList;

  @NonNull
  public final TextView setConnectName;

  @NonNull
  public final TextView textView22;

  /**
   * This is the binding of the included title layout, not a view, and the views inside the include
   * are reached through it.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final View view2;

  @NonNull
  public final IntervalCallBackSeekBar volSb;

  @NonNull
  public final ConstraintLayout volumeLayout;

  /**
   * Arguments follow field order, which differs from slot order in the concrete subclass.
   * _localFieldCount is the number of observable slots, and the subclass passes 1 for the included
   * title binding.
   */
  protected ActivityBluetoothBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, ConstraintLayout bottomLayout,
      TextView connectedTitle, View divider1, View divider2, View divider3, Guideline guideline2,
      RadioButton mainBottomEq, RadioGroup mainBottomGroup, RadioButton mainBottomHome,
      RadioButton mainBottomLight, RadioButton mainBottomSetting, TextView searchTitle,
      RecyclerView setConnectList, TextView setConnectName, TextView textView22,
      TitleLayoutBinding titleLayout, View view2, IntervalCallBackSeekBar volSb,
      ConstraintLayout volumeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.bottomLayout = bottomLayout;
    this.connectedTitle = connectedTitle;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.guideline2 = guideline2;
    this.mainBottomEq = mainBottomEq;
    this.mainBottomGroup = mainBottomGroup;
    this.mainBottomHome = mainBottomHome;
    this.mainBottomLight = mainBottomLight;
    this.mainBottomSetting = mainBottomSetting;
    this.searchTitle = searchTitle;
    this.setConnectList = setConnectList;
    this.setConnectName = setConnectName;
    this.textView22 = textView22;
    this.titleLayout = titleLayout;
    this.view2 = view2;
    this.volSb = volSb;
    this.volumeLayout = volumeLayout;
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and the caller must
    // attach it, for example with setContentView.
    return androidx.databinding.ViewDataBinding.<ActivityBluetoothBinding>inflateInternal(inflater, R.layout.activity_bluetooth, null, false, component);
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and keeps the root and attach arguments
    // unchanged.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout parameters.
    return androidx.databinding.ViewDataBinding.<ActivityBluetoothBinding>inflateInternal(inflater, R.layout.activity_bluetooth, root, attachToRoot, component);
  }

  public static ActivityBluetoothBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_bluetooth; no new views are created.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBluetoothBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the binding found for the view can be returned as this type.
    return (ActivityBluetoothBinding)bind(component, view, R.layout.activity_bluetooth);
  }
}
