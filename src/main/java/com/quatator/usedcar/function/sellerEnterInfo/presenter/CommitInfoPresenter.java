/*
 * Declares the final commit: sending seller information with an integer score, clearing stored
 * picture and sharing data, and updating the saved seller or buyer info from a list of picture
 * types.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;

import java.util.List;

public class CommitInfoPresenter {

    public interface View extends BaseRequestView {

        //===========提交卖车信息===========
        void commitSellerInfoSuccess(ResponseData responseData);

        void commitSellerInfoFail(ResponseData responseData);
    }

    public interface Model extends BaseModel<View> {
        //提交卖车信息
        void commitSellerInfo(int score);

        //删除图片信息和分享给微信好友和朋友圈的链接图片信息
        void removeSendCarInfo();

        /**
         * These two updates report through a Boolean Callback rather than a View method, so the
         * caller supplies its own handler for each call.
         */
        void updateAndSaveSellerInfo(List<TakePictureType> typeList,
                                     Callback<Boolean> callback);

        void updateAndSaveBuyerInfo(List<TakePictureType> typeList,
                                    Callback<Boolean> callback);
    }
}
