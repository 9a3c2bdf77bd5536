/*
 * Links the manual light-control layout to the fields of FragmentLightManualBinding. mapBindings
 * fills a 6-slot array with the root at 0 and five id'd views at 1 to 5, and the constructor casts
 * them in base order. With no includes, expressions or observed fields, the dirty flag exists only
 * to mark a first pass, and executeBindings merely clears it.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

public class FragmentLightManualBindingImpl extends FragmentLightManualBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here are independent of the base constructor order; the private constructor
        // remaps them.
        sViewsWithIds.put(R.id.color_list, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.light_bulb, 4);
        sViewsWithIds.put(R.id.adjust_picker, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLightManualBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover the root and the five ids numbered 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLightManualBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // adjustPicker comes first from slot 5 (R.id.adjust_picker), colorList from slot 1; 0
        // means no observed fields.
        super(bindingComponent, root, 0
            , (com.selvador.tower_heater.view.AdjustColorPicker) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single flag meaning a full rebind is needed.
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
            // Accepts any id without storing a value.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing can dirty the binding here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view is touched.
            mDirtyFlags = 0;
        }
    }
    /**
     * Its initializer runs before the constructor body, so the 0x1 set by invalidateAll survives.
     */
    private long mDirtyFlags = -1L;
}
