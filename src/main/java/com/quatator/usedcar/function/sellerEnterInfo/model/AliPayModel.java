/*
 * Asks the server for payment info using an int argument and hands the reply to the attached view.
 * The reply is split into success and failure by the response's own flag.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetAliPayInfoRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.AliPayPresenter;

public class AliPayModel extends GetBaseModel<AliPayPresenter.View> implements AliPayPresenter.Model {

	@Override
	public void getAliPayInfo(int maidan) {

		ApiManager.get().getAliPayInfo(new GetAliPayInfoRequest(maidan), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				// A reply that arrives after the view has detached is dropped, so neither callback
				// runs.
				if (mView != null) {
					if (responseData.isOperationSuccessful()) {
						mView.getAliPayInfoSuccess(responseData);
					} else {
						mView.getAliPayInfoFail(responseData);
					}
				}
			}
		});
	}

	@Override
	public void openAlipay() {
	}
}
