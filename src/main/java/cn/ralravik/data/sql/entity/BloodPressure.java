/*
 * Value holder for a blood pressure reading. The constructor sets the time and both pressures, and
 * only getters follow; user, device and upload time come through the BaseData setters.
 */
package cn.ralravik.data.sql.entity;

/**
 * One blood pressure reading: time in seconds, pressures in mmHg.
 */
public class BloodPressure extends BaseData {
    private long time;
    private int systolicPressure;
    private int diastolicPressure;

    public BloodPressure(long time, int systolicPressure, int diastolicPressure) {
        this.time = time;
        this.systolicPressure = systolicPressure;
        this.diastolicPressure = diastolicPressure;
    }

    public long getTime() {
        return time;
    }

    public int getSystolicPressure() {
        return systolicPressure;
    }

    public int getDiastolicPressure() {
        return diastolicPressure;
    }
}
