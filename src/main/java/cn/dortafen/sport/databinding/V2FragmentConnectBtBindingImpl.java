/*
 * Binds the connect-screen layout, which has no data variables: it maps thirteen view slots from
 * the root once and hands twelve of them to the base class as typed fields. The dirty flag only
 * records that a rebind was asked for; executeBindings clears it without touching any view, so the
 * requestRebind in invalidateAll has nothing to bind.
 */
package cn.dortafen.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dortafen.sport.R;

public class V2FragmentConnectBtBindingImpl extends V2FragmentConnectBtBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 12; slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        // Each slot number is the array index the constructor casts: radar_view is put at 10, so
        // bindings[10] is the value cast to RadarView, and renumbering an id here means changing
        // the matching cast.
        sViewsWithIds.put(R.id.cancel_button, 1);
        sViewsWithIds.put(R.id.center_icon, 2);
        sViewsWithIds.put(R.id.device_icon1, 3);
        sViewsWithIds.put(R.id.device_icon2, 4);
        sViewsWithIds.put(R.id.device_icon3, 5);
        sViewsWithIds.put(R.id.device_name1, 6);
        sViewsWithIds.put(R.id.device_name2, 7);
        sViewsWithIds.put(R.id.device_name3, 8);
        sViewsWithIds.put(R.id.pair_layout, 9);
        sViewsWithIds.put(R.id.radar_view, 10);
        sViewsWithIds.put(R.id.scan_layout, 11);
        sViewsWithIds.put(R.id.state_description, 12);
    }

    /**
     * Java runs this initializer after the super constructor returns and before the rest of the
     * constructor body, so the all-ones value holds only until invalidateAll sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public V2FragmentConnectBtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-element array from the root, placing each view whose id is in the
        // table at its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private V2FragmentConnectBtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (cn.dradanor.widget.RadarView) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the flag non-zero, so hasPendingBindings reports true until executeBindings runs.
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
            return mDirtyFlags != 0;
        }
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
