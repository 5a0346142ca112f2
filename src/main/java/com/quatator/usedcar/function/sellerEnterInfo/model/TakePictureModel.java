/*
 * Uploads one seller picture and relays progress and the result to the view. Every callback is
 * tagged with the local path, so several uploads can be told apart. On success, the server's file
 * identifier is read from the response body and passed back with the path.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.UploadHttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.SellerUploadPictureRequest;
import com.quatator.usedcar.api.datamodel.response.SellerUploadPictureResponse;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.TakePicturePresenter;

public class TakePictureModel extends GetBaseModel<TakePicturePresenter.View> implements TakePicturePresenter.Model {

    /**
     * 提交服务器上传图片
     *
     * @param path
     */
    @Override
    public void uploadPicture(final String path) {
        ApiManager.get().sellerUpLoadPicture(new SellerUploadPictureRequest(path), new UploadHttpCallback() {
            @Override
            public void onUpload(long current, long total, boolean isComplete) {
                // Called repeatedly while bytes go out; current, total and the completion flag are
                // forwarded unchanged.
                if (mView != null)
                    mView.uploadProgress(path, current, total, isComplete);
            }

            @Override
            public void execute(final ResponseData httpData) {
                if (httpData.isOperationSuccessful()) {
                    // The body is cast to the upload result type, and its file value serves as the
                    // uploaded picture's id.
                    final String id = ((SellerUploadPictureResponse.SellerUploadResult) httpData.getBody()).getFile();
                    if (mView != null)
                        mView.uploadSuccess(path, id);
                } else {
                    if (mView != null)
                        mView.uploadFail(path, httpData);
                }
            }
        });
    }

}
