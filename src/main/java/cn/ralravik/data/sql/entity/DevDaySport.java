/*
 * Carries one day's sport totals, keyed like dev_day_sport by the date string plus user and
 * device. The constructor fills every field, the inherited ones included. The day stays fixed,
 * while the four totals can be changed afterwards.
 */
package cn.ralravik.data.sql.entity;

/**
 * The sport totals of one day ("yyyy-MM-dd").
 */
public class DevDaySport extends BaseData {
    private String sportDay;
    private int walkSteps;
    private int calories;
    private int distance;
    private int duration;

    /**
     * uploadTime arrives as an int and widens to BaseData's long field; 0 means not uploaded yet.
     */
    public DevDaySport(String sportDay, String userId, int walkSteps, int calories, int distance, int duration, int uploadTime, String devId) {
        this.sportDay = sportDay;
        this.userId = userId;
        this.walkSteps = walkSteps;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
        this.uploadTime = uploadTime;
        this.devId = devId;
    }

    public String getSportDay() {
        return sportDay;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public void setWalkSteps(int walkSteps) {
        this.walkSteps = walkSteps;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
