/*
 * Fetches the account records of one owned account, filtered by plate number, archive number and
 * business type. The response is passed to the view's success or failed method according to its
 * operation-success flag. Responses that arrive with no view attached are dropped.
 */
package com.quatator.usedcar.function.mine.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetAccountRecordRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.mine.presenter.ICCardTradeInfoPresenter;

public class ICCardTradeInfoModel extends GetBaseModel<ICCardTradeInfoPresenter.View> implements ICCardTradeInfoPresenter.Model {

    @Override
    public void getAccountRecord(int ownedAccountId, String plateNumber, String archivesNo, String businessType) {
        ApiManager.get().getAccountRecord(new GetAccountRecordRequest(ownedAccountId, plateNumber, archivesNo, businessType),  new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.getAccountRecordSuccess(data);
                    } else {
                        mView.getAccountRecordFailed(data);
                    }
                }
            }
        });

    }
}
