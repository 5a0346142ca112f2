/*
 * Returns the contact list directly as a List of id-and-name beans, with no paging wrapper, unlike
 * the paged list responses.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 获取联系人列表
 */
public class GetLinkManListResponse extends UsedCarResponseData<List<GetLinkManListResponse.LinkMan>> {
    /**
     * 联系人
     */
    public static class LinkMan implements Serializable {
        /**
         * Kept as a String, so identifiers are compared with equals.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
