/*
 * Connects the views of the dialog_rgb layout to typed fields and runs a binding pass that has
 * nothing to bind. The public constructor has mapBindings walk the root's view tree into a 13-slot
 * array, using sViewsWithIds to place each view with an id in its slot. The private constructor
 * then casts those slots into the superclass fields. mDirtyFlags is the only per-instance state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Concrete binding for dialog_rgb: 13 binding slots, slot 0 being the root.
 */
public class DialogRgbBindingImpl extends DialogRgbBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slot indices in the array mapBindings returns;
        // slot 0 is kept for the root, so the indices start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_rgb_title, 1);
        sViewsWithIds.put(R.id.dialog_tv_r, 2);
        sViewsWithIds.put(R.id.dialog_progress_r, 3);
        sViewsWithIds.put(R.id.dialog_tv_r_value, 4);
        sViewsWithIds.put(R.id.dialog_tv_g, 5);
        sViewsWithIds.put(R.id.dialog_progress_g, 6);
        sViewsWithIds.put(R.id.dialog_tv_g_value, 7);
        sViewsWithIds.put(R.id.dialog_tv_b, 8);
        sViewsWithIds.put(R.id.dialog_progress_b, 9);
        sViewsWithIds.put(R.id.dialog_tv_b_value, 10);
        sViewsWithIds.put(R.id.dialog_rgb_cancel, 11);
        sViewsWithIds.put(R.id.dialog_rgb_confirm, 12);
    }
    /**
     * Starts with every bit set so the binding counts as pending from construction; the
     * constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public DialogRgbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length: the root plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogRgbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so slot 9
        // comes first and the root (slot 0) sixth; a mismatched cast here throws
        // ClassCastException. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root's tag once mapping is done; setRootTag then records this binding on the
        // root view.
        this.dialogRgbLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with the single full-rebind bit.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules an executeBindings pass instead of running it inline, so the
        // flag must be set first.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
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
        // The layout observes no fields, so no change notice marks this binding dirty and every id
        // yields false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a pass only resets the flags, which keeps hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
