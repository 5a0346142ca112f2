/*
 * Declares face and ID checks for an avatar photo: comparing a photo with a name and card number,
 * fetching a key, verifying an ID card with a bkey, and checking an avatar face, each with success
 * and failure callbacks taking ResponseData.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.usedcar.check.base.presenter.CheckIDCardBasePresenter;

public class AvatarPhotoPresenter {

    /**
     * Because this View extends CheckIDCardBasePresenter.View, an implementer must also provide
     * all of that interface's methods.
     */
    public interface View extends CheckIDCardBasePresenter.View {
        void checkFaceSuccess(ResponseData responseData);

        void checkFaceFail(ResponseData responseData);

        void getBKeySuccess(ResponseData responseData);

        void getBKeyFail(ResponseData responseData);

        void verifyIdCardSuccess(ResponseData responseData);

        void verifyIdCardFail(ResponseData responseData);

        void checkAvatarFaceSuccess(ResponseData responseData);

        void checkAvatarFaceFail(ResponseData responseData);

    }

    public interface Model extends BaseModel<View> {
        void checkFace(String realName, String cardNo, String photo);

        void getBKey();

        void verifyIdCard(String realName, String idCardNo, String bkey);

        void checkAvatarFace(String name, String id, String photo);

    }
}
