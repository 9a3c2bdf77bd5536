/*
 * Gives typed access to the views of the activity_aux layout through one public final field per
 * view that has an id. Those views are radio buttons and their group, a check box, image and text
 * views, plain views, constraint layouts, an IntervalCallBackSeekBar and the nested binding of the
 * included title layout. The inflate overloads build a fresh view tree from the layout, while bind
 * wraps a tree that is already inflated; in both cases ActivityAuxBindingImpl fills the fields.
 * Each overload without a component argument forwards to the overload that takes one, passing the
 * app-wide default from DataBindingUtil.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvador.tower_heater.R;
import com.selvador.tower_heater.view.IntervalCallBackSeekBar;

public abstract class ActivityAuxBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CheckBox homePower;

  @NonNull
  public final ImageView imageView25;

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
  public final ImageView mute;

  @NonNull
  public final TextView textView22;

  /**
   * This field is a binding, not a view: it is the binding of the included title layout, and the
   * views inside the include are reached through it.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final View view2;

  @NonNull
  public final IntervalCallBackSeekBar volSb;

  @NonNull
  public final ConstraintLayout volumeLayout;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve, and
   * ActivityAuxBindingImpl passes 1 for the included title binding. The view arguments arrive in
   * field order, not in layout order.
   */
  protected ActivityAuxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, ConstraintLayout bottomLayout, CheckBox homePower,
      ImageView imageView25, RadioButton mainBottomEq, RadioGroup mainBottomGroup,
      RadioButton mainBottomHome, RadioButton mainBottomLight, RadioButton mainBottomSetting,
      ImageView mute, TextView textView22, TitleLayoutBinding titleLayout,
      ConstraintLayout topLayout, View view2, IntervalCallBackSeekBar volSb,
      ConstraintLayout volumeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.bottomLayout = bottomLayout;
    this.homePower = homePower;
    this.imageView25 = imageView25;
    this.mainBottomEq = mainBottomEq;
    this.mainBottomGroup = mainBottomGroup;
    this.mainBottomHome = mainBottomHome;
    this.mainBottomLight = mainBottomLight;
    this.mainBottomSetting = mainBottomSetting;
    this.mute = mute;
    this.textView22 = textView22;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
    this.view2 = view2;
    this.volSb = volSb;
    this.volumeLayout = volumeLayout;
  }

  @NonNull
  public static ActivityAuxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that is not attached anywhere, so the
    // caller must attach it, for example as an activity's content view.
    return androidx.databinding.ViewDataBinding.<ActivityAuxBinding>inflateInternal(inflater, R.layout.activity_aux, null, false, component);
  }

  @NonNull
  public static ActivityAuxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; when it is false, root only
    // supplies layout parameters for the returned view.
    return androidx.databinding.ViewDataBinding.<ActivityAuxBinding>inflateInternal(inflater, R.layout.activity_aux, root, attachToRoot, component);
  }

  public static ActivityAuxBinding bind(@NonNull View view) {
    // Use this on a view that was already inflated from activity_aux; no new views are created.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuxBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the binding found for the view can be returned as this type.
    return (ActivityAuxBinding)bind(component, view, R.layout.activity_aux);
  }
}
