/*
 * Concrete binding for activity_aux. On construction it maps the inflated tree into an array of 17
 * slots, casts each slot into its field, and links the included title binding as a child. The
 * layout has no variables or expressions of its own, so the dirty bits only record whether a
 * rebind is pending. Each rebind just clears those bits and forwards to the child. Invalidation,
 * pending checks and lifecycle ownership are relayed to titleLayout so the two bindings stay in
 * step.
 */
package com.selvador.tower_heater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityAuxBindingImpl extends ActivityAuxBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds the single include title_layout, whose binding is placed in slot
        // 1. The total of 17 must match the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {com.selvador.tower_heater.R.layout.title_layout});
        // Maps each view id to its slot in the bindings array. Slots 2 to 16 are found by id, slot
        // 0 is the root and slot 1 is the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selvador.tower_heater.R.id.top_layout, 2);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.home_power, 3);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.imageView25, 4);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.mute, 5);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.volume_layout, 6);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.view2, 7);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.appCompatImageView, 8);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.vol_sb, 9);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.textView22, 10);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.bottom_layout, 11);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.main_bottom_group, 12);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.main_bottom_home, 13);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.main_bottom_light, 14);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.main_bottom_eq, 15);
        sViewsWithIds.put(com.selvador.tower_heater.R.id.main_bottom_setting, 16);
    }
    /**
     * Bit 0x1 records a change reported by the title binding and bit 0x2 records a full
     * invalidation. The all-ones start value is replaced when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAuxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns the slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityAuxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with both the view type in the layout and the slot number above; a
        // mismatch throws ClassCastException during construction. The 1 reserves observable slot 0
        // for titleLayout.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (com.selvador.tower_heater.databinding.TitleLayoutBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[7]
            , (com.selvador.tower_heater.view.IntervalCallBackSeekBar) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag by which mapBindings recognised the root view, so the tag does not stay
        // set on the view.
        this.mboundView0.setTag(null);
        // Registers titleLayout as a child binding, so its bindings are executed as part of this
        // binding's pass.
        setContainedBinding(this.titleLayout);
        // Stores this binding on the root view, so a later bind on that view returns this object
        // instead of mapping the tree again.
        setRootTag(root);
        // Schedules the first bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any 0x1 bit, which loses nothing because 0x2 alone
                // already forces a full rebind.
                mDirtyFlags = 0x2L;
        }
        // The child must be invalidated as well, otherwise the views inside the include would keep
        // their old state.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under this object's lock, and the child is asked only after that
            // lock is released.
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
        // The layout declares no variables, so the value is ignored and true is returned for any
        // id.
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the included titleLayout, is the only observed field; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.selvador.tower_heater.databinding.TitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.selvador.tower_heater.databinding.TitleLayoutBinding TitleLayout, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which tells the base class to schedule a
        // rebind; other field ids are ignored.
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
            // sets a bit again and leads to another rebind.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the child's pending bindings immediately, within this pass.
        executeBindingsOn(titleLayout);
    }
}
