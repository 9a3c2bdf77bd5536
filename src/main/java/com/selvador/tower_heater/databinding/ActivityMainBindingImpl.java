/*
 * Builds the activity_main binding from an inflated view tree and keeps its dirty state.
 * mapBindings places the tree's views into an array by the ids in sViewsWithIds. The constructor
 * casts those slots into the parent's fields, clears the root's tag, records this binding on the
 * root and calls invalidateAll. No expressions are bound, so a rebind only resets mDirtyFlags.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Concrete binding for activity_main: 7 binding slots, slot 0 being the root.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here and the casts in the constructor must agree. main_content at 1 is
        // cast to ViewPager and passed as the last argument, and main_bottom_eq at 5 is passed as
        // the first.
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.main_bottom_group, 2);
        sViewsWithIds.put(R.id.main_bottom_home, 3);
        sViewsWithIds.put(R.id.main_bottom_light, 4);
        sViewsWithIds.put(R.id.main_bottom_eq, 5);
        sViewsWithIds.put(R.id.main_bottom_setting, 6);
    }
    /**
     * Starts with every bit set, so the binding reports pending work from the moment it exists.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so one is scheduled as soon as the
        // binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // There are no variables, so whatever is passed is ignored and true comes back.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
