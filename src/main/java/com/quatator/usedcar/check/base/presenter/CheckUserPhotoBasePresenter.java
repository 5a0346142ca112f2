package com.quatator.usedcar.check.base.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

/**
 * 确定验证用户照片Presenter基类
 **/
public class CheckUserPhotoBasePresenter {

    /**
     * The face check is answered only through checkUserPhotoSuccess or checkUserPhotoFail on the
     * View.
     */
    public interface Model<V extends View> extends BaseModel<V> {
        /**
         * 人脸验证
         *
         * @param idCard      身份证号码
         * @param name        姓名
         * @param photoBase64 照片base64
         */
        void checkUserPhoto(String idCard, String name, String photoBase64);
    }

    /**
     * Both outcomes carry the whole ResponseData, so the View can read the response details in
     * either case.
     */
    public interface View extends BaseRequestView {
        /**
         * 验证人脸信息成功
         *
         * @param responseData 详细数据
         */
        void checkUserPhotoSuccess(ResponseData responseData);

        /**
         * 验证人脸信息失败
         *
         * @param responseData 详细数据
         */
        void checkUserPhotoFail(ResponseData responseData);
    }
}
