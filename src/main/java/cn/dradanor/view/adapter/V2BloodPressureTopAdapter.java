/*
 * Binds each BloodPressure entry to the same item view as the oxygen list, handing it systolic and
 * diastolic readings through setValue with fixed bounds of 150 and 30.
 */
package cn.dradanor.view.adapter;

import cn.ralravik.data.sql.entity.BloodPressure;
import cn.ralravik.view.V2BloodPressureItemView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;

public class V2BloodPressureTopAdapter extends CommonAdapter<BloodPressure> {



    public V2BloodPressureTopAdapter() {
        super(R.layout.item_v2_blood_pressure_top_view);
    }

    private int maxPressure = 150;
    private int minPressure = 30;

    @Override
    protected void convert(BaseViewHolder helper, BloodPressure bloodPressure) {
        // A null entry is skipped, so a recycled row keeps its earlier readings.
        if (bloodPressure != null) {
            V2BloodPressureItemView itemView = helper.findView(R.id.rl_blood_pressure);
            itemView.setValue(maxPressure, minPressure, bloodPressure.getSystolicPressure(), bloodPressure.getDiastolicPressure());
        }
    }
}
