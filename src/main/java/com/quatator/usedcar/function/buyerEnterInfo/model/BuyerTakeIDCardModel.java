/*
 * Reads the buyer's locally stored ID-card front and back photos for the capture screen. It can
 * load each photo as a Bitmap or report whether its file exists; it makes no network calls and
 * never uses mView.
 */
package com.quatator.usedcar.function.buyerEnterInfo.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerTakeIDCardPresenter;

public class BuyerTakeIDCardModel extends GetBaseModel<BuyerTakeIDCardPresenter.View> implements BuyerTakeIDCardPresenter.Model
{
    public BuyerTakeIDCardModel()
    {
    }

    @Override
    public Bitmap getIDCardFrontPicture()
    {
        String path = getSellerPictureFile("买方身份证正面");

        // Returns null when the file is missing. BitmapFactory.decodeFile also returns null for a
        // file it cannot decode, so callers must handle null either way.
        if (FileUtils.checkExist(path))
            return BitmapFactory.decodeFile(path);
        else
            return null;
    }

    @Override
    public boolean isExistIDCardFrontPicturePath()
    {
        String path = getSellerPictureFile("买方身份证正面");

        // A path that StringUtils.strictNullOrEmpty rejects gives false without touching the file
        // system.
        if (StringUtils.strictNullOrEmpty(path))
            return false;
        else
            return FileUtils.checkExist(path);
    }

    @Override
    public Bitmap getIDCardBackPicture()
    {
        String path = getSellerPictureFile("买方身份证反面");

        // Returns null in the same two cases as the front photo.
        if (FileUtils.checkExist(path))
            return BitmapFactory.decodeFile(path);
        else
            return null;
    }

    @Override
    public boolean isExistIDCardBackPicturePath()
    {
        String path = getSellerPictureFile("买方身份证反面");

        if (StringUtils.strictNullOrEmpty(path))
            return false;
        else
            return FileUtils.checkExist(path);
    }
}
