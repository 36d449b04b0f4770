package cn.ralravik.data.sql.entity;

/**
 * One pace split of a GPS sport: the time it was reached (seconds), the distance it covers in
 * metres (reserveInt_2) and its speed in km/h, which GpsPaceView works out.
 */
public class GpsStepInfoPoint {
    private long time;
    private int reserveInt_2;
    private float speed;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getReserveInt_2() {
        return reserveInt_2;
    }

    public void setReserveInt_2(int reserveInt_2) {
        this.reserveInt_2 = reserveInt_2;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
