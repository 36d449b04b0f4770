package cn.ralravik.HomeHistory;

import android.app.Activity;

/**
 * The history screen. Only its DataType, the metric a history chart shows, is used so far.
 */
public class HistoryDataActivity extends Activity {

    public enum DataType {
        STEP, CALORIE, DISTANCE, DURATION, SLEEP, Heart
    }
}
