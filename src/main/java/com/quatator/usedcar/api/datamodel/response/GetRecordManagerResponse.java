/*
 * Returns one page of archive query results, where the body bean holds the RecordInfo entries for
 * that page together with the total page count.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.home.bean.RecordInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 档案查询
 */
public class GetRecordManagerResponse extends UsedCarResponseData<GetRecordManagerResponse.RecordManagerResponseData> {
    /**
     * 分页数据，content为当前页，totalPages为总页数
     */
    public static class RecordManagerResponseData implements Serializable {
        /**
         * May be null when the field is absent, so check it before iterating.
         */
        private List<RecordInfo> content;
        /**
         * Defaults to 0 when unset.
         */
        private int totalPages;

        public List<RecordInfo> getContent() {
            return content;
        }

        public void setContent(List<RecordInfo> content) {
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
