/*
 * Declares the ID card photo step: the Model reports whether the front and back photo paths exist,
 * returns them as Bitmaps and runs a face check by name and card number, while View shows the
 * photos or opens the capture screens.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import android.graphics.Bitmap;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class TakeIDCardPresenter {

    public interface View extends BaseRequestView {

        //显示身份证正面照片
        void showIDCardFrontPhoto();

        //显示身份证反面照片
        void showIDCardBackPhoto();

        //跳转到身份证正面照拍照
        void gotoTakeIDCardFrontPhotoActivity();

        //跳转到身份证反面照拍照
        void gotoTakeIDCardBackPhotoActivity();

        void checkFaceSuccess(ResponseData responseData);

        void checkFaceFail(ResponseData reponseData);
    }

    /**
     * The existence checks and Bitmap getters return their results directly, while checkFace
     * returns void.
     */
    public interface Model extends BaseModel<View> {

        //身份证正面照片是否存在
        boolean isExistIDCardFrontPicturePath();

        //身份证反面照片是否存在
        boolean isExistIDCardBackPicturePath();

        //获取身份证正面照Bitmap对象
        Bitmap getIDCardFrontPicture();

        //获取身份证反面照Bitmap对象
        Bitmap getIDCardBackPicture();

        /**
         * 校验人脸比对
         * @param name
         * @param cardNo
         * @param face
         */
        void checkFace(String name, String cardNo, String face);

    }
}
