/*
 * Binds each BloodOxygen entry to a V2BloodPressureItemView, passing the entry's value through
 * setValueOxygen together with the adapter's fixed upper and lower bounds of 100 and 80.
 */
package cn.dradanor.view.adapter;

import cn.ralravik.data.sql.entity.BloodOxygen;
import cn.ralravik.view.V2BloodPressureItemView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;

public class V2BloodOxygenTopAdapter extends CommonAdapter<BloodOxygen> {



    public V2BloodOxygenTopAdapter() {
        super(R.layout.item_v2_blood_pressure_top_view);
    }

    private int maxOxygen = 100;
    private int minOxygen = 80;

    @Override
    protected void convert(BaseViewHolder helper, BloodOxygen bloodOxygen) {
        // Null entries are skipped, so a recycled row keeps its earlier value.
        if (bloodOxygen != null) {
            V2BloodPressureItemView itemView = helper.findView(R.id.rl_blood_pressure);
            itemView.setValueOxygen(maxOxygen, minOxygen, bloodOxygen.getOvalue());
        }
    }
}
