/*
 * Connects the LED screen's inflated layout to the typed fields declared in FragmentLedBinding and
 * keeps its included title binding in step. Static tables give the title include and each id'd
 * view a slot in a 13-entry array, which mapBindings fills from the root view. The private
 * constructor casts each slot into its field. The dirty-flag word is set by invalidateAll or by a
 * change reported from the title binding. executeBindings clears it and only runs the title's
 * bindings, so this layout holds no expressions of its own.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

public class FragmentLedBindingImpl extends FragmentLedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Root is slot 0 and the layout tagged "title_layout" goes into slot 1, built from
        // R.layout.title_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        // Ids take slots 2 to 12, so the highest slot is 12 and the array must hold the 13 entries
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.light_sw, 3);
        sViewsWithIds.put(R.id.light_vp, 4);
        sViewsWithIds.put(R.id.light_group, 5);
        sViewsWithIds.put(R.id.light_group_left, 6);
        sViewsWithIds.put(R.id.light_group_center, 7);
        sViewsWithIds.put(R.id.light_group_right, 8);
        sViewsWithIds.put(R.id.divider_1, 9);
        sViewsWithIds.put(R.id.bright_sb, 10);
        sViewsWithIds.put(R.id.appCompatTextView2, 11);
        sViewsWithIds.put(R.id.mask, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bit 0x1 is a title-binding change and 0x2 a full invalidation; the all-ones start value
     * makes hasPendingBindings true from construction.
     */
    private long mDirtyFlags = -1L;

    /**
     * 13 must stay above every slot number in the two tables; a view mapped to slot 13 would need
     * a larger count.
     */
    public FragmentLedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the FragmentLedBinding constructor: appCompatTextView2 from slot 11,
        // brightSb from 10, divider1 from 9, and so on. The 1 declares one observed local field,
        // the title binding at id 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.selvador.tower_heater.view.IntervalCallBackSeekBar) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.CheckBox) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.selvador.tower_heater.databinding.TitleLayoutBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches the title binding as a child so rebinding the parent also reaches it.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Sets the first pass to bind everything, including the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending title bit; this is harmless because the next line
                // invalidates the title itself.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either this layout or the title having pending work makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // No variable is stored, and every id is reported as handled.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the title binding on the same lifecycle owner as the parent.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the title binding, is handled; anything else returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.selvador.tower_heater.databinding.TitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.selvador.tower_heater.databinding.TitleLayoutBinding TitleLayout, int fieldId) {
        // Property id 0 from the title sets bit 0x1 and returns true; any other property id is
        // ignored.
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
            // Clearing first means a change that arrives during the title's execution leaves its
            // bit set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
}
