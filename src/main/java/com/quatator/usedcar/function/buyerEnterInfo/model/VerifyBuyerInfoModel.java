/*
 * Handles the final buyer step. It zips the local picture directory into a temporary archive whose
 * path is derived from the SubmitBuyerInfo, and it submits that info with a verification code,
 * forwarding the server's answer to the presenter View.
 */
package com.quatator.usedcar.function.buyerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.FileUtils;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.SubmitBuyerInfoRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.VerifyBuyerInfoPresenter;

public class VerifyBuyerInfoModel extends GetBaseModel<VerifyBuyerInfoPresenter.View> implements VerifyBuyerInfoPresenter.Model
{
    public VerifyBuyerInfoModel()
    {

    }

    @Override
    public void submitBuyerInfo(SubmitBuyerInfo submitBuyerInfo, String verifyCode)
    {
        // The built info and the code go into a single request, and isOperationSuccessful on the
        // response picks the success or fail callback.
        ApiManager.get().submitBuyerInfo(new SubmitBuyerInfoRequest(submitBuyerInfo, verifyCode), new HttpCallback()
        {
            @Override
            public void execute(ResponseData response)
            {
                if (mView == null)
                    return;

                if (response.isOperationSuccessful())
                    mView.submitBuyerInfoSuccess(response);
                else
                    mView.submitBuyerInfoFail(response);
            }
        });
    }

    @Override
    public void checkAndZip(SubmitBuyerInfo submitBuyerInfo)
    {
        // Compresses the whole picture directory on the calling thread and notifies the view of
        // nothing; the zip's path comes from getBuyerTempZipFilePath for this submitBuyerInfo.
        FileUtils.compressToZip(getBuyerTempZipFilePath(submitBuyerInfo), getSellerPictureDir());
    }
}
