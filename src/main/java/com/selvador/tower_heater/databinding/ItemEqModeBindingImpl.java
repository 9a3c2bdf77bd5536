/*
 * Builds the item_eq_mode binding: mapBindings collects the root FrameLayout and two id-mapped
 * child views into three slots, which go to the typed superclass before the binding registers
 * itself on the root. A dirty-flag word under the instance lock drives rebinding. invalidateAll
 * sets it and requests a rebind, and executeBindings clears it, as nothing here copies values into
 * the views.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Concrete binding for item_eq_mode: 3 binding slots, slot 0 being the root.
 */
public class ItemEqModeBindingImpl extends ItemEqModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_eq_bg, 1);
        // item_eq_bg takes slot 1 and item_eq_tv takes slot 2; with the root at slot 0, that makes
        // the three slots requested from mapBindings.
        sViewsWithIds.put(R.id.item_eq_tv, 2);
    }
    private long mDirtyFlags = -1L;

    public ItemEqModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemEqModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout marker on the root, which is the frame layout, before setRootTag
        // stores this binding on it.
        this.itemEqLayout.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
}
