/*
 * Links the light-flashing layout's views to the fields of FragmentLightFlashingBinding. With no
 * includes, a 7-slot array from mapBindings holds the root in slot 0 and six id'd views in slots 1
 * to 6. The constructor casts them in base-constructor order and marks the binding dirty.
 * executeBindings only clears the flag, since the layout has no expressions or observed fields.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

public class FragmentLightFlashingBindingImpl extends FragmentLightFlashingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no nested binding needs wiring.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.light_flashing_group, 1);
        sViewsWithIds.put(R.id.flashing_quick, 2);
        sViewsWithIds.put(R.id.flashing_slow, 3);
        sViewsWithIds.put(R.id.flashing_slower, 4);
        sViewsWithIds.put(R.id.flashing_music, 5);
        sViewsWithIds.put(R.id.scene_list, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLightFlashingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six ids mapped to 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLightFlashingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; for example slot 5 (R.id.flashing_music) is passed first
        // because it matches the first base parameter.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag this layout uses means "everything".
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
            // Keeps nothing and reports every id as handled.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there are no cases, so every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    /**
     * Declared last, but Java still runs its initializer before the constructor body, so
     * invalidateAll's 0x1 is not overwritten by -1.
     */
    private long mDirtyFlags = -1L;
}
