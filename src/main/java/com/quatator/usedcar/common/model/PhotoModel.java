/*
 * Holds the presets for each two-photo document capture: the seller's ID card, vehicle licence,
 * registration certificate and unit certificate, and the buyer's ID card and unit certificate.
 * Each TakeTwoPhotoBean takes an icon, a document title, two photo labels, two captions and four
 * numbers. The buyer and seller presets for the same document differ only in their captions; their
 * numbers are identical.
 */
package com.quatator.usedcar.common.model;

import com.quatator.usedcar.R;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeTwoPhotoBean;

/**
 * The fields are public, static and not final, so a change made through any reference is seen by
 * every screen that uses that preset. Both unit-certificate presets pass the same value, 49, as
 * their last two arguments.
 */
public class PhotoModel {

    /**
     * 卖方：身份证 行驶证 登记证书 单位证明
     * 买方：身份证 单位证明
     */

    //卖方身份证
    public static TakeTwoPhotoBean sellerIdentityCardBean = new TakeTwoPhotoBean(R.drawable.icon_identity_card, "身份证", "正面照片", "背面照片",
            "卖方身份证正面", "卖方身份证反面", 3,
            4,
            50,
            51);

    //卖方行驶证
    public static TakeTwoPhotoBean sellerVehicleLicenseBean = new TakeTwoPhotoBean(R.drawable.icon_vehicle_license, "行驶证正副本", "正本照片", "副本照片",
            "卖方行驶证正本", "卖方行驶证副本",
            17,
            20,
            54,
            55);

    //登记证书
    public static TakeTwoPhotoBean sellerRegistrationCertificateBean = new TakeTwoPhotoBean(R.drawable.icon_registration_certificate, "登记证书", "首页照片", "末页照片",
            "卖方登记证书第一页", "卖方登记证书第二页",
            18,
            19,
            57,
            58);

    //卖方单位证明
    public static TakeTwoPhotoBean sellerUnitCertificateBean = new TakeTwoPhotoBean(R.drawable.icon_unit_certificate, "单位证明", "单位营业执照", "单位委托书",
            "卖方组织机构代码证正本", "卖方委托书",
            1,
            27,
            49,
            49);

    //买方身份证
    public static TakeTwoPhotoBean identityCardBean = new TakeTwoPhotoBean(R.drawable.icon_identity_card, "身份证", "正面照片", "背面照片",
            "买方身份证正面", "买方身份证反面",
            3,
            4,
            50,
            51);

    //买方单位证明
    public static TakeTwoPhotoBean unitCertificateBean = new TakeTwoPhotoBean(R.drawable.icon_unit_certificate, "单位证明", "单位营业执照", "单位委托书",
            "买方组织机构代码证正本", "买方委托书",
            1,
            27,
            49,
            49);
}
