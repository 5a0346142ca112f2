/*
 * Declares the contract e-signing calls: look up a PDF path for a contract id, download the PDF
 * with a certificate number, send an SMS code to a phone, and sign the PDF with path, certificate
 * number, code and phone.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class PDFPresenter {

    public interface View extends BaseRequestView {
        //获取PDF路径值
        void getPDFPathSuccess(ResponseData res);
        void getPDFPathFail(ResponseData res);

        //下载 PDF
        void getRealPDFSuccess(String pdfPath);
        /**
         * The download callbacks receive a path string instead of ResponseData, unlike every other
         * pair here.
         */
        void getRealPDFFail(String pdfPath);

        //电子签名  短信验证码发送
        void getCodeSuccess(ResponseData res);
        void getCodeFail(ResponseData res);

        //电子签名成功
        void signPdfSuccess(ResponseData res);
        void signPdfFail(ResponseData res);
    }

    public interface Model extends BaseModel<View> {

        void getPDFPath(String contractId);

        void getRealPDF(String pdfPath,String certNo);

        //电子签名  短信验证码发送
        void getCode(String phone);
        //电子签名
        void signPdf(String pdfPath, String certNo, String code, String phone);

    }
}
