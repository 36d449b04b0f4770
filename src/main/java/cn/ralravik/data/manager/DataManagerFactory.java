/*
 * Hands out one lazily created manager of each kind, all built on the same HealthDbHelper, so they
 * write to one database. Every getter is synchronized on the factory, so two threads asking at
 * once get the same manager. The whole factory, with its helper and managers, is replaced when
 * App.getInstance() returns a different Application.
 */
package cn.ralravik.data.manager;

import cn.ralravik.App;
import cn.ralravik.data.sql.HealthDbHelper;

/**
 * The health data managers, all over one database. Managers are made on first use.
 */
public class DataManagerFactory {
    private static DataManagerFactory instance;

    private final App app;
    private final HealthDbHelper helper;
    private DevSportDataManager devSportDataManager;
    private HeartDataManager heartDataManager;
    private SleepDataManager sleepDataManager;
    private GpsDataManager gpsDataManager;
    private BloodPressureManager bloodPressureManager;
    private BloodOxygenManager bloodOxygenManager;

    private DataManagerFactory() {
        app = App.getInstance();
        // Each factory has one helper, and every manager this factory makes is given it.
        helper = new HealthDbHelper(app);
    }

    /**
     * One factory per Application: a new Application (a new process, or a new test) gets its own
     * database.
     */
    public static synchronized DataManagerFactory getInstance() {
        // This compares by reference: after App.getInstance() changes, the next call drops the old
        // factory and its managers and opens a new helper.
        if (instance == null || instance.app != App.getInstance()) {
            instance = new DataManagerFactory();
        }
        return instance;
    }

    public synchronized DevSportDataManager getDevSportDataManager() {
        // The first call makes the manager, and later calls return the same one.
        if (devSportDataManager == null) devSportDataManager = new DevSportDataManager(helper);
        return devSportDataManager;
    }

    public synchronized HeartDataManager getHeartDataManager() {
        if (heartDataManager == null) heartDataManager = new HeartDataManager(helper);
        return heartDataManager;
    }

    public synchronized SleepDataManager getSleepDataManager() {
        if (sleepDataManager == null) sleepDataManager = new SleepDataManager(helper);
        return sleepDataManager;
    }

    public synchronized GpsDataManager getGpsDataManager() {
        if (gpsDataManager == null) gpsDataManager = new GpsDataManager(helper);
        return gpsDataManager;
    }

    public synchronized BloodPressureManager getBloodPressureManager() {
        if (bloodPressureManager == null) bloodPressureManager = new BloodPressureManager(helper);
        return bloodPressureManager;
    }

    public synchronized BloodOxygenManager getBloodOxygenManager() {
        if (bloodOxygenManager == null) bloodOxygenManager = new BloodOxygenManager(helper);
        return bloodOxygenManager;
    }
}
