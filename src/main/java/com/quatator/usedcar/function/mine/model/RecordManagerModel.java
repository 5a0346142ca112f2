/*
 * Requests record manager data for a type and a name, and forwards the response to
 * onGetRecordManagerSuccess or onGetRecordManagerFailed according to its operation-success flag.
 * The response is dropped when no view is attached.
 */
package com.quatator.usedcar.function.mine.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetRecordManagerRequest;
import com.quatator.usedcar.function.mine.presenter.RecordManagerPresenter;

public class RecordManagerModel extends BaseModelImpl<RecordManagerPresenter.View> implements RecordManagerPresenter.Model {
    @Override
    public void getRecordManager(int type, String name) {
        // The argument order flips here: the method takes type then name, but
        // GetRecordManagerRequest is built with name then type.
        ApiManager.get().getRecordManager(new GetRecordManagerRequest(name, type), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                // Checked at response time, so a view detached during the request receives
                // nothing.
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.onGetRecordManagerSuccess(data);
                    } else {
                        mView.onGetRecordManagerFailed(data);
                    }
                }
            }
        });
    }
}
