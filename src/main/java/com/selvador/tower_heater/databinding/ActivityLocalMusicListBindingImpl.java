package com.selvador.tower_heater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvador.tower_heater.R;

/**
 * Concrete binding for activity_local_music_list. It maps the tree into 6 slots, fills the parent
 * fields from them and registers localMusicTitle as a child binding. There are no variables, so
 * the dirty flags only signal that a rebind is pending. A rebind clears them and runs the child's
 * bindings.
 */
public class ActivityLocalMusicListBindingImpl extends ActivityLocalMusicListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Unlike the other activity bindings, the include sits under slot 1, the RelativeLayout,
        // and its binding goes to slot 2. The total of 6 slots must match the count given to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"title_layout"},
            new int[] {2},
            new int[] {R.layout.title_layout});
        // Slots 3 to 5 are found by id, slot 0 is the root, slot 1 is the RelativeLayout parent
        // and slot 2 is the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.play_list_queue, 3);
        sViewsWithIds.put(R.id.dialog, 4);
        sViewsWithIds.put(R.id.songename_sideBar, 5);
    }
    /**
     * Bit 0x1 is set by a change in localMusicTitle and bit 0x2 by invalidateAll. The constructor
     * replaces the all-ones start value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLocalMusicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLocalMusicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to RelativeLayout and becomes the field titleLayout, while slot 2 becomes
        // localMusicTitle; swapping them would throw ClassCastException. The 1 reserves observable
        // slot 0 for localMusicTitle.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (com.selvador.tower_heater.databinding.TitleLayoutBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.selvador.tower_heater.view.SideBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The RelativeLayout is tagged as the parent of the include, so its tag is cleared
        // together with the root's.
        this.titleLayout.setTag(null);
        // Makes localMusicTitle a child binding whose bindings run in this binding's pass.
        setContainedBinding(this.localMusicTitle);
        // Stores this binding on the root view so a later bind on it returns this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops a pending 0x1 bit, which loses nothing because 0x2 already
                // forces a rebind.
                mDirtyFlags = 0x2L;
        }
        localMusicTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked only after this object's lock is released.
        if (localMusicTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id returns true and the value is ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        localMusicTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLocalMusicTitle((com.selvador.tower_heater.databinding.TitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLocalMusicTitle(com.selvador.tower_heater.databinding.TitleLayoutBinding LocalMusicTitle, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which asks the base class for a rebind.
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
            // Cleared before the child runs, so a change during the pass marks the binding dirty
            // again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(localMusicTitle);
    }
}
