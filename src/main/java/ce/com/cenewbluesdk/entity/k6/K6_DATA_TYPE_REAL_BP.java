package ce.com.cenewbluesdk.entity.k6;

/**
 * One blood pressure measurement (time in seconds, mmHg); end marks the last of a batch.
 */
public class K6_DATA_TYPE_REAL_BP {
    private int time;
    private int systolic;
    private int diastolic;
    private boolean end;

    public K6_DATA_TYPE_REAL_BP(int time, int systolic, int diastolic, boolean end) {
        this.time = time;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.end = end;
    }

    public int getTime() {
        return time;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public boolean isEnd() {
        return end;
    }
}
