/*
 * Sends a record-people list query to the server and reports the outcome to whichever view is
 * attached. getRecordPeopleList packs its four arguments into one GetRecordPeopleListRequest. The
 * callback then routes the response to the view's success or failed method, depending on
 * isOperationSuccessful.
 */
package com.quatator.usedcar.function.mine.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetRecordPeopleListRequest;
import com.quatator.usedcar.function.mine.presenter.RecordPeopleListPresenter;

public class RecordPeopleListModel extends BaseModelImpl<RecordPeopleListPresenter.View> implements RecordPeopleListPresenter.Model {
    @Override
    public void getRecordPeopleList(String keyword, int page, int size, String sort) {
        ApiManager.get().getRecordPeopleList(new GetRecordPeopleListRequest(keyword, page, size, sort), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    // The null check drops the result when no view is attached by the time the
                    // response arrives, rather than throwing.
                    if (mView != null) {
                        mView.onGetRecordPeopleListSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetRecordPeopleListFailed(responseData);
                    }
                } }
        });
    }
}
