package com.quatator.usedcar.check.base.presenter;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.check.devicemanger.bean.CardInfo;
import com.quatator.usedcar.device.bean.BluetoothInfo;

/**
 * 确定验证身份证Presenter基类
 **/
public class CheckIDCardBasePresenter {

    /**
     * Requests the View makes of its model. Results return only through View callbacks:
     * connectBluetooth leads to connectBluetooth*, and getIDCardInfoFromBluetooth leads to
     * readIDCardFromBluetooth*.
     */
    public interface Model<V extends View> extends BaseModel<V> {

        /**
         * 连接蓝牙设备
         *
         * @param bluetoothInfo 需要绑定bean
         */
        void connectBluetooth(BluetoothInfo bluetoothInfo);

        /**
         * 从蓝牙设备中获取身份证信息
         *
         * @param bluetooth 握手成功bean
         */
        void getIDCardInfoFromBluetooth(Bluetooth bluetooth);

        /**
         * 从网络验证身份证
         *
         * @param idCard    身份证号码
         * @param name      姓名
         * @param checkType 身份证验证类型
         * @param content   验证类型对应的数据
         */
        void checkIDCardFromNet(String idCard, String name, String checkType, String content);

        /**
         * 根据银行卡号和身份证校验用户信息是否真实
         *
         * @param bankCard        银行卡号码
         * @param cardId          用户身份证号
         * @param name            用户姓名
         * @param idCardImageName 身份图片名称
         */
        void checkBankCardNumberToIDCardFromNet(String bankCard, String cardId, String name, String idCardImageName);
    }

    /**
     * Callbacks the model drives. Progress messages may come before the final Success or Fail. A
     * null Bluetooth given to getIDCardInfoFromBluetooth triggers none of the read callbacks.
     */
    public interface View extends BaseRequestView {

        /**
         * 连接蓝牙设备进度信息
         *
         * @param s 进度信息
         */
        void connectBluetoothProgress(String s);

        /**
         * 直连蓝牙成功
         *
         * @param bluetooth 设备bean
         * @param s         成功信息
         */
        void connectBluetoothSuccess(Bluetooth bluetooth, String s);

        /**
         * 连接蓝牙设备失败信息
         *
         * @param s 失败信息
         */
        void connectBluetoothFail(String s);

        /**
         * 从蓝牙设备中获取身份证信息进度返回
         *
         * @param s 进度信息
         */
        void readIDCardFromBluetoothProgress(String s);


        /**
         * 从蓝牙读取身份证信息成功回调
         *
         * @param cardInfo 返回从蓝牙设备获取身份证的详细信息
         */
        void readIDCardFromBluetoothSuccess(CardInfo cardInfo);

        /**
         * 从蓝牙读取身份证信息失败回调
         *
         * @param s 失败信息
         */
        void readIDCardFromBluetoothFail(String s);

        /**
         * 验证身份证成功返回信息
         */
        void checkIDCardSuccess(ResponseData responseData);

        /**
         * 验证身份证失败返回信息
         */
        void checkIDCardFail(ResponseData responseData);

        /**
         * 验证银行卡号码和身份证返回信息
         */
        void checkBankCardNumberToIDCardFromNetSuccess(ResponseData responseData);

        /**
         * 验证银行卡号码和身份证返回信息
         */
        void checkBankCardNumberToIDCardFromNetFail(ResponseData responseData);
    }
}
