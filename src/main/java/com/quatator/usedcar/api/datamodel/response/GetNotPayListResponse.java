/*
 * Returns one page of payment orders, where the body bean holds the PayInfo items for that page
 * and the total page count.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.mine.bean.PayInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 支付订单列表
 */
public class GetNotPayListResponse extends UsedCarResponseData<GetNotPayListResponse.GetNotPayListResponseData> {
    /**
     * 分页数据，content为当前页，totalPages为总页数
     */
    public static class GetNotPayListResponseData implements Serializable {
        /**
         * May be null when absent, so check it before iterating.
         */
        private List<PayInfo> content;
        /**
         * Stays 0 when unset, so a loop bounded by it makes no further requests.
         */
        private int totalPages;

        public List<PayInfo> getContent() {
            return content;
        }

        public void setContent(List<PayInfo> content) {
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
