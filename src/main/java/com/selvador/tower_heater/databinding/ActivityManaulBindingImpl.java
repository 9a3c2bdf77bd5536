/*
 * Builds the activity_manaul binding along with a child binding for the included title layout, and
 * keeps the two in step. The constructor has mapBindings place the views and the include into
 * slots, hands them to the parent, links the title binding as contained and invalidates both.
 * hasPendingBindings, invalidateAll, setLifecycleOwner and executeBindings each also act on
 * titleLayout. A change reported by the title binding sets a bit in mDirtyFlags.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

/**
 * Concrete binding for activity_manaul: 8 binding slots, slot 0 being the root and slot 1
 * the included title_layout.
 */
public class ActivityManaulBindingImpl extends ActivityManaulBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Inside the view at slot 0, the include tagged title_layout becomes slot 1 and gets its
        // own binding of R.layout.title_layout. The views with ids follow from slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.manual_list, 2);
        sViewsWithIds.put(R.id.main_bottom_group, 3);
        sViewsWithIds.put(R.id.main_bottom_home, 4);
        sViewsWithIds.put(R.id.main_bottom_light, 5);
        sViewsWithIds.put(R.id.main_bottom_eq, 6);
        sViewsWithIds.put(R.id.main_bottom_setting, 7);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityManaulBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityManaulBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, and onFieldChange treats local field 0 as the title binding.
        super(bindingComponent, root, 1
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.selvador.tower_heater.databinding.TitleLayoutBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the title binding to this one as its container, so its rebind requests go through
        // this binding.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll sets 0x2 and title changes set 0x1, so after both the flags read
                // 0x3.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, even when this
        // binding's own flags are clear.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so that observed data in the title layout follows the same lifecycle owner.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.selvador.tower_heater.databinding.TitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.selvador.tower_heater.databinding.TitleLayoutBinding TitleLayout, int fieldId) {
        // Only fieldId 0 marks this binding dirty. Any other id returns false and is ignored.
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
            mDirtyFlags = 0;
        }
        // Runs the title binding's pending work as part of this rebind, after this binding's flags
        // are cleared.
        executeBindingsOn(titleLayout);
    }
}
