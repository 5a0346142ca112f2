/*
 * Returns one page of registered personnel, where the body bean holds the RecordPeopleBean entries
 * for that page and the total page count.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.mine.bean.RecordPeopleBean;
import java.io.Serializable;
import java.util.List;

/**
 * 备案人员列表
 */
public class GetRecordPeopleListResponse extends UsedCarResponseData<GetRecordPeopleListResponse.RecordPeopleListResponseData> {
    /**
     * 分页数据，content为当前页，totalPages为总页数
     */
    public static class RecordPeopleListResponseData implements Serializable {
        /**
         * May be null when absent, so guard it before iterating.
         */
        private List<RecordPeopleBean> content;
        /**
         * An int that stays 0 when the field is missing.
         */
        private int totalPages;

        public List<RecordPeopleBean> getContent() {
            return content;
        }

        public void setContent(List<RecordPeopleBean> content) {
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
