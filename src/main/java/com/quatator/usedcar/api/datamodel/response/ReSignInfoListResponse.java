/*
 * Returns one page of orders awaiting signature, where the body bean holds the ReSignInfo entries
 * for that page and the total page count.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.mine.bean.ReSignInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 待签名订单列表
 */
public class ReSignInfoListResponse extends UsedCarResponseData<ReSignInfoListResponse.ReSignInfoListResponseData> {
    /**
     * 分页数据，content为当前页，totalPages为总页数
     */
    public static class ReSignInfoListResponseData implements Serializable {
        /**
         * May be null when absent, so check it before iterating.
         */
        private List<ReSignInfo> content;
        /**
         * Stays 0 when the field is missing.
         */
        private int totalPages;

        public List<ReSignInfo> getContent() {
            return content;
        }

        public void setContent(List<ReSignInfo> content) {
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
