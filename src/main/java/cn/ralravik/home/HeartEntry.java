package cn.ralravik.home;

import com.github.mikephil.charting.data.Entry;

/**
 * A heart-rate chart point with the date shown in its marker; type 2 marks an abnormal reading.
 */
public class HeartEntry extends Entry {
    public String mHeartDate;
    public int mHeartType;

    public HeartEntry(float x, float y, String heartDate, int heartType) {
        super(x, y);
        mHeartDate = heartDate;
        mHeartType = heartType;
    }
}
