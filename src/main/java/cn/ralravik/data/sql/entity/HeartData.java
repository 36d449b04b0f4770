package cn.ralravik.data.sql.entity;

/**
 * One heart-rate reading: time in seconds, beats per minute, type 0 = daily, 1 = during sport.
 */
public class HeartData extends BaseData {
    private int type;
    private long startTime;
    private int heartNumber;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getHeartNumber() {
        return heartNumber;
    }

    public void setHeartNumber(int heartNumber) {
        this.heartNumber = heartNumber;
    }
}
