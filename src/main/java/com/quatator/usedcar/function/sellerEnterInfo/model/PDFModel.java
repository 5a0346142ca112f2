/*
 * Drives a PDF signing flow against the server: fetching a PDF's URL by certificate number,
 * downloading it to a local file, requesting a verification code and submitting a signature. The
 * plain calls route replies to the view's success or fail method. The download instead writes the
 * stream on a worker thread, checks the file and posts the result back to the UI thread.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.DownPDFRequest;
import com.quatator.usedcar.api.datamodel.request.GetPDFPPathRequest;
import com.quatator.usedcar.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.usedcar.api.datamodel.request.SignPDFRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.PDFPresenter;

import java.io.File;
import java.io.InputStream;

/**
 * 获取PDF的路径
 */
public class PDFModel extends GetBaseModel<PDFPresenter.View> implements PDFPresenter.Model {

	@Override
	public void getPDFPath(String certNo) {
		ApiManager.get().getPDFPath(new GetPDFPPathRequest(certNo), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (mView != null) {
					if (responseData.isOperationSuccessful()) {
						mView.getPDFPathSuccess(responseData);
					} else {
						mView.getPDFPathFail(responseData);
					}
				}
			}
		});

	}

	@Override
	public void getRealPDF(String url, final String name) {

		ApiManager.get().downPDF(new DownPDFRequest(url), new DownloadHttpCallback() {
			@Override
			public void onDownload(final InputStream inputStream) {

				// Writing the stream is moved off the callback thread to a pool thread. The view
				// is reached only later, through UIThread.
				DefaultThreadPools.get().runOnThread(new Runnable() {
					@Override
					public void run() {
						FileUtils.writeToFile(getSellerPDFFile(name), inputStream, true);
						// Success needs the file to exist and be non-empty. A download that leaves
						// a file of size 0 is reported with the fixed network-error message
						// instead of being handed to the view.
						if (new File(getSellerPDFFile(name)).exists() && FileUtils.getFileSize(getSellerPDFFile(name)) > 0) {
							UIThread.run(new Runnable() {
								@Override
								public void run() {
									// Checked again on the UI thread because the view may have
									// detached while the file was being written.
									if (mView != null) {
										mView.getRealPDFSuccess(getSellerPDFFile(name));
									}
								}
							});
						} else {
							UIThread.run(new Runnable() {
								@Override
								public void run() {
									if (mView != null) {
										mView.getRealPDFFail("网络出现错误");
									}
								}
							});
						}
					}
				});

			}

			@Override
			public void onDownloadProgress(long current, long total, boolean isDone) {

			}

			@Override
			public void execute(ResponseData responseData) {
				// Only failure is handled here; a successful download reaches the view through
				// onDownload instead.
				if (!responseData.isOperationSuccessful()) {
					if (mView != null) {
						mView.getRealPDFFail(responseData.getMessage());
					}
				}
			}
		});
	}

	@Override
	public void getCode(String phone) {
		// Sends the fixed value "sign" alongside the phone number.
		ApiManager.get().getVerifyCode(new GetVerifyCodeRequest(phone, "sign"), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (mView != null) {
					if (responseData.isOperationSuccessful()) {
						mView.getCodeSuccess(responseData);
					} else {
						mView.getCodeFail(responseData);
					}
				}
			}
		});

	}

	@Override
	public void signPdf(String certNo, String name, String code, String signBase64Str) {

		ApiManager.get().signPDF(new SignPDFRequest(certNo, name, code, signBase64Str), new HttpCallback() {
			@Override
			public void execute(ResponseData responseData) {
				if (mView != null) {
					if (responseData.isOperationSuccessful()) {
						mView.signPdfSuccess(responseData);
					} else {
						mView.signPdfFail(responseData);
					}
				}

			}
		});

	}
}
