/*
 * Reads the seller's stored ID card photos from local files and forwards face recognition requests
 * to the server. The front and back photo methods each look up a file path by a fixed key through
 * getSellerPictureFile, check that the file exists and decode it into a Bitmap. The exist methods
 * report only whether that file is present. Face checks follow the asynchronous callback pattern
 * and reach the view only while it is attached.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckFaceRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.TakeIDCardPresenter;

public class TakeIDCardModel extends GetBaseModel<TakeIDCardPresenter.View> implements TakeIDCardPresenter.Model {

    /**
     * 获取卖方身份证正面照片
     *
     * @return
     */
    @Override
    public Bitmap getIDCardFrontPicture() {
        String filePath = getSellerPictureFile("\u5356\u65b9\u8eab\u4efd\u8bc1\u6b63\u9762");
        // Returns null when no file is on disk. BitmapFactory.decodeFile can also return null for
        // a file it cannot decode, so callers must handle null either way.
        if (FileUtils.checkExist(filePath)) {
            return BitmapFactory.decodeFile(filePath);
        } else {
            return null;
        }
    }

    /**
     * 判断是否已存在身份证正面照片
     *
     * @return
     */
    @Override
    public boolean isExistIDCardFrontPicturePath() {
        String filePath = getSellerPictureFile("\u5356\u65b9\u8eab\u4efd\u8bc1\u6b63\u9762");
        // The strict null-or-empty test runs first, so a missing path short-circuits before the
        // file system is checked.
        return !StringUtils.strictNullOrEmpty(filePath) && FileUtils.checkExist(filePath);
    }


    /**
     * 获取卖方身份证反面照片
     *
     * @return
     */
    @Override
    public Bitmap getIDCardBackPicture() {
        String filePath = getSellerPictureFile("\u5356\u65b9\u8eab\u4efd\u8bc1\u53cd\u9762");
        // Works like the front photo but uses the back-side key.
        if (FileUtils.checkExist(filePath)) {
            return BitmapFactory.decodeFile(filePath);
        } else {
            return null;
        }
    }

    /**
     * 判断是否已存在身份证反面照片
     *
     * @return
     */
    @Override
    public boolean isExistIDCardBackPicturePath() {
        String filePath = getSellerPictureFile("\u5356\u65b9\u8eab\u4efd\u8bc1\u53cd\u9762");
        // This is the same two-step test as the front check, applied to the back-side path.
        return !StringUtils.strictNullOrEmpty(filePath) && FileUtils.checkExist(filePath);
    }

    /**
     * 人脸识别
     *
     * @param name
     * @param idCard
     * @param image
     */
    @Override
    public void checkFace(String name, String idCard, String image) {
        ApiManager.get().checkFace(new CheckFaceRequest(name, idCard, image), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {

                // The response is passed to the view whole; nothing in the body is inspected here.
                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.checkFaceSuccess(httpData);
                    } else {
                        mView.checkFaceFail(httpData);
                    }
                }
            }
        });
    }


}
