/*
 * Returns one page of the car list. The body bean holds the CarInfo items for the requested page
 * and the total page count used to decide whether more pages exist.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.home.bean.CarInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 车辆列表
 */
public class GetCarListResponse extends UsedCarResponseData<GetCarListResponse.PageInfo> {
    /**
     * 分页数据，content为当前页，totalPages为总页数
     */
    public static class PageInfo implements Serializable {
        /**
         * May be null when absent, so check it before iterating.
         */
        private List<CarInfo> content;
        private int totalPages;

        public List<CarInfo> getContent() {
            return content;
        }

        public void setContent(List<CarInfo> content) {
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
