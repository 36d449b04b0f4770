/*
 * Mutable holder for one workout that mirrors the mix_sport columns, which GpsDataManager writes
 * one getter per column. It has only the default constructor, so every value is set field by
 * field. reserveInt_1 has a getter but no setter here, so a plain instance reads the int default
 * 0, the same as the column default.
 */
package cn.ralravik.data.sql.entity;

/**
 * One workout: start and end in ms, total time in seconds, distance in metres, calories in cal,
 * count the steps, speeds in km/h. reserveInt_1 is the sport type's group.
 */
public class DevMixSport extends BaseData {
    /**
     * In ms, unlike the seconds used by heart and sleep. Together with userId it forms the
     * mix_sport primary key, so two workouts of one user that start at the same ms share a single
     * row.
     */
    private long startTime;
    private long endTime;
    private int sportType;
    private int reserveInt_1;
    private int avgHeart;
    private int maxHeart;
    private int calorie;
    private int distance;
    private int count;
    /**
     * Stored as given; it is not derived from endTime minus startTime anywhere in this class.
     */
    private int totalTime;
    /**
     * The speeds are floats stored in REAL columns; the other metrics are whole numbers in INTEGER
     * columns.
     */
    private float maxSpeed;
    private float speed;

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

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getReserveInt_1() {
        return reserveInt_1;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
