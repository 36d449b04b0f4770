package cn.ralravik.data.sql.entity;

/**
 * What every stored health row has: the user, the device (the watch's MAC; for DevMixSport the
 * bound device type) and the upload time (0 = not uploaded yet).
 */
public class BaseData {
    protected String userId;
    protected String devId;
    protected long uploadTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
