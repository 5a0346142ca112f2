/*
 * Returns one page of account transactions. The body bean pairs the current page's ICCardTradeInfo
 * items with the total page count, and GetICCardTradeInfoResponse reuses this same bean.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.mine.bean.ICCardTradeInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 账户交易记录
 */
public class GetAccountRecordResponse extends UsedCarResponseData<GetAccountRecordResponse.PageInfo> {
    /**
     * 分页数据，content为当前页，totalPages为总页数
     */
    public static class PageInfo implements Serializable {
        private List<ICCardTradeInfo> content;
        /**
         * Lets paging stop once the requested page reaches this count; an unset value stays 0.
         */
        private int totalPages;

        public List<ICCardTradeInfo> getContent() {
            return content;
        }

        public void setContent(List<ICCardTradeInfo> content) {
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
