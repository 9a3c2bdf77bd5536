/*
 * Holds typed references to the thirteen id'd views of R.layout.dialog_rgb and offers ways to
 * inflate or attach that layout. For each of R, G and B there is a SeekBar and two TextViews, one
 * named for the channel and one with a Value suffix. There are also cancel and confirm TextViews,
 * a LinearLayout and a title view. Inflate overloads reach inflateInternal with this layout id,
 * and bind overloads reach ViewDataBinding.bind. Forms without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.selvador.tower_heater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Typed holder for the views of R.layout.dialog_rgb that have an id.
 */
public abstract class DialogRgbBinding extends ViewDataBinding {
  /**
   * SeekBar for B; its range and starting progress come from the layout.
   */
  @NonNull
  public final SeekBar dialogProgressB;

  /**
   * SeekBar for G.
   */
  @NonNull
  public final SeekBar dialogProgressG;

  /**
   * SeekBar for R.
   */
  @NonNull
  public final SeekBar dialogProgressR;

  /**
   * TextView with the id dialog_rgb_cancel.
   */
  @NonNull
  public final TextView dialogRgbCancel;

  /**
   * TextView with the id dialog_rgb_confirm.
   */
  @NonNull
  public final TextView dialogRgbConfirm;

  /**
   * LinearLayout with the id dialog_rgb_layout.
   */
  @NonNull
  public final LinearLayout dialogRgbLayout;

  /**
   * Typed only as View, so TextView methods need a cast.
   */
  @NonNull
  public final View dialogRgbTitle;

  @NonNull
  public final TextView dialogTvB;

  /**
   * Value TextView paired with dialogTvB.
   */
  @NonNull
  public final TextView dialogTvBValue;

  @NonNull
  public final TextView dialogTvG;

  /**
   * Value TextView paired with dialogTvG.
   */
  @NonNull
  public final TextView dialogTvGValue;

  @NonNull
  public final TextView dialogTvR;

  /**
   * Value TextView paired with dialogTvR.
   */
  @NonNull
  public final TextView dialogTvRValue;

  /**
   * Thirteen views arrive in field order. The three SeekBars and the eight TextViews share types,
   * so a subclass that swaps two of them still compiles but wires the wrong view.
   */
  protected DialogRgbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar dialogProgressB,
      SeekBar dialogProgressG,
      SeekBar dialogProgressR,
      TextView dialogRgbCancel,
      TextView dialogRgbConfirm,
      LinearLayout dialogRgbLayout,
      View dialogRgbTitle,
      TextView dialogTvB,
      TextView dialogTvBValue,
      TextView dialogTvG,
      TextView dialogTvGValue,
      TextView dialogTvR,
      TextView dialogTvRValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogProgressB = dialogProgressB;
    this.dialogProgressG = dialogProgressG;
    this.dialogProgressR = dialogProgressR;
    this.dialogRgbCancel = dialogRgbCancel;
    this.dialogRgbConfirm = dialogRgbConfirm;
    this.dialogRgbLayout = dialogRgbLayout;
    this.dialogRgbTitle = dialogRgbTitle;
    this.dialogTvB = dialogTvB;
    this.dialogTvBValue = dialogTvBValue;
    this.dialogTvG = dialogTvG;
    this.dialogTvGValue = dialogTvGValue;
    this.dialogTvR = dialogTvR;
    this.dialogTvRValue = dialogTvRValue;
  }

  @NonNull
  public static DialogRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null until one is set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false returns it detached.
    return ViewDataBinding.<DialogRgbBinding>inflateInternal(inflater, R.layout.dialog_rgb, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRgbBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the XML root's layout params are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRgbBinding>inflateInternal(inflater, R.layout.dialog_rgb, null, false, component);
  }

  public static DialogRgbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRgbBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_rgb.
    return (DialogRgbBinding)bind(component, view, R.layout.dialog_rgb);
  }
}
