package com.dalritor.wymc.blemanager;

/**
 * A Bluetooth device found by a scan: its name and address.
 */
public class EntityDevice {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
