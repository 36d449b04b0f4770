/*
 * Holds either one stored sleep segment or a whole day that SleepDataManager.getDataList merged
 * from several segments. A merged day keeps the start of its first segment and the end of its
 * last, sums the minutes and joins the details. The fields mirror the sleep table, and toString
 * lists every one of them, inherited ones included.
 */
package cn.ralravik.data.sql.entity;

/**
 * One night's sleep: start and end in seconds, sleepDay the start (seconds) of the local day the
 * sleeper woke on, deep, light and total minutes, and the detail JSON of [{"type": minutes}, ...].
 */
public class SleepData extends BaseData {
    private long startTime;
    private long endTime;
    /**
     * Handed in as the wake-up time in seconds, then rewritten to the start of that local day
     * before it is stored; getDataList groups segments on this value.
     */
    private long sleepDay;
    /**
     * In minutes. getDataList adds each segment's value to it, relying on a new object starting at
     * the int default 0.
     */
    private int deepTime;
    private int lightTime;
    private int sleepTime;
    /**
     * Starts as an empty JSON array rather than null, so a new instance always carries valid JSON.
     */
    private String sleepDetail = "[]";

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getSleepDay() {
        return sleepDay;
    }

    public void setSleepDay(long sleepDay) {
        this.sleepDay = sleepDay;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getSleepDetail() {
        return sleepDetail;
    }

    public void setSleepDetail(String sleepDetail) {
        this.sleepDetail = sleepDetail;
    }

    @Override
    public String toString() {
        return "SleepData{userId=" + userId + ", devId=" + devId + ", start=" + startTime + ", end=" + endTime + ", sleepDay=" + sleepDay
                + ", deep=" + deepTime + ", light=" + lightTime + ", total=" + sleepTime + ", detail=" + sleepDetail + "}";
    }
}
