/*
 * Asks the server for a user's contact list and routes the reply to the attached view. The request
 * is asynchronous, and the callback picks the view's success or failure method from the response's
 * operation flag.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetLinkManListRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.SelectLinkManPresenter;

public class SelectLinkManModel extends GetBaseModel<SelectLinkManPresenter.View> implements SelectLinkManPresenter.Model {

    /**
     * 获取联系人列表
     *
     * @param userId
     */
    @Override
    public void getLinkManList(String userId) {
        ApiManager.get().getLinkManList(new GetLinkManListRequest(userId), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {
                // The view may be detached by the time the response arrives, so nothing is
                // delivered while mView is null.
                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.getLinkManListSuccess(httpData);
                    } else {
                        mView.getLinkManListFail(httpData);
                    }
                }
            }
        });
    }
}
