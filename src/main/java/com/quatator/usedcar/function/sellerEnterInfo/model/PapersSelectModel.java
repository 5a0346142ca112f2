/*
 * Fetches certificates for a name and a use-nature value and routes the reply to the view's
 * success or fail method.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetCertificateRequest;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.PapersSelectPresenter;

/**
 * Extends BaseModelImpl directly rather than the GetBaseModel that the other models here use, and
 * reads mView from it.
 */
public class PapersSelectModel extends BaseModelImpl<PapersSelectPresenter.View> implements PapersSelectPresenter.Model {

	@Override
	public void getCertificate(String name, String useCarNature) {
		ApiManager.get().getCertificate(new GetCertificateRequest(name, useCarNature), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				// Both branches check mView, so a reply that arrives after the view detaches is
				// ignored.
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
