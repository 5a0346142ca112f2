/*
 * Base photo-check model whose checkUserPhoto does nothing, so no checkUserPhotoSuccess or
 * checkUserPhotoFail reaches the view unless a subclass overrides it.
 */
package com.quatator.usedcar.check.base.model;

import com.quatator.usedcar.check.base.presenter.CheckUserPhotoBasePresenter;
import com.quatator.usedcar.common.model.GetBaseModel;

/**
 * 确定验证用户照片Model基类
 **/
public class AffirmCheckUserPhotoBaseModel<V extends CheckUserPhotoBasePresenter.View> extends GetBaseModel<V> implements CheckUserPhotoBasePresenter.Model<V> {

    @Override
    public void checkUserPhoto(String idCardNumber, String name, String photoBase64) {
    }
}
