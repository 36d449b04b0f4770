package ce.com.cenewbluesdk.proxy;

/**
 * Parses what the watch sends and hands each item to the listeners of its key
 * ("RCVD_MUSIC_CONTROL_k6", "RCVD_SLEEP_DATA_k6", ...).
 */
public interface IK6AnalysiDevRcvDataManager {
    void addBleDataResultListner(String key, K6BleDataResult<?> result);
}
