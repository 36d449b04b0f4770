package ce.com.cenewbluesdk.entity.k6;

/**
 * A music command for the watch and its data (10: the volume, one byte; 7: the track name).
 */
public class K6_DATA_TYPE_MUSIC_CONTROL {
    private int cmd;
    private byte[] data;

    public K6_DATA_TYPE_MUSIC_CONTROL(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
    }

    public int getCmd() {
        return cmd;
    }

    public byte[] getData() {
        return data;
    }
}
