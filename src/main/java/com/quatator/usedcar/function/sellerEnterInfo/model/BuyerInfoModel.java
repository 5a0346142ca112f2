/*
 * Serves the buyer-info step. It fetches the photo configuration for a car record, checks a phone
 * number and fetches certificates by phone and name. It hands saving of the car record to the
 * cache manager. Server replies are routed to the view's success or fail method and are dropped
 * when no view is attached.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckSellerTelRequest;
import com.quatator.usedcar.api.datamodel.request.GetCertificateRequest;
import com.quatator.usedcar.api.datamodel.request.GetPhotoConfigRequest;
import com.quatator.usedcar.cache.manager.SendCarInfoManager;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SendCarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.BuyerInfoPresenter;

public class BuyerInfoModel extends GetBaseModel<BuyerInfoPresenter.View> implements BuyerInfoPresenter.Model {

	@Override
	public void getPhotoConfig(SendCarInfo sendCarInfo) {

		ApiManager.get().getPhotoConfig(new GetPhotoConfigRequest(sendCarInfo), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (responseData.isOperationSuccessful()) {
					if (mView != null) {
						mView.getPhotoConfigSuccess(responseData);
					}
				} else {
					if (mView != null) {
						mView.getPhotoConfigFail(responseData);
					}
				}
			}
		});
	}

	@Override
	public void saveSendCarInfoToJson(SendCarInfo sendCarInfo) {
		// Saving runs in the cache manager, which receives this model as its second argument. No
		// server call is made here.
		SendCarInfoManager.get().saveSendCarInfoToJson(sendCarInfo, this);
	}

	@Override
	public void checkBuyerTel(String buyerCity, String buyerTel) {
		ApiManager.get().checkSellerTel(new CheckSellerTelRequest(buyerTel), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (responseData.isOperationSuccessful()) {
					if (mView != null) {
						mView.checkBuyerTelSuccess(responseData);
					}
				} else {
					if (mView != null) {
						mView.checkBuyerTelFail(responseData);
					}
				}
			}
		});
	}

	@Override
	public void getCertificate(String phone, String name) {

		// The phone goes first and the name second into the certificate request.
		ApiManager.get().getCertificate(new GetCertificateRequest(phone, name), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (responseData.isOperationSuccessful()) {
					if (mView != null) {
						mView.onGetCertificateSuccess(responseData);
					}
				} else {
					if (mView != null) {
						mView.onGetCertificateFail(responseData);
					}
				}
			}
		});

	}

}
