/*
 * Holds a Bluetooth device's name and address as a plain bean; scanBluetoothDevice builds one per
 * bonded device and serializes the list to JSON through its getters.
 */
package com.raldalor.common.scan.bean;

/**
 * 蓝牙模块使用的帮助类；
 */
public class DeviceHelper {

    //蓝牙对象的获取；
    private String deviceName;
    private String bDAddress;

    /**
     * The no-argument constructor leaves both fields null until the setters fill them.
     */
    public DeviceHelper(){

    }

    /**
     * 设置蓝牙设备对象信息
     * @param deviceName 蓝牙对象的名称
     * @param bDAddress 蓝牙链接的固化地址
     */
    public DeviceHelper(String deviceName,String bDAddress){
        this.deviceName=deviceName;
        this.bDAddress=bDAddress;
    }

    /**
     * 获取蓝牙对象的名称
     * @return
     */
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 获取蓝牙对象的固定蓝牙地址
     * @return
     */
    public String getbDAddress() {
        return bDAddress;
    }

    public void setbDAddress(String bDAddress) {
        this.bDAddress = bDAddress;
    }
}
