/*
 * Loads the history message list page by page and removes single messages by numeric id, both
 * through ApiManager. Each response goes to the presenter view's success or fail method according
 * to its operation-success flag, and is ignored if no view is attached at that moment. The class
 * extends GetBaseModel, and mView is inherited.
 */
package com.quatator.usedcar.function.mine.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetHistoryMessageListRequest;
import com.quatator.usedcar.api.datamodel.request.RemoveHistoryMessageRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.mine.bean.HistoryMessagePage;
import com.quatator.usedcar.function.mine.presenter.HistoryMessagePresenter;

public class HistoryMessageModel extends GetBaseModel<HistoryMessagePresenter.View> implements HistoryMessagePresenter.Model {
    @Override
    public void getExamineRecordList(HistoryMessagePage page) {
        ApiManager.get().getHistoryMessageList(new GetHistoryMessageListRequest(page), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                // Checked when the response arrives, so a view detached while the request was
                // pending gets no call.
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.getExamineRecordListSuccess(data);
                    } else {
                        mView.getExamineRecordListFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void removeHistoryMessage(int id) {
        ApiManager.get().removeHistoryMessage(new RemoveHistoryMessageRequest(id), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.removeHistoryMessageSuccess(data);
                    } else {
                        mView.removeHistoryMessageFail(data);
                    }
                }
            }
        });
    }
}
