/*
 * Declares the contract for buyer ID card photos. Model answers synchronously whether the front
 * and back picture paths exist and returns each picture as a Bitmap. View offers navigation to the
 * capture screens and shows each photo.
 */
package com.quatator.usedcar.function.buyerEnterInfo.persenter;

import android.graphics.Bitmap;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class BuyerTakeIDCardPresenter {
    public interface Model extends BaseModel<BuyerTakeIDCardPresenter.View> {

        boolean isExistIDCardFrontPicturePath();

        boolean isExistIDCardBackPicturePath();

        Bitmap getIDCardFrontPicture();

        Bitmap getIDCardBackPicture();
    }

    public interface View extends BaseRequestView {

        void gotoTakeIDCardFrontPhotoActivity();

        void gotoTakeIDCardBackPhotoActivity();

        void showIDCardFrontPhoto();

        void showIDCardBackPhoto();
    }
}
