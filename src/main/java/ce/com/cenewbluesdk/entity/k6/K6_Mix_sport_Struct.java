/*
 * Holds one parsed workout record as an immutable value; K6AnalysiDevManager builds it from a
 * MIX_SPORT frame and hands lists of it to listeners.
 */
package ce.com.cenewbluesdk.entity.k6;

/**
 * One workout: start and end in ms, heart rates, calories, sport type, distance (m), steps and
 * speeds (km/h).
 */
public class K6_Mix_sport_Struct {
    /**
     * Milliseconds: the parser multiplies the frame's unsigned seconds by 1000, e.g. 100 becomes
     * 100000, which needs a long.
     */
    private long startTime;
    private long endTime;
    private int avgHr;
    private int maxHr;
    private int calories;
    private int sport_type;
    private int distance;
    private int step;
    /**
     * Parsed from an unsigned short divided by 100, so 1250 gives 12.5 and the top is 655.35.
     */
    private float maxSpeed;
    private float avgSpeed;

    /**
     * sport_type comes third, unlike the field order, matching the order the parser reads; every
     * argument is positional, so a swap of ints compiles silently.
     */
    public K6_Mix_sport_Struct(long startTime, long endTime, int sport_type, int avgHr, int maxHr, int calories,
                               int distance, int step, float maxSpeed, float avgSpeed) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sport_type = sport_type;
        this.avgHr = avgHr;
        this.maxHr = maxHr;
        this.calories = calories;
        this.distance = distance;
        this.step = step;
        this.maxSpeed = maxSpeed;
        this.avgSpeed = avgSpeed;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public int getCalories() {
        return calories;
    }

    public int getSport_type() {
        return sport_type;
    }

    public int getDistance() {
        return distance;
    }

    public int getStep() {
        return step;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }
}
