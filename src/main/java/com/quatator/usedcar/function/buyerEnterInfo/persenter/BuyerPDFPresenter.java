/*
 * Declares the contract for a buyer PDF step: getPDFPath takes a transcationNumber, getRealPDF a
 * path and phone, signPdf a taskId, storeId, phone and vtoken, and getCode a path. View holds a
 * Success and Fail pair for each request, and only getRealPDF reports plain strings instead of
 * ResponseData.
 */
package com.quatator.usedcar.function.buyerEnterInfo.persenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class BuyerPDFPresenter {
    public interface Model extends BaseModel<BuyerPDFPresenter.View> {

        void getPDFPath(String transcationNumber);

        void getRealPDF(String path, String phone);

        void signPdf(String taskId, String storeId, String phone, String vtoken);

        void getCode(String path);
    }

    public interface View extends BaseRequestView {

        void getPDFPathSuccess(ResponseData responseData);

        void getPDFPathFail(ResponseData responseData);

        void getRealPDFSuccess(String result);

        void getRealPDFFail(String msg);

        void signPdfSuccess(ResponseData responseData);

        void signPdfFail(ResponseData responseData);

        void getCodeSuccess(ResponseData responseData);

        void getCodeFail(ResponseData responseData);
    }
}
