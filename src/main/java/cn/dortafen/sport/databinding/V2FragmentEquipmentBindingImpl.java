/*
 * Binds the equipment screen's layout, which has no data variables: a 36-slot view map taken from
 * the root gives the base class its typed views, including the root CoordinatorLayout at slot 0. A
 * dirty flag guarded by this object's lock is set to 1 by invalidateAll and cleared by
 * executeBindings, which binds nothing else. hasPendingBindings is therefore true only from
 * construction or an invalidation until the next binding pass.
 */
package cn.dortafen.sport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.dortafen.sport.R;

public class V2FragmentEquipmentBindingImpl extends V2FragmentEquipmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here are the array indices the constructor casts: app_bar at 1 becomes
        // bindings[1] as AppBarLayout, and slot 0 is left for the root.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.fl_rootview, 2);
        sViewsWithIds.put(R.id.iv_richscan, 3);
        sViewsWithIds.put(R.id.add_device, 4);
        sViewsWithIds.put(R.id.fl_device, 5);
        sViewsWithIds.put(R.id.device_icon_bg, 6);
        sViewsWithIds.put(R.id.device_icon, 7);
        sViewsWithIds.put(R.id.ll_device_des, 8);
        sViewsWithIds.put(R.id.tv_binded_devicename, 9);
        sViewsWithIds.put(R.id.device_state, 10);
        sViewsWithIds.put(R.id.tv_state, 11);
        sViewsWithIds.put(R.id.battery_pb, 12);
        sViewsWithIds.put(R.id.btn_unbind, 13);
        sViewsWithIds.put(R.id.watch_face, 14);
        sViewsWithIds.put(R.id.miv_contacts, 15);
        sViewsWithIds.put(R.id.miv_qr_code, 16);
        sViewsWithIds.put(R.id.music_control, 17);
        sViewsWithIds.put(R.id.take_photo, 18);
        sViewsWithIds.put(R.id.find_bracelet, 19);
        sViewsWithIds.put(R.id.alarm_setting, 20);
        sViewsWithIds.put(R.id.drink_remind, 21);
        sViewsWithIds.put(R.id.setting_long, 22);
        sViewsWithIds.put(R.id.lift_wrist_bright, 23);
        sViewsWithIds.put(R.id.not_disturb, 24);
        sViewsWithIds.put(R.id.time_format, 25);
        sViewsWithIds.put(R.id.weather_setting, 26);
        sViewsWithIds.put(R.id.phone_call, 27);
        sViewsWithIds.put(R.id.app_notification, 28);
        sViewsWithIds.put(R.id.automatic_heart_monitoring, 29);
        sViewsWithIds.put(R.id.menstrual_cycle, 30);
        sViewsWithIds.put(R.id.mark_remind, 31);
        sViewsWithIds.put(R.id.background_permission, 32);
        sViewsWithIds.put(R.id.application_settings, 33);
        sViewsWithIds.put(R.id.device_update, 34);
        sViewsWithIds.put(R.id.setting_mark, 35);
    }

    public V2FragmentEquipmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 36 is the highest slot used, 35 for setting_mark, plus one for slot 0; an id
        // given a higher slot must raise it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private V2FragmentEquipmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's parameter order, not slot order: the first is
        // bindings[4] (add_device) and the second bindings[20] (alarm_setting), so a new view must
        // go in at its parameter position with the matching slot index.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (cn.ralravik.view.MyItemView) bindings[20]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (cn.ralravik.view.MyItemView) bindings[28]
            , (cn.ralravik.view.MyItemView) bindings[33]
            , (cn.ralravik.view.MyItemView) bindings[29]
            , (cn.ralravik.view.MyItemView) bindings[32]
            , (android.widget.ProgressBar) bindings[12]
            , (com.xuexiang.xui.widget.alpha.XUIAlphaTextView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (cn.ralravik.view.MyItemView) bindings[34]
            , (cn.ralravik.view.MyItemView) bindings[21]
            , (cn.ralravik.view.MyItemView) bindings[19]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (cn.ralravik.view.MyItemView) bindings[23]
            , (android.widget.LinearLayout) bindings[8]
            , (cn.ralravik.view.MyItemView) bindings[31]
            , (cn.ralravik.view.MyItemView) bindings[30]
            , (cn.ralravik.view.MyItemView) bindings[15]
            , (cn.ralravik.view.MyItemView) bindings[16]
            , (cn.ralravik.view.MyItemView) bindings[17]
            , (cn.ralravik.view.MyItemView) bindings[24]
            , (cn.ralravik.view.MyItemView) bindings[27]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (cn.ralravik.view.MyItemView) bindings[22]
            , (android.view.View) bindings[35]
            , (cn.ralravik.view.MyItemView) bindings[18]
            , (cn.ralravik.view.MyItemView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (cn.ralravik.view.MyItemView) bindings[14]
            , (cn.ralravik.view.MyItemView) bindings[26]
            );
        // Clears the tag of the root view held by the base class before setRootTag stores this
        // binding on it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so a pending binding is reported until
        // executeBindings runs.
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
            // Any non-zero flag counts: the initial all-ones value and the 1 from invalidateAll
            // both report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passes a local field count of 0), so a
        // change here never causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is reported as set though nothing is stored, since this class keeps no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass, as there are no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
