/*
 * Finds the seven checkboxes of view_timer_week in one walk. mapBindings fills an eight-slot array
 * with the root LinearLayout at 0 and timer_repeat_open_cb1 to cb7 at 1 to 7. The private
 * constructor passes slots 1 to 7 straight to the parent. The layout declares no variables, so
 * after the constructor's invalidateAll the only pending work is clearing the dirty flag.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Concrete binding for view_timer_week: 8 binding slots, slot 0 being the root.
 */
public class ViewTimerWeekBindingImpl extends ViewTimerWeekBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Box n sits at slot n, and the constructor below depends on that, so renumbering here
        // means reordering the casts there.
        sViewsWithIds.put(R.id.timer_repeat_open_cb1, 1);
        sViewsWithIds.put(R.id.timer_repeat_open_cb2, 2);
        sViewsWithIds.put(R.id.timer_repeat_open_cb3, 3);
        sViewsWithIds.put(R.id.timer_repeat_open_cb4, 4);
        sViewsWithIds.put(R.id.timer_repeat_open_cb5, 5);
        sViewsWithIds.put(R.id.timer_repeat_open_cb6, 6);
        sViewsWithIds.put(R.id.timer_repeat_open_cb7, 7);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewTimerWeekBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots hold the root plus seven boxes; an index of 8 or more would fall outside the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewTimerWeekBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll comes last, after setRootTag, so the rebind it requests finds the binding
        // fully set up.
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
            // Clearing the flag is the whole pass, since no view takes a value from this binding.
            mDirtyFlags = 0;
        }
    }
}
