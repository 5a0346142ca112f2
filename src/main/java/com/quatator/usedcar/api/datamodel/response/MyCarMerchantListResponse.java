/*
 * Returns one page of the user's car dealers, where the body bean holds the MyCarMerchantInfo
 * entries for that page plus the total page count.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.mine.bean.MyCarMerchantInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 我的车商列表
 */
public class MyCarMerchantListResponse extends UsedCarResponseData<MyCarMerchantListResponse.MyCarMerchantListResponseData> {
    /**
     * 分页数据，content为当前页，totalPages为总页数
     */
    public static class MyCarMerchantListResponseData implements Serializable {
        /**
         * May be null when absent, so check it before iterating.
         */
        private List<MyCarMerchantInfo> content;
        /**
         * Stays 0 when the field is missing.
         */
        private int totalPages;

        public List<MyCarMerchantInfo> getContent() {
            return content;
        }

        public void setContent(List<MyCarMerchantInfo> content) {
            this.content = content;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
    }
}
