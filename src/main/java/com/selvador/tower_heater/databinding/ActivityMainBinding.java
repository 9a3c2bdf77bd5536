/*
 * Typed access to the activity_main layout's ViewPager, RadioGroup and four RadioButtons. inflate
 * builds the views and their binding in one step, while bind wraps views already inflated from
 * this layout. Each overload passes a fixed R.layout.activity_main to ViewDataBinding, which
 * creates the concrete subclass. The public fields are set once in the constructor and do not
 * change afterwards.
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.activity_main that have an id.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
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
  public final ViewPager mainContent;

  /**
   * Parameters come in the order in which the subclass casts its binding slots. _localFieldCount
   * sizes the base class's table of observed fields.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton mainBottomEq,
      RadioGroup mainBottomGroup,
      RadioButton mainBottomHome,
      RadioButton mainBottomLight,
      RadioButton mainBottomSetting,
      ViewPager mainContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBottomEq = mainBottomEq;
    this.mainBottomGroup = mainBottomGroup;
    this.mainBottomHome = mainBottomHome;
    this.mainBottomLight = mainBottomLight;
    this.mainBottomSetting = mainBottomSetting;
    this.mainContent = mainContent;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root lends its layout params and the
    // view comes back detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view has no layout params until the caller adds it
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Only valid for a view tree inflated from activity_main, because that layout id is passed on
    // unchanged.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
