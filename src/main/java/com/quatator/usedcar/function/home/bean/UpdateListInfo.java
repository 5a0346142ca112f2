/*
 * Wrapper that Gson fills from the update feed; HomeModel wraps the raw array under the key
 * "resutl" to match this field.
 */
package com.quatator.usedcar.function.home.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateListInfo implements Serializable {
    private List<UpdateInfo> resutl;

    public List<UpdateInfo> getResutl() {
        return resutl;
    }

    public void setResutl(List<UpdateInfo> resutl) {
        this.resutl = resutl;
    }
}
