package cn.ralravik.data.sql.entity;

/**
 * One half-hour sport slot. Stored values are cumulative from the start of the day up to the end
 * of this slot; startSecs is the slot's start in milliseconds.
 */
public class DevSport extends BaseData {
    private long startSecs;
    private int walkSteps;
    private int runSteps;
    private int calories;
    private int distance;
    private int duration;

    public DevSport() {
    }

    public DevSport(long startSecs, String userId, int walkSteps, int runSteps, int calories, int distance, int duration, int uploadTime, String devId) {
        this.startSecs = startSecs;
        this.userId = userId;
        this.walkSteps = walkSteps;
        this.runSteps = runSteps;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
        this.uploadTime = uploadTime;
        this.devId = devId;
    }

    public long getStartSecs() {
        return startSecs;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public void setWalkSteps(int walkSteps) {
        this.walkSteps = walkSteps;
    }

    /** cal */
    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    /** metres */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /** seconds */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
