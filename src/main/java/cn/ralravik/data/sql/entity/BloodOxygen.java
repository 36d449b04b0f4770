package cn.ralravik.data.sql.entity;

/**
 * One blood oxygen reading: time in seconds, oxygen saturation in percent.
 */
public class BloodOxygen extends BaseData {
    private long time;
    private int ovalue;

    public BloodOxygen(long time, int ovalue) {
        this.time = time;
        this.ovalue = ovalue;
    }

    public long getTime() {
        return time;
    }

    public int getOvalue() {
        return ovalue;
    }
}
