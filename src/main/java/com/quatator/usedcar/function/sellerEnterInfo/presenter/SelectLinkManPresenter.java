/*
 * Declares loading a contact list for a contact id, with the ResponseData passed to the success or
 * failure callback of View.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class SelectLinkManPresenter {

    public interface View extends BaseRequestView {
        void getLinkManListSuccess(ResponseData res);
        void getLinkManListFail(ResponseData res);
    }

    public interface Model extends BaseModel<View> {
        void getLinkManList(String contactId);
    }
}
