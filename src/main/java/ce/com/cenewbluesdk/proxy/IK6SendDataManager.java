package ce.com.cenewbluesdk.proxy;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_MUSIC_CONTROL;

/**
 * Encodes commands for the watch and writes them. Each send reports 1 (written) or 0 (failed) to
 * the listeners of its key "SEND_" + the command's name (e.g. "SEND_K6_DATA_TYPE_MUSIC_CONTROL").
 */
public interface IK6SendDataManager {
    void addSendDataResultListner(String key, K6BleDataResult<Integer> result);

    void sendK6_DATA_TYPE_MUSIC_CONTROL(K6_DATA_TYPE_MUSIC_CONTROL info);

    /**
     * Asks the watch for its classic-Bluetooth (BT EDR) address; the answer is stored as the A2DP MAC.
     */
    void sendK6_SEND_DATA_TYPE_BTEDR_ADDR();

    /**
     * Switches the watch to the watch face at index.
     */
    void sendK6_DATA_TYPE_WATCH_FACE_SYNC(int index);

    /**
     * Sends a watch face file to be stored at index; the watch reports its progress, and 100 ends
     * the transfer (Message what K6AnalysiDevManager.MSG_WATCH_FACE_DONE, arg1 index).
     */
    void sendK6_DATA_TYPE_WATCH_FACE_FILE(int index, byte[] file);

    /**
     * Asks the watch to send the data of type (K6AnalysiDevManager.TYPE_DEV_INFO, TYPE_WATCH_FACE_INFO, ...).
     */
    void sendK6_DATA_TYPE_REQUEST(int type);
}
