/*
 * Recovers from a server reply that reports an invalid token. It clears stored cookies, asks the
 * server whether the user is still valid, caches the returned merchant data, logs in again with it
 * and resends the original request. The flow runs asynchronously: onInvalidToken → checkUserValid
 * → reLogin → packet.send. Each failure shows a toast. A rejected user check or a failed login
 * also opens the login screen.
 */
package com.quatator.usedcar.event;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.activity.BaseActivity;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckUserValidRequest;
import com.quatator.usedcar.api.datamodel.request.LoginRequest;
import com.quatator.usedcar.api.datamodel.response.CheckUserValidResponse;
import com.quatator.usedcar.api.datamodel.response.GetMerchantResponse;
import com.quatator.usedcar.api.main.base.AppHttpProtocolPacket;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.cache.manager.SPCookieManager;
import com.quatator.usedcar.function.login.view.LoginActivity;

public class AppGlobalListener extends AppListenerAdapter {

    @Override
    public boolean onInvalidToken(AppHttpProtocolPacket appHttpProtocolPacket, RequestData requestData, String tip) {
        SPCookieManager.get().clearCookie();
        checkUserValid(appHttpProtocolPacket, requestData);
        // The server calls only start here and finish later, so this returns the adapter's false
        // result right away.
        return super.onInvalidToken(appHttpProtocolPacket, requestData, tip);
    }

    private void checkUserValid(final AppHttpProtocolPacket appHttpProtocolPacket, final RequestData requestData) {
        ApiManager.get().checkUserValid(new CheckUserValidRequest(), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (data.isOperationSuccessful()) {
                    CheckUserValidResponse.Result body = (CheckUserValidResponse.Result) data.getBody();
                    // Any code other than the string "200" counts as an invalid user and sends
                    // them to the login screen.
                    if (body.getCode().equals("200")) {
                        GetMerchantResponse.Merchant merchant = body.getResult();
                        MerchantInfoManager.get().saveMerchantInfo(merchant);
                        // The name is stored only for merchant type "60". The login id is stored
                        // for every type.
                        if (merchant.getType().equals("60")) {
                            SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_NAME, merchant.getName());
                        }
                        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.LOGIN_ID, merchant.getLoginId());
                        // Must follow saveMerchantInfo, because reLogin builds its request from
                        // the cached merchant info.
                        reLogin(appHttpProtocolPacket, requestData);
                    } else {
                        ToastUtil.showLongToast(body.getMessage());
                        LoginActivity.startActivity(BaseActivity.getTopActivity());
                    }
                } else {
                    // A failed transport or operation only shows the message and does not open the
                    // login screen.
                    ToastUtil.showLongToast(data.getMessage());
                }
            }
        });
    }

    private void reLogin(final AppHttpProtocolPacket appHttpProtocolPacket, final RequestData requestData) {
        // Reads the merchant info that checkUserValid just saved.
        LoginRequest loginRequest = new LoginRequest(MerchantInfoManager.get().getMerchantInfo());
        ApiManager.get().login(loginRequest, new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (data.isOperationSuccessful()) {
                    // Resends the request that failed through the same packet, now with the fresh
                    // session.
                    appHttpProtocolPacket.send(requestData);
                } else {
                    ToastUtil.showLongToast("登录信息失效，请重新登录");
                    LoginActivity.startActivity(BaseActivity.getTopActivity());
                }
            }
        });

    }


}
