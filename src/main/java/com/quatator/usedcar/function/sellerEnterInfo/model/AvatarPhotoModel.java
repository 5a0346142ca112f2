/*
 * Wraps four server calls: one that sends a name, an ID number and a key for verification, two
 * face checks that hit the same endpoint, and one that fetches that key. Each reply is dropped if
 * the view has gone; otherwise it is routed to the matching success or fail method on the view.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckFaceRequest;
import com.quatator.usedcar.api.datamodel.request.GetBKeyRequest;
import com.quatator.usedcar.api.datamodel.request.VerifyIdCardRequest;
import com.quatator.usedcar.api.datamodel.response.VerifyIdCardResponse;
import com.quatator.usedcar.check.base.model.AffirmCheckIDCardBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.AvatarPhotoPresenter;

public class AvatarPhotoModel extends AffirmCheckIDCardBaseModel<AvatarPhotoPresenter.View> implements AvatarPhotoPresenter.Model {

	@Override
	public void verifyIdCard(String name, String idCard, String bKey) {

		ApiManager.get().verifyIdCard(new VerifyIdCardRequest(name, idCard, bKey), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (mView != null) {
					if (responseData.isOperationSuccessful()) {

						// A transport-level success still needs the body's code to be exactly
						// "200"; any other code, or an empty one, is reported as a failure. In
						// both cases the view gets a new ResponseData holding only the body's
						// message, not the original response.
						VerifyIdCardResponse.Result res = (VerifyIdCardResponse.Result) responseData.getBody();
						if (!StringUtils.isEmpty(res.getCode()) && res.getCode().equals("200")) {
							ResponseData data = new ResponseData();
							data.setMessage(res.getMessage());
							mView.verifyIdCardSuccess(data);
						} else {
							ResponseData data = new ResponseData();
							data.setMessage(res.getMessage());
							mView.verifyIdCardFail(data);

						}

					} else {
						// Here the original response is passed through unchanged.
						mView.verifyIdCardFail(responseData);
					}
				}
			}
		});

	}

	@Override
	public void checkFace(String photo, String bkey, String name) {

		ApiManager.get().checkFace(new CheckFaceRequest(photo, bkey, name), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (mView != null) {
					if (responseData.isOperationSuccessful()) {
						mView.checkFaceSuccess(responseData);
					} else {
						mView.checkFaceFail(responseData);
					}
				}
			}
		});
	}

	/**
	 * Uses the same request and endpoint as checkFace. Only the view callbacks differ, which lets
	 * the view tell which of its two face checks answered.
	 */
	@Override
	public void checkAvatarFace(String photo, String bkey, String name) {

		ApiManager.get().checkFace(new CheckFaceRequest(photo, bkey, name), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (mView != null) {
					if (responseData.isOperationSuccessful()) {
						mView.checkAvatarFaceSuccess(responseData);
					} else {
						mView.checkAvatarFaceFail(responseData);
					}
				}
			}
		});
	}

	@Override
	public void getBKey() {

		// This callback checks mView first, since the view may have detached before the reply
		// comes.
		ApiManager.get().getBKey(new GetBKeyRequest(), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (mView == null) return;
				if (responseData.isOperationSuccessful()) {
					mView.getBKeySuccess(responseData);
				} else {
					mView.getBKeyFail(responseData);
				}

			}
		});
	}
}
