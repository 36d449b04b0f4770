package ce.com.cenewbluesdk.entity;

import java.io.Serializable;

import ce.com.cenewbluesdk.scan.K6ManufacturerInfo;

/**
 * One watch found by the BLE scan: name, MAC, signal strength and the parsed advertising data.
 * Two devices are equal when their MAC is.
 */
public class Device implements Serializable {
    private final String name;
    private final String address;
    private final int rssi;
    private final K6ManufacturerInfo info;

    public Device(String name, String address, int rssi, K6ManufacturerInfo info) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public K6ManufacturerInfo getInfo() {
        return info;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && address != null && address.equals(((Device) o).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }
}
