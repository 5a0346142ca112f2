/*
 * Declares uploading a picture by URL, with View receiving progress as a file path, two long
 * counters and a done flag, plus success and failure callbacks.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class TakePicturePresenter {

    public interface View extends BaseRequestView {
        void uploadProgress(String fileStorePath, long count, long countPos, boolean isDone);

        void uploadSuccess(String url, String filePath);

        void uploadFail(String url, ResponseData ResponseData);
    }

    public interface Model extends BaseModel<View> {
        void uploadPicture(String url);
    }
}
