/*
 * Returns one page of historical messages, where the body bean holds the HistoryMessageInfo
 * entries for that page plus the total page count.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.mine.bean.HistoryMessageInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 历史消息列表
 */
public class GetHistoryMessageListResponse extends UsedCarResponseData<GetHistoryMessageListResponse.HistoryMessageResponseData> {
    /**
     * 分页数据，content为当前页，totalPages为总页数
     */
    public static class HistoryMessageResponseData implements Serializable {
        /**
         * May be null when the field is absent, so check it before iterating.
         */
        private List<HistoryMessageInfo> content;
        /**
         * Stays 0 if unset; compare the current page against it to decide whether to request
         * another page.
         */
        private int totalPages;

        public List<HistoryMessageInfo> getContent() {
            return content;
        }

        public void setContent(List<HistoryMessageInfo> content) {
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
