package cn.ralravik.entity;

import cn.ralravik.HomeHistory.HistoryDataActivity;

/**
 * What a history bar carries for its marker: the metric shown and the period's duration (seconds).
 */
public class BarExtraData {
    private final int duration;
    private final HistoryDataActivity.DataType dataType;

    public BarExtraData(int duration, HistoryDataActivity.DataType dataType) {
        this.duration = duration;
        this.dataType = dataType;
    }

    public int getDuration() {
        return duration;
    }

    public HistoryDataActivity.DataType getDataType() {
        return dataType;
    }
}
