/*
 * Response for a seller picture upload. Its payload, SellerUploadResult, holds one string, file,
 * whose package-private field sits alongside a plain getter and setter.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 卖家车源上传图片
 */

public class SellerUploadPictureResponse extends UsedCarResponseData<SellerUploadPictureResponse.SellerUploadResult> {
    public static class SellerUploadResult {
        String file;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }

}
