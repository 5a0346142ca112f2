/*
 * Declares two Alipay requests, opening Alipay and fetching an authorization string, each answered
 * by its own success and failure callbacks, which take the server's ResponseData.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AliPayPresenter {

    public interface View extends BaseRequestView {
        //获取支付宝 pid
        void openAlipaySuccess(ResponseData res);

        //获取支付宝 pid
        void openAlipayFail(ResponseData res);

        //获取支付宝 授权字符串
        void getAliPayInfoSuccess(ResponseData res);

        //获取支付宝 授权字符串
        void getAliPayInfoFail(ResponseData res);
    }



    /**
     * BaseModel's type parameter binds any implementation of this Model to this View type.
     */
    public interface Model extends BaseModel<View> {
        /**
         * 获取pid
         */
        void openAlipay();

        /**
         * 获取授权字符串
         * @param type 类型
         */
        void getAliPayInfo(int type);

    }
}
