package ce.com.cenewbluesdk.entity.k6;

/**
 * One sleep state change: sleepTime in seconds, sleepType 1 fell asleep, 2 deep, 3 light, 4 woke.
 */
public class K6_Sleep {
    private int sleepTime;
    private int sleepType;

    public K6_Sleep(int sleepTime, int sleepType) {
        this.sleepTime = sleepTime;
        this.sleepType = sleepType;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public int getSleepType() {
        return sleepType;
    }
}
