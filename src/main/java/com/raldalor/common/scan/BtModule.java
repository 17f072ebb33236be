/*
 * Exposes Bluetooth receipt-printer control to Weex JavaScript: listing bonded devices, connecting
 * to one, and sending printer command bytes. A connect stores the JS callback and address, creates
 * a BluetoothService wired to mHandler once, and that handler turns the service's messages into
 * JSON status objects on the kept-alive callback. Print methods pick or build command byte arrays
 * and pass them to SendDataByte, which writes only while the service reports connected. Print
 * calls therefore have effect only after a successful startBluetoothConnect, and stopService
 * clears the connection state. Some methods patch shared static command arrays, so their settings
 * persist across calls.
 */
package com.raldalor.common.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.raldalor.common.scan.bean.ConBtState;
import com.raldalor.common.scan.bean.DeviceHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import zj.com.cn.bluetooth.sdk.BluetoothService;
import zj.com.command.sdk.Command;
import zj.com.command.sdk.PrinterCommand;

public class BtModule extends WXModule {

    //打印机信息
    public static BluetoothAdapter myBluetoothAdapter;
    /**
     * Created on the first connect and reused by later ones until stopService sets it back to
     * null; every print command is written through it.
     */
    private BluetoothService mService = null;

    //蓝牙连接存储
    public JSCallback connectJsCallback;
    /**
     * Address of the last connect request, copied into every status object mHandler reports.
     */
    public String conAddress;

    /**
     * 搜索蓝牙设备，并返回标准的数组JOSN
     * @param callback
     */
    @JSMethod(uiThread = true)

    public void scanBluetoothDevice(JSCallback callback){
        //获取 WEEX Context；
        Context context = mWXSDKInstance.getContext();

        // startBluetoothConnect reads this static adapter, and sets it itself when no scan has.
        myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //扫描返回；
        if (myBluetoothAdapter == null || !myBluetoothAdapter.isEnabled()) {
            Toast.makeText(context, "当前设备蓝牙不可用", Toast.LENGTH_LONG).show();
            // Code 101 means no adapter or Bluetooth switched off; no device list is sent.
            callback.invoke("101");
        } else {
            Set<BluetoothDevice> pairedDevices = myBluetoothAdapter.getBondedDevices();
            // Only already bonded devices are listed; no discovery runs, so nearby unpaired
            // devices are never returned.
            if (pairedDevices.size() <= 0) {
                Toast.makeText(context, "未找到蓝牙设备", Toast.LENGTH_LONG).show();
                // Code 102 means the adapter is on but no device is bonded.
                callback.invoke("102");
            } else {
                List<DeviceHelper> list = new ArrayList<DeviceHelper>();

                for (BluetoothDevice device : pairedDevices) {
                    // One entry per bonded device; with two bonded devices the callback gets a
                    // JSON array of two name and address objects.
                    list.add(new DeviceHelper(device.getName(), device.getAddress()));
                }

                try {
                    // Any error from cancelling discovery is swallowed so the list is still
                    // returned.
                    myBluetoothAdapter.cancelDiscovery();
                } catch (Throwable ignore) {
                }

                //如果为空，不执行回调；
                if(callback==null){
                    return;
                }
                callback.invoke(JSONObject.toJSONString(list));
            }
        }
    }

    /**
     * 关闭蓝牙链接
     */
    @JSMethod(uiThread = true)
    public void stopService(){
        //关闭蓝牙链接；
        if (mService != null) {
            try {
                // A failure while stopping is ignored so the fields below are always cleared.
                mService.stop();
            } catch (Throwable ignore) {
            }
        }

        this.conAddress=null;
        this.connectJsCallback=null;
        // Clearing the service makes the next connect build a new one; until then print calls
        // throw inside SendDataByte and only log it.
        this.mService = null;
    }

    /**
     * 蓝牙链接;
     * @param address    蓝牙地址
     * @param jsCallback 数据的回调
     */
    @JSMethod(uiThread = true)
    public void startBluetoothConnect(String address,JSCallback jsCallback){
        //获取 WEEX Context；
        Context context = mWXSDKInstance.getContext();

        //链接蓝牙
        this.connectJsCallback=jsCallback;
        // Both are stored before the address is checked, so an invalid address, or a device
        // without Bluetooth, replaces the previous ones, starts no connection and never invokes
        // the callback.
        this.conAddress=address;
        if (myBluetoothAdapter == null) {
            myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // checkBluetoothAddress accepts only the upper-case colon-separated form, so a lower-case
        // address is rejected here.
        if (myBluetoothAdapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
            BluetoothDevice device = myBluetoothAdapter.getRemoteDevice(address);
            // The service is built with mHandler, which is how connect outcomes reach the JS
            // callback; the result is reported later, not returned here.
            if (mService == null) {
                //初始化
                mService = new BluetoothService(context, mHandler);
            }

            //蓝牙连接
            mService.connect(device);
        }
    }

    /**
     * Get the Handler of mService
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message kinds 1, 6 and 7 produce a callback; any other what value is ignored.
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        case BluetoothService.STATE_CONNECTED:
                            // Each report is a ConBtState serialized to JSON and sent with
                            // invokeAndKeepAlive, so the same callback can receive connected, lost
                            // and failed events one after another.
                            Toast.makeText(mWXSDKInstance.getContext(), "蓝牙链接成功", Toast.LENGTH_SHORT).show();

                            //进行链接成功监听；
                            final ConBtState code1001 = new ConBtState();
                            code1001.setCode(1001);
                            code1001.setMsg("蓝牙链接成功");
                            code1001.setBtAddress(conAddress);
                            //回调数据；
                            connectJsCallback.invokeAndKeepAlive(JSONObject.toJSONString(code1001));

                            break;
                        // A state-change message with arg1 equal to 1 is reported exactly like
                        // MESSAGE_UNABLE_CONNECT, as code 1003.
                        case 1:
                            //蓝牙链接失败；
                            Toast.makeText(mWXSDKInstance.getContext(), "蓝牙链接失败", Toast.LENGTH_SHORT).show();

                            //进行链接失败监听；
                            final ConBtState code1003 = new ConBtState();
                            code1003.setCode(1003);
                            code1003.setMsg("蓝牙链接失败");
                            code1003.setBtAddress(conAddress);
                            //回调数据；
                            connectJsCallback.invokeAndKeepAlive(JSONObject.toJSONString(code1003));
                            break;
                    }
                    break;
                case MESSAGE_CONNECTION_LOST:
                    //蓝牙链接断开；
                    Toast.makeText(mWXSDKInstance.getContext(), "蓝牙链接断开", Toast.LENGTH_SHORT).show();

                    //进行链接断开监听；
                    final ConBtState code1002 = new ConBtState();
                    code1002.setCode(1002);
                    code1002.setMsg("蓝牙链接断开");
                    // The address is read when the message is handled, so after a second connect
                    // request a loss is reported with the newer address.
                    code1002.setBtAddress(conAddress);
                    //回调数据；
                    connectJsCallback.invokeAndKeepAlive(JSONObject.toJSONString(code1002));

                    break;
                case MESSAGE_UNABLE_CONNECT:
                    //蓝牙链接失败；
                    Toast.makeText(mWXSDKInstance.getContext(), "蓝牙链接失败", Toast.LENGTH_SHORT).show();

                    //进行链接失败监听；
                    final ConBtState code1003 = new ConBtState();
                    code1003.setCode(1003);
                    code1003.setMsg("蓝牙链接失败");
                    code1003.setBtAddress(conAddress);
                    //回调数据；
                    connectJsCallback.invokeAndKeepAlive(JSONObject.toJSONString(code1003));
                    break;
            }
        }
    };

    /**
     * Values of msg.what compared in mHandler; MESSAGE_READ through MESSAGE_TOAST have no case
     * there.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;

    /**
     * 1、初始化打印机；
     */
    @JSMethod(uiThread = true)
    public void initOrReset(){
        try{
            // Sends the init command; like the other print methods it only logs a failure, so JS
            // gets no error back.
            SendDataByte(Command.ESC_Init);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 2、设置文本字体加粗状态
     * @param state 0为正常，1为加粗；
     */
    @JSMethod(uiThread = true)
    public void setTextBold(String state){
        try {
            // Only the string 1 selects bold; any other value, such as 0 or 2, turns bold off, and
            // a null value throws and is only logged.
            if (state.equals("1")) {

                //加粗
                SendDataByte(Command.ESC_G);
            } else{

                //取消加粗
                SendDataByte(Command.ESC_E);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 3、设置打印行间距;
     * @param space 行间距；
     */
    @JSMethod(uiThread = true)
    public void setPrintLinePadding(String space){
        try {
            // Falls back to 80 when the text is not a byte: 30 gives 30, but 200 or abc overflow
            // or fail parsing and give 80.
            byte arg=80;
            try{
                arg=Byte.parseByte(space);
            }catch (Throwable ignored){}

            // Patches byte 2 of the shared static command array, so the value stays in it for
            // later sends of ESC_Three.
            Command.ESC_Three[2] = arg;
            SendDataByte(Command.ESC_Three);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 7、执行，部分热敏打印机无走纸动
     */
    @JSMethod(uiThread = true)
    public void setPrintCutPaper(){
        try {
            SendDataByte(Command.GS_V_m_n);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 6、设置文本对齐方式;
     * @param align 0:left;1:center;2:right
     */
    @JSMethod(uiThread = true)
    public void setPrintAlign(String align){
        try {
            // An unknown value leaves byte 2 as the last call set it: after 1 then 5, center is
            // sent again.
            if(align.equals("0")){
                Command.ESC_Align[2] = 0x00;//left
            }else if(align.equals("1")){
                Command.ESC_Align[2] = 0x01;//center
            }else if(align.equals("2")){
                Command.ESC_Align[2] = 0x02;//right
            }
            SendDataByte(Command.ESC_Align);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 打印文本;
     * param:content 打印内容
     * param:codmul  编码模式；
     * param:codesty; 编码方式； 0，简体中文；1，繁体中文；2，韩文；其他 泰文
     * param:Fontsize; 字体大小模式；
     * param:Fontbold; 是否加粗；0：，1
     * param:Fontspro; 高宽倍数t
     */
    @JSMethod(uiThread = true)
    public void setPrintText(String content,String codmul,String codesty,String Fontsize,String Fontbold,String Fontspro){
        try {
            // Any of the four numeric strings failing to parse as a byte aborts before anything is
            // sent.
            byte[] cmd= PrinterCommand.POS_Print_Text(content,codmul,Byte.parseByte(codesty),Byte.parseByte(Fontsize),Byte.parseByte(Fontbold),Byte.parseByte(Fontspro));
            SendDataByte(cmd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 4、打印文本换行
     */
    @JSMethod(uiThread = true)
    public void startPrintLine(){
        try {
            SendDataByte(Command.LF);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 9、发送走纸指令；
     */
    @JSMethod(uiThread = true)
    public void startPrintFeed(){
        try {
            SendDataByte(Command.ESC_J);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    //打印信息；状态 3 表示已连接
    private void SendDataByte(byte[] data) {
        // If no connect has run, mService is null and this throws; callers catch it. In any other
        // state than STATE_CONNECTED the data is dropped, not queued.
        if (mService.getState() != BluetoothService.STATE_CONNECTED) {
            Toast.makeText(mWXSDKInstance.getContext(), "蓝牙链接异常", Toast.LENGTH_SHORT).show();
            return;
        }
        mService.write(data);
    }

}
