/*
 * Concrete binding for the GPS sport map layout: it maps four slots from the root and passes the
 * three buttons up, and it keeps no dirty state, so invalidation and binding passes do nothing.
 */
package cn.dortafen.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.dortafen.sport.R;

public class V2FragmentGpsSportDetailMapBindingImpl extends V2FragmentGpsSportDetailMapBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.map, 1);
        sViewsWithIds.put(R.id.location, 2);
        sViewsWithIds.put(R.id.go_timer, 3);
    }

    public V2FragmentGpsSportDetailMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private V2FragmentGpsSportDetailMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in goTimer, location, map order, so slots 3, 2 and 1 are read in reverse of
        // how the table numbers them.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[3],
                (android.widget.Button) bindings[2], (android.widget.Button) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        // invalidateAll is empty here, so no rebind is requested and hasPendingBindings stays
        // false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    protected void executeBindings() {
    }
}
