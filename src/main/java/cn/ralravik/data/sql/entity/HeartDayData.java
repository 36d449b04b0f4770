package cn.ralravik.data.sql.entity;

/**
 * The heart readings of one day and type: startTime is the day's start (ms), avgHeart holds the
 * SUM of the readings and count their number, so the average is avgHeart / count.
 */
public class HeartDayData extends BaseData {
    private long startTime;
    private int avgHeart;
    private int count;
    private int maxHeart;
    private int minHeart;
    private int type;

    public HeartDayData(long startTime, String userId, int avgHeart, int count, int maxHeart, int minHeart, int type, String devId) {
        this.startTime = startTime;
        this.userId = userId;
        this.avgHeart = avgHeart;
        this.count = count;
        this.maxHeart = maxHeart;
        this.minHeart = minHeart;
        this.type = type;
        this.devId = devId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
