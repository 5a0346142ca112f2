/*
 * Lets the seller pick one certificate type from a list and returns it to the caller through
 * setResult. The list comes from the certificates cached by CertificateInfoManager, or, when there
 * are none, from a request by the stored market; pull-to-refresh repeats the request and replaces
 * the cache. The selection passed in is matched against the list with indexOf, which uses
 * PaperBean.equals. When it matches, the list's own instance replaces it and is marked selected;
 * when none was passed in, the first entry is used. Both an item click and the left button finish
 * with RESULT_OK and the current selection.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.cptr.PtrClassicFrameLayout;
import cn.almevik.uilib.cptr.PtrDefaultHandler;
import cn.almevik.uilib.cptr.PtrFrameLayout;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.common.activity.CenterTitleMVPBaseActivity;
import com.quatator.usedcar.common.adapter.CommonAdapter;
import com.quatator.usedcar.function.login.bean.MarketBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.Certificate;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PaperBean;
import com.quatator.usedcar.function.sellerEnterInfo.manager.CertificateInfoManager;
import com.quatator.usedcar.function.sellerEnterInfo.model.PapersSelectModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.PapersSelectPresenter;

import java.util.ArrayList;

public class PapersSelectActivity extends CenterTitleMVPBaseActivity<PapersSelectPresenter.View, PapersSelectModel> implements PapersSelectPresenter.View {

    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView rvMain;
    private CommonAdapter commonAdapter;
    /**
     * The adapter's source list; a clicked position indexes into it directly.
     */
    private ArrayList<PaperBean> list = new ArrayList<PaperBean>();
    private ArrayList<Certificate> certificates = new ArrayList<Certificate>();
    /**
     * Null only when none was passed in and the list is empty.
     */
    private PaperBean selectPaperBean;


    /**
     * context is cast to Activity, so it must be one; the result arrives in its onActivityResult
     * with requestCode.
     */
    public static void startActivityForResult(Context context, int requestCode, PaperBean selectPaperBean) {
        Intent intent = new Intent(context, PapersSelectActivity.class);
        intent.putExtra("selectPaperBean", selectPaperBean);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_papers_select_layout);
        initIntentExtra();
        initNavigator();
        initView();
    }

    private void initIntentExtra() {
        selectPaperBean = getIntent().getParcelableExtra("selectPaperBean");
    }

    @Override
    protected void initNavigator() {
        super.initNavigator();
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back also returns RESULT_OK, carrying the selection unchanged, in this
                // activity's own intent.
                Intent intent = getIntent().putExtra("selectPaperBean", selectPaperBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initView() {
        setTitle("卖方证件选择");
        rvMain = findView(R.id.rv_main);
        rvMain.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        commonAdapter = new CommonAdapter(getContext());
        rvMain.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The old selection is cleared before the clicked entry is toggled. Clicking the
                // already selected entry therefore goes false, then true, and stays selected;
                // clicking another clears the old one and selects the new one.
                PaperBean paperBean = list.get(position);
                if (paperBean == null) return;
                if (selectPaperBean != null) {
                    selectPaperBean.setSelect(false);
                }
                paperBean.setSelect(!paperBean.isSelect());
                commonAdapter.clear();
                commonAdapter.addPapers(list);
                commonAdapter.notifyDataSetChanged();
                selectPaperBean = paperBean;
                Intent intent = getIntent().putExtra("selectPaperBean", selectPaperBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Runs after the adapter exists, because it fills it. It also runs before
        // ptrClassicFrameLayout is assigned, which is why getCertificate null-checks it.
        initTestData();
        ptrClassicFrameLayout = findView(R.id.ptrLayout);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCertificate();
            }
        });
    }

    private void initTestData() {
        // A cached list is used when present; otherwise the certificates are fetched. With no
        // selection passed in, the first entry, if any, is selected.
        ArrayList<Certificate> mCertificates = CertificateInfoManager.get().getCertificateInfo();
        certificates = mCertificates;
        if (certificates != null) {
            for (Certificate certificate : certificates) {
                // Each entry starts unselected; only the matched or first entry is marked
                // afterwards.
                list.add(new PaperBean(certificate.getName(), certificate.getCode(), false));
                CommonLogUtils.logD(certificate.getName());
            }
            if (selectPaperBean != null) {
                // A passed-in bean that matches no entry is kept as it is. It is still marked
                // selected but is not in the list.
                int index = list.indexOf(selectPaperBean);
                if (index != -1) {
                    selectPaperBean = list.get(index);
                }
            } else if (!list.isEmpty()) {
                selectPaperBean = list.get(0);
            }
            if (selectPaperBean != null) {
                selectPaperBean.setSelect(true);
            }
            commonAdapter.addPapers(list);
            commonAdapter.notifyDataSetChanged();
        } else {
            getCertificate();
        }
    }

    @Override
    public void getCertificate() {
        // The request needs the stored market; without it only a toast is shown and the refresh is
        // completed here.
        MarketBean marketInfo = MarketInfoManager.get().getMarketInfo();
        if (marketInfo != null) {
            mModel.getCertificate(marketInfo.getMarket(), marketInfo.getCode());
        } else {
            ToastUtil.showShortToast("市场信息为空，请重新登录选择市场");
            if (ptrClassicFrameLayout != null) {
                ptrClassicFrameLayout.refreshComplete();
            }
        }

    }

    @Override
    public void onGetCertificateSuccess(ResponseData responseData) {
        // Rebuilds the list from scratch and caches the new certificates. The previous selection,
        // which belongs to the old list, is matched by equals to its new instance. With an empty
        // response and no selection passed in, selectPaperBean stays null.
        ptrClassicFrameLayout.refreshComplete();
        ArrayList<Certificate> certificates = (ArrayList<Certificate>) responseData.getBody();
        this.certificates = certificates;
        CertificateInfoManager.get().saveCertificateInfo(certificates);
        list.clear();
        for (Certificate certificate : certificates) {
            list.add(new PaperBean(certificate.getName(), certificate.getCode(), false));
        }
        if (selectPaperBean != null) {
            int index = list.indexOf(selectPaperBean);
            if (index != -1) {
                selectPaperBean = list.get(index);
            }
        } else if (!list.isEmpty()) {
            selectPaperBean = list.get(0);
        }
        if (selectPaperBean != null) {
            selectPaperBean.setSelect(true);
        }
        // Cleared first here, unlike initTestData, which fills an empty adapter, so a refresh does
        // not duplicate entries.
        commonAdapter.clear();
        commonAdapter.addPapers(list);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCertificateFail(ResponseData responseData) {
        ptrClassicFrameLayout.refreshComplete();
        ToastUtil.showShortToast(responseData.getMessage());
    }
}
