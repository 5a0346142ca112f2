/*
 * Wraps four server calls for the buyer's contract PDF: fetching its path for an order,
 * downloading the file, requesting a verification code for signing, and submitting the signature.
 * Each call is asynchronous through ApiManager and reports back only through the presenter View
 * held in mView, with a matching success or fail method per call. The download is the only
 * multi-threaded path: the stream is written to disk on a pool thread, and the outcome is posted
 * back with UIThread.run.
 */
package com.quatator.usedcar.function.buyerEnterInfo.model;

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
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerPDFPresenter;

import java.io.File;
import java.io.InputStream;

public class BuyerPDFModel extends GetBaseModel<BuyerPDFPresenter.View> implements BuyerPDFPresenter.Model
{
    public BuyerPDFModel()
    {
    }

    @Override
    public void getPDFPath(String orderNo)
    {
        // The request carries only the order number, and the whole ResponseData goes to the view,
        // which extracts the path itself; isOperationSuccessful alone picks the success or fail
        // callback.
        ApiManager.get().getBuyerPDFPath(new GetPDFPPathRequest(orderNo), new HttpCallback()
        {
            @Override
            public void execute(ResponseData response)
            {
                // With no view attached, the response is dropped and neither callback fires.
                if (mView == null)
                    return;

                if (response.isOperationSuccessful())
                    mView.getPDFPathSuccess(response);
                else
                    mView.getPDFPathFail(response);
            }
        });
    }

    @Override
    public void getRealPDF(String url, final String name)
    {
        // The outcome arrives by two routes: execute reports a server-side failure using the
        // response message, while a received stream goes through onDownload.
        ApiManager.get().downPDF(new DownPDFRequest(url), new DownloadHttpCallback()
        {
            @Override
            public void onDownload(final InputStream inputStream)
            {
                // Writing happens on a pool thread, so file I/O stays off the thread that
                // delivered the stream; both outcomes are then posted back through UIThread.run.
                DefaultThreadPools.get().runOnThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        FileUtils.writeToFile(getSellerPDFFile(name), inputStream, true);

                        // Success is judged from the file on disk rather than from the write's
                        // return value: it must exist and be larger than zero bytes, so a write
                        // that leaves nothing reports the fixed network error message.
                        if (new File(getSellerPDFFile(name)).exists() && FileUtils.getFileSize(getSellerPDFFile(name)) > 0)
                        {
                            UIThread.run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // The view gets the same local path that was written to,
                                    // rebuilt from name.
                                    if (mView != null)
                                        mView.getRealPDFSuccess(getSellerPDFFile(name));
                                }
                            });
                        }
                        else
                        {
                            UIThread.run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (mView != null)
                                        mView.getRealPDFFail("网络出现错误");
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void execute(ResponseData response)
            {
                // Only a failed response reaches the view here; a successful one is left for
                // onDownload to report.
                if (!response.isOperationSuccessful())
                    if (mView != null)
                        mView.getRealPDFFail(response.getMessage());
            }

            @Override
            public void onDownloadProgress(long progress, long max, boolean done)
            {

            }
        });
    }

    @Override
    public void getCode(String phoneNumber)
    {
        // The code is requested with the fixed purpose value sign alongside the phone number.
        ApiManager.get().getVerifyCode(new GetVerifyCodeRequest(phoneNumber, "sign"), new HttpCallback()
        {
            @Override
            public void execute(ResponseData response)
            {
                if (mView == null)
                    return;

                if (response.isOperationSuccessful())
                    mView.getCodeSuccess(response);
                else
                    mView.getCodeFail(response);
            }
        });
    }

    @Override
    public void signPdf(String orderNo, String verifyCode, String pdfUrl, String AuthName)
    {
        // All four arguments pass straight into SignPDFRequest unchecked, so empty values reach
        // the server as they are.
        ApiManager.get().signBuyerPDF(new SignPDFRequest(orderNo, verifyCode, pdfUrl, AuthName), new HttpCallback()
        {
            @Override
            public void execute(ResponseData response)
            {
                if (mView == null)
                    return;

                if (response.isOperationSuccessful())
                    mView.signPdfSuccess(response);
                else
                    mView.signPdfFail(response);
            }
        });
    }
}
