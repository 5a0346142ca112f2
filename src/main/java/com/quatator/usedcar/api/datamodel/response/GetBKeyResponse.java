/*
 * Response whose payload, Result, holds two strings, a_code and b_code, behind plain accessors.
 * Result is a non-static inner class, so each instance needs an enclosing GetBKeyResponse.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

import java.io.Serializable;

public class GetBKeyResponse extends UsedCarResponseData<GetBKeyResponse.Result> {

    public class Result implements Serializable{
        private String a_code;
        private String b_code;

        public String getA_code() {
            return a_code;
        }

        public void setA_code(String a_code) {
            this.a_code = a_code;
        }

        public String getB_code() {
            return b_code;
        }

        public void setB_code(String b_code) {
            this.b_code = b_code;
        }
    }
}
