/*
 * Wires a layout's views into its binding. mapBindings fills a 10-slot array, with slot 0 holding
 * the root and slots 1 to 9 holding the ids in sViewsWithIds, and the private constructor casts
 * those slots into the parent's fields in the parent's parameter order. With no variables or
 * observables, the only state is mDirtyFlags, which invalidateAll sets to 1 and executeBindings
 * clears, both under the object's lock.
 */
package cn.dortafen.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dortafen.sport.R;

public class V2ActivityLiftWristBrightBindingImpl extends V2ActivityLiftWristBrightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_title, 1);
        sViewsWithIds.put(R.id.item_subTitle, 2);
        sViewsWithIds.put(R.id.sw_remind, 3);
        sViewsWithIds.put(R.id.all_ll, 4);
        sViewsWithIds.put(R.id.ll_start_time, 5);
        sViewsWithIds.put(R.id.textView10, 6);
        sViewsWithIds.put(R.id.tv_start_time, 7);
        sViewsWithIds.put(R.id.ll_end_time, 8);
        sViewsWithIds.put(R.id.tv_end_time, 9);
    }

    public V2ActivityLiftWristBrightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 counts the nine mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private V2ActivityLiftWristBrightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's order, so slot 4 comes first and slot 0
        // sits sixth; reordering them would put views in the wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (cn.ralravik.view.MySwitchButton) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks a rebind as pending, so hasPendingBindings returns true until executeBindings runs.
     */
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing is pushed to the views; clearing the flag is all that ends a pending rebind.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
