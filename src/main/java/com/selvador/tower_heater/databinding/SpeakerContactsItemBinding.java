/*
 * Holds typed references to the three TextViews of the speaker_contacts_item layout, and provides
 * static inflate and bind entry points for it. inflate builds R.layout.speaker_contacts_item
 * through ViewDataBinding.inflateInternal, and bind wraps a view tree that already exists.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated forms.
 * The layout's root view has no field here; SpeakerContactsItemBindingImpl keeps it privately.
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

/**
 * Typed holder for the views of R.layout.speaker_contacts_item that have an id.
 */
public abstract class SpeakerContactsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contacsItemIndex;

  @NonNull
  public final TextView contacsItemName;

  @NonNull
  public final TextView contacsItemNumber;

  /**
   * All three parameters are TextViews, so passing them in the wrong order would still compile and
   * would silently swap the fields.
   */
  protected SpeakerContactsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contacsItemIndex,
      TextView contacsItemName,
      TextView contacsItemNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contacsItemIndex = contacsItemIndex;
    this.contacsItemName = contacsItemName;
    this.contacsItemNumber = contacsItemNumber;
  }

  @NonNull
  public static SpeakerContactsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false uses root only for its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeakerContactsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeakerContactsItemBinding>inflateInternal(inflater, R.layout.speaker_contacts_item, root, attachToRoot, component);
  }

  @NonNull
  public static SpeakerContactsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SpeakerContactsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the result detached, and the root's layout_ attributes are not turned
    // into layout params.
    return ViewDataBinding.<SpeakerContactsItemBinding>inflateInternal(inflater, R.layout.speaker_contacts_item, null, false, component);
  }

  public static SpeakerContactsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpeakerContactsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated speaker_contacts_item layout for the cast to hold.
    return (SpeakerContactsItemBinding)bind(component, view, R.layout.speaker_contacts_item);
  }
}
