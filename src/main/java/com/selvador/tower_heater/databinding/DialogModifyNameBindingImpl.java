/*
 * Binds dialog_modify_name, which has no variables or expressions. The constructor maps the tree
 * into five slots: the root LinearLayout in 0 and modify_ed, modify_clean, dialog_password_cancel
 * and dialog_password_ok in 1 to 4. It hands the four views to the base class, keeps the root
 * privately, tags the root with this binding and calls invalidateAll. Afterwards the only changing
 * state is the one-bit dirty flag, read and written under the instance lock.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Concrete binding for dialog_modify_name: 5 binding slots, slot 0 being the root.
 */
public class DialogModifyNameBindingImpl extends DialogModifyNameBinding {

    /**
     * Null: nothing is included from other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry gives the slot where mapBindings places the view with that id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.modify_ed, 1);
        sViewsWithIds.put(R.id.modify_clean, 2);
        sViewsWithIds.put(R.id.dialog_password_cancel, 3);
        sViewsWithIds.put(R.id.dialog_password_ok, 4);
    }
    /**
     * All bits set until invalidateAll narrows it to 0x1; executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogModifyNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in 0 plus the four id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogModifyNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order is the reverse of the slots: slots 3, 4, 2 and 1 fill cancel, ok,
        // clean and the EditText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag that mapBindings used to find it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root for later lookups.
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
            // Nothing is stored; every call returns true.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observed fields, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag only; the views are left as they are.
            mDirtyFlags = 0;
        }
    }
}
