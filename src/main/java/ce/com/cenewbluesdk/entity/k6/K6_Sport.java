/*
 * Holds one sport record as an immutable value, built from five consecutive ints of a SPORT frame.
 */
package ce.com.cenewbluesdk.entity.k6;

/**
 * One half-hour sport record: start time in seconds, steps, calories, distance (m), duration (s).
 */
public class K6_Sport {
    private int time;
    private int walkSteps;
    private int calories;
    private int distance;
    private int duration;

    /**
     * Arguments follow the frame's field order, each read with signed getInt, so a wire value
     * above 2147483647 arrives negative.
     */
    public K6_Sport(int time, int walkSteps, int calories, int distance, int duration) {
        this.time = time;
        this.walkSteps = walkSteps;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
    }

    public int getTime() {
        return time;
    }

    public int getWalkSteps() {
        return walkSteps;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
