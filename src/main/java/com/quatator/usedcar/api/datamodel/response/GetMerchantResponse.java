/*
 * Returns the merchants available to the user as a plain List of beans. The Merchant bean is also
 * reused by CheckUserValidResponse and VerifyResponse, so adding or renaming a field here changes
 * all three payloads.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 获取商户列表
 */
public class GetMerchantResponse extends UsedCarResponseData<List<GetMerchantResponse.Merchant>> {
    /**
     * 商户，type：01车商，60市场
     */
    public static class Merchant implements Serializable {
        private String loginId;
        private String loginName;
        private String plaintext;
        private String name;
        /**
         * A two-character code compared with equals, for example "01".equals(type); keep it as
         * text, because parsing "01" to an int drops the leading zero.
         */
        private String type;
        private String address;
        private String phone;

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getPlaintext() {
            return plaintext;
        }

        public void setPlaintext(String plaintext) {
            this.plaintext = plaintext;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
