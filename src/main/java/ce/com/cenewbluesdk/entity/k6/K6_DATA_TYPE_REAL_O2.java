package ce.com.cenewbluesdk.entity.k6;

/**
 * One blood oxygen measurement (time in seconds, value in %); end marks the last of a batch.
 */
public class K6_DATA_TYPE_REAL_O2 {
    private int time;
    private int value;
    private boolean end;

    public K6_DATA_TYPE_REAL_O2(int time, int value, boolean end) {
        this.time = time;
        this.value = value;
        this.end = end;
    }

    public int getTime() {
        return time;
    }

    public int getValue() {
        return value;
    }

    public boolean isEnd() {
        return end;
    }
}
