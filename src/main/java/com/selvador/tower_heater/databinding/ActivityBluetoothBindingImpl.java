/*
 * Concrete binding for activity_bluetooth. It turns the inflated tree into 21 slots through
 * mapBindings, casts them into the fields of ActivityBluetoothBinding, and registers the included
 * title binding as a child. With no variables or expressions in the layout, the dirty flags only
 * mark that a rebind is due. A rebind clears those flags and runs the child's bindings.
 * Invalidation, pending checks and the lifecycle owner are forwarded to titleLayout so the parent
 * and the child stay in step.
 */
package com.selvador.tower_heater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvador.tower_heater.R;

public class ActivityBluetoothBindingImpl extends ActivityBluetoothBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and contains the one include, title_layout, whose binding is stored
        // in slot 1. The total of 21 slots must match the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        // Assigns each id to its slot: 2 to 20 are ordinary views, while 0 and 1 are the root and
        // the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_title, 2);
        sViewsWithIds.put(R.id.divider_1, 3);
        sViewsWithIds.put(R.id.guideline2, 4);
        sViewsWithIds.put(R.id.set_connect_list, 5);
        sViewsWithIds.put(R.id.divider_2, 6);
        sViewsWithIds.put(R.id.connected_title, 7);
        sViewsWithIds.put(R.id.divider_3, 8);
        sViewsWithIds.put(R.id.set_connect_name, 9);
        sViewsWithIds.put(R.id.volume_layout, 10);
        sViewsWithIds.put(R.id.view2, 11);
        sViewsWithIds.put(R.id.appCompatImageView, 12);
        sViewsWithIds.put(R.id.vol_sb, 13);
        sViewsWithIds.put(R.id.textView22, 14);
        sViewsWithIds.put(R.id.bottom_layout, 15);
        sViewsWithIds.put(R.id.main_bottom_group, 16);
        sViewsWithIds.put(R.id.main_bottom_home, 17);
        sViewsWithIds.put(R.id.main_bottom_light, 18);
        sViewsWithIds.put(R.id.main_bottom_eq, 19);
        sViewsWithIds.put(R.id.main_bottom_setting, 20);
    }
    /**
     * Bit 0x1 is set when the title binding reports a change, and bit 0x2 is set by invalidateAll.
     * The constructor replaces the all-ones start value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityBluetoothBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns the array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityBluetoothBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast pairs a slot number with the view type in the layout; for example, slot 5 is
        // cast to RecyclerView. If the two disagree, construction fails with ClassCastException.
        // The 1 reserves observable slot 0 for titleLayout.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (com.selvador.tower_heater.databinding.TitleLayoutBinding) bindings[1]
            , (android.view.View) bindings[11]
            , (com.selvador.tower_heater.view.IntervalCallBackSeekBar) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root view, so it does not stay set
        // on the view.
        this.mboundView0.setTag(null);
        // Makes titleLayout a child binding whose bindings run within this binding's pass.
        setContainedBinding(this.titleLayout);
        // Stores this binding on the root view, so binding the same view again returns this object
        // instead of mapping again.
        setRootTag(root);
        // Schedules the initial bind; hasPendingBindings is true until that bind has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing discards a pending 0x1 bit, which loses nothing
                // because 0x2 already forces a full rebind.
                mDirtyFlags = 0x2L;
        }
        // Without this call, the views inside the include would not be refreshed.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock, and the child is asked only after the lock is
            // released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is accepted, the value is ignored and true is
        // returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the included titleLayout, is the only observed field; any other id produces no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.selvador.tower_heater.databinding.TitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.selvador.tower_heater.databinding.TitleLayoutBinding TitleLayout, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which asks the base class for a rebind;
        // other field ids change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change that arrives during the pass
            // marks the binding dirty again.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings immediately, as part of this pass.
        executeBindingsOn(titleLayout);
    }
}
