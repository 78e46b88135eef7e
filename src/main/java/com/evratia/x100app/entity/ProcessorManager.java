/*
 * Keeps one app-wide set of found devices behind getInstance; addDevice refuses an entry equal to
 * one already held and reports that by returning false.
 */
package com.evratia.x100app.entity;

import androidx.collection.ArraySet;

import com.evratia.x100app.bean.DevicesBean;

import java.util.ArrayList;
import java.util.Set;

public class ProcessorManager {
    /**
     * 设备列表
     */
    private final Set<DevicesBean> devicesList;
    private static ProcessorManager instance;

    public static synchronized ProcessorManager getInstance() {
        if (instance == null) {
            instance = new ProcessorManager();
        }
        return instance;
    }

    public ProcessorManager() {
        this.devicesList = new ArraySet<>(10);
    }

    public boolean addDevice(DevicesBean deviceInfo) {
        return devicesList.add(deviceInfo);
    }

    public ArrayList<DevicesBean> getDevicesList() {
        // Returns a copy, so callers can keep or change the list while the set is cleared or
        // refilled.
        return new ArrayList<>(devicesList);
    }

    public void clearDeviceList() {
        devicesList.clear();
    }
}
