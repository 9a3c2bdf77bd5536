/*
 * Fills the nine cells of ViewOrderRgbBinding from one pass over the inflated tree. mapBindings
 * returns a ten-slot array with the root LinearLayout in slot 0 and each id from sViewsWithIds at
 * its number. The private constructor reorders those slots into the parent's alphabetical
 * parameters. With no layout variables, the dirty flag only marks one pending pass, which
 * executeBindings clears.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Concrete binding for view_order_rgb: 10 binding slots, slot 0 being the root.
 */
public class ViewOrderRgbBindingImpl extends ViewOrderRgbBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run row by row: row n holds red, green and blue at 3n-2, 3n-1 and 3n, so blue2 is
        // at 6 and red3 at 7.
        sViewsWithIds.put(R.id.view_order_red1, 1);
        sViewsWithIds.put(R.id.view_order_green1, 2);
        sViewsWithIds.put(R.id.view_order_blue1, 3);
        sViewsWithIds.put(R.id.view_order_red2, 4);
        sViewsWithIds.put(R.id.view_order_green2, 5);
        sViewsWithIds.put(R.id.view_order_blue2, 6);
        sViewsWithIds.put(R.id.view_order_red3, 7);
        sViewsWithIds.put(R.id.view_order_green3, 8);
        sViewsWithIds.put(R.id.view_order_blue3, 9);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewOrderRgbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, the root plus nine cells; an index at or above it would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewOrderRgbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read blue, green, red to match the parent's parameter order. 3, 6 and 9 are
        // blue1 to blue3, and 1, 4 and 7 are red1 to red3. Reading a wrong index gives the wrong
        // cell with no cast error.
        super(bindingComponent, root, 0
            , (com.selvador.tower_heater.view.OrderRgbView) bindings[3]
            , (com.selvador.tower_heater.view.OrderRgbView) bindings[6]
            , (com.selvador.tower_heater.view.OrderRgbView) bindings[9]
            , (com.selvador.tower_heater.view.OrderRgbView) bindings[2]
            , (com.selvador.tower_heater.view.OrderRgbView) bindings[5]
            , (com.selvador.tower_heater.view.OrderRgbView) bindings[8]
            , (com.selvador.tower_heater.view.OrderRgbView) bindings[1]
            , (com.selvador.tower_heater.view.OrderRgbView) bindings[4]
            , (com.selvador.tower_heater.view.OrderRgbView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it and requesting a rebind lets executeBindings
                // run once on a later frame.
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
