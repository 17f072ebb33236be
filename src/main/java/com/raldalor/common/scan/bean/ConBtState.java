/*
 * Carries one Bluetooth connection status for JS: a status code, its message and the device
 * address, each set and read through its own accessor. The tests expect such a status as JSON with
 * the keys btAddress, code and msg.
 */
package com.raldalor.common.scan.bean;

/**
 * 蓝牙连接状态，回调给 JS；
 */
public class ConBtState {

    //状态码：1001 链接成功，1002 链接断开，1003 链接失败；
    private int code;
    //状态说明；
    private String msg;
    //蓝牙链接的固化地址；
    private String btAddress;

    /**
     * 获取状态码
     * @return
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 获取状态说明
     * @return
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 获取蓝牙链接的固化地址
     * @return
     */
    public String getBtAddress() {
        return btAddress;
    }

    public void setBtAddress(String btAddress) {
        this.btAddress = btAddress;
    }
}
