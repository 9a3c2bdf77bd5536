/*
 * Connects the home screen's inflated layout to typed view references and keeps the nested title
 * binding in step with it. Two static tables give each id'd view and the included title layout a
 * slot in a 12-entry array, which mapBindings fills from the root view. The private constructor
 * then casts those slots into the base class fields. A dirty-flag word records pending work:
 * invalidateAll marks everything, and a change in the title binding sets its own bit.
 * executeBindings clears the word and forwards execution to the title binding, which is the only
 * rebinding this layout performs.
 */
package com.selvador.tower_heater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * The one include sits under the root (slot 0): the layout tagged "title_layout" lands in slot
     * 1 and is inflated from R.layout.title_layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"title_layout"},
            new int[] {1},
            new int[] {R.layout.title_layout});
        // Slots 2 to 11 follow the root and the include, so the highest slot is 11 and the array
        // needs exactly the 12 entries requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.home_power, 3);
        sViewsWithIds.put(R.id.center_layout, 4);
        sViewsWithIds.put(R.id.home_sound, 5);
        sViewsWithIds.put(R.id.setting_manual, 6);
        sViewsWithIds.put(R.id.volume_layout, 7);
        sViewsWithIds.put(R.id.view2, 8);
        sViewsWithIds.put(R.id.appCompatImageView, 9);
        sViewsWithIds.put(R.id.vol_sb, 10);
        sViewsWithIds.put(R.id.textView22, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bit 0x1 marks a change reported by the title binding and bit 0x2 a full invalidation;
     * starting at all ones makes a binding count as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * The slot count 12 must cover every slot number used in sIncludes and sViewsWithIds, so
     * adding a view with a higher slot means raising it.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must line up with the base constructor's parameters; for
        // example slot 3, keyed to R.id.home_power, is cast to ImageView and passed third. The 1
        // is the number of observed local fields, the title binding at local id 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (com.selvador.tower_heater.databinding.TitleLayoutBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.view.View) bindings[8]
            , (com.selvador.tower_heater.view.IntervalCallBackSeekBar) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the title binding as a child of this one so their rebinds are tied together.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Marks everything dirty so the first binding pass covers this layout and the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced; nothing is lost because
                // the title is invalidated right after.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers hold; if clear, the title binding is asked too,
            // so pending work in either one returns true.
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
            // Stores nothing and reports every variable id as handled.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the title binding observes the same lifecycle as this one.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding; any other id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.selvador.tower_heater.databinding.TitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.selvador.tower_heater.databinding.TitleLayoutBinding TitleLayout, int fieldId) {
        // Only property id 0 from the title binding dirties this layout; other ids return false
        // and leave the flags untouched.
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
            // Flags are cleared before delegating, so a change reported while the title executes
            // sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
}
