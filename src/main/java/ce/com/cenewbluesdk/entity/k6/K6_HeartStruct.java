package ce.com.cenewbluesdk.entity.k6;

/**
 * One heart-rate sample: time in seconds, beats per minute.
 */
public class K6_HeartStruct {
    private int time;
    private int heartNums;

    public K6_HeartStruct(int time, int heartNums) {
        this.time = time;
        this.heartNums = heartNums;
    }

    public int getTime() {
        return time;
    }

    public int getHeartNums() {
        return heartNums;
    }
}
