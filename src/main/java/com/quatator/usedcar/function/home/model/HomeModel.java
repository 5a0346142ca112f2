/*
 * Network layer for the home screen. Most methods follow one pattern: build a request, send it
 * through the ApiManager singleton, and pass the response to the view's matching success or
 * failure method, skipping the view call when mView is null. getUpdateJson differs: it receives
 * raw text through ReqCallBack, reshapes it into an object so Gson can parse it into
 * UpdateListInfo, and reports only entries whose appkey matches a fixed key.
 */
package com.quatator.usedcar.function.home.model;

import android.content.Context;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetHomeDataRequest;
import com.quatator.usedcar.api.datamodel.request.GetMarketListRequest;
import com.quatator.usedcar.api.datamodel.request.GetPayListRequest;
import com.quatator.usedcar.api.datamodel.request.ReSignInfoListRequest;
import com.quatator.usedcar.api.datamodel.request.SearchCarInfoByPlateNumRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.home.bean.UpdateInfo;
import com.quatator.usedcar.function.home.bean.UpdateListInfo;
import com.quatator.usedcar.function.home.presenter.HomePresenter;
import com.quatator.usedcar.function.home.updatehttp.ReqCallBack;
import com.quatator.usedcar.function.mine.bean.PayAccountPage;
import com.quatator.usedcar.function.mine.bean.ReSignListPage;

import java.util.List;

public class HomeModel extends GetBaseModel<HomePresenter.View> implements HomePresenter.Model {
    @Override
    public void getHomeData() {
        GetHomeDataRequest request = new GetHomeDataRequest();
        ApiManager.get().getHomeData(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.getHomeDataSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.getHomeDataFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void searchCarInfoByPlateNum(String searchNum) {
        SearchCarInfoByPlateNumRequest request = new SearchCarInfoByPlateNumRequest(searchNum);
        ApiManager.get().searchCarInfoByPlateNum(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.searchCarInfoByPlateNumSuccess(responseData);
                    }
                } else {
                    if (mView != null) {
                        mView.searchCarInfoByPlateNumFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void getMarketList() {
        GetMarketListRequest request = new GetMarketListRequest();
        ApiManager.get().getMarketList(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // Returning early when no view is attached has the same effect as the nested null
                // checks in the other methods.
                if (mView == null) {
                    return;
                }
                if (responseData.isOperationSuccessful()) {
                    mView.getMarketListSuccess(responseData);
                } else {
                    mView.getMarketListFail(responseData);
                }
            }
        });
    }

    @Override
    public void getNotPayList(PayAccountPage page, int flag) {
        // The view callbacks get only the response, not the flag, so the view cannot tell from the
        // callback which flag a result belongs to.
        ApiManager.get().getPayList(flag, new GetPayListRequest(page,flag), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.getNotPayListSuccess(responseData);
                    } else {
                        mView.getNotPayListFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void getReSignInfoList(ReSignListPage page) {
        ApiManager.get().getReSignInfoList(new ReSignInfoListRequest(page), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.getReSignInfoListSuccess(responseData);
                    } else {
                        mView.getReSignInfoListFailed(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void getUpdateJson(Context context) {
        ApiManager.get().getUpdateJson(context,new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // the response is a bare JSON array; wrap it so it parses into UpdateListInfo
                StringBuilder stringBuilder = new StringBuilder(result);
                // The second insert's position is read after the first insert returns, so it
                // equals the new length and the brace lands at the end. For example, "[]" grows to
                // 12 chars after the 10-char prefix, then "}" is inserted at 12, giving
                // {"resutl":[]}.
                stringBuilder.insert(0,"{\"resutl\":").insert(stringBuilder.length(),"}");
                String s = stringBuilder.toString();
                Gson gson = new Gson();
                // The wrapped text must be a JSON object whose "resutl" member is an array of
                // update entries. Text that is not valid JSON makes fromJson throw inside this
                // callback, so getUpdateJsonFailed is not called for it.
                UpdateListInfo updateListInfo = gson.fromJson(s, new TypeToken<UpdateListInfo>(){}.getType());
                List<UpdateInfo> reslutList = updateListInfo.getResutl();
                // An empty array produces no view call at all.
                for (int i = 0; i < reslutList.size(); i++) {
                    UpdateInfo info = reslutList.get(i);
                    // Putting the literal first keeps a missing appkey from throwing. Every
                    // matching entry calls the view, so two matches give two calls and none gives
                    // no call.
                    if ("yjsshb".equals(info.getAppkey()) && mView != null) {
                        mView.getUpdateJsonSuccess(info);
                    }
                }
            }
            @Override
            public void onReqFailed(String errorMsg) {
                // Failures reported by ReqCallBack arrive here, and their error text is passed to
                // the view unchanged.
                if (mView != null) {
                    mView.getUpdateJsonFailed(errorMsg);
                }
            }
        });

    }

    @Override
    public void getBuyerReSignInfoList(ReSignListPage page) {
        // Mirrors getReSignInfoList with the same ReSignInfoListRequest, differing only in the
        // ApiManager call and the view's Buyer callbacks.
        ApiManager.get().getBuyerReSignInfoList(new ReSignInfoListRequest(page), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.getBuyerReSignInfoListSuccess(responseData);
                    } else {
                        mView.getBuyerReSignInfoListFailed(responseData);
                    }
                }
            }
        });
    }
}
