/*
 * Backs a buyer-information screen. It turns a CarInfo's buyer into labelled display rows, and it
 * sends ID-card OCR, company OCR, face checks and the buyer submission through ApiManager. It also
 * validates and assembles a SubmitBuyerInfo, zips the picture directory, and downloads an ID-card
 * image into the app cache. Every result reaches the caller only through the inherited mView, and
 * each callback checks mView for null, so a detached view receives nothing.
 */
package com.quatator.usedcar.function.car.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckFaceRequest;
import com.quatator.usedcar.api.datamodel.request.DownPhotoRequest;
import com.quatator.usedcar.api.datamodel.request.ORCCompanyRequest;
import com.quatator.usedcar.api.datamodel.request.ORCIdCardRequest;
import com.quatator.usedcar.api.datamodel.request.SubmitBuyerInfoRequest;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.car.bean.InfoItem;
import com.quatator.usedcar.function.car.presenter.BuyerInfoFragmentPresenter;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.util.PriceUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BuyerInfoFragmentModel extends GetBaseModel<BuyerInfoFragmentPresenter.View> implements BuyerInfoFragmentPresenter.Model {

    @Override
    public List<InfoItem> initData(CarInfo carInfo) {
        // Row order is fixed: name, ID number, phone, optional price, archive number, then the
        // optional agent, entry-clerk and rejection-reason rows.
        List<InfoItem> itemList = new ArrayList<>();
        // An empty name shows a placeholder value instead of dropping the row, so the name row is
        // always present; the ID-number row likewise falls back to a dash string.
        if (StringUtils.strictNullOrEmpty(carInfo.getBuyer().getName())) {
            itemList.add(new InfoItem(" 买方姓名", "待录入"));
        } else {
            itemList.add(new InfoItem("买方姓名", carInfo.getBuyer().getName()));
        }
        if (carInfo.getBuyer() == null || StringUtils.strictNullOrEmpty(carInfo.getBuyer().getCertCode())) {
            itemList.add(new InfoItem("买方身份证号", "----"));
        } else {
            itemList.add(new InfoItem("买方身份证号", carInfo.getBuyer().getCertCode()));
        }
        // The phone row is added unconditionally, whatever the phone value is.
        itemList.add(new InfoItem("联系电话（点击拨号）", carInfo.getBuyer().getPhone()));
        if (!StringUtils.isEmpty(carInfo.getBuyer()) && !StringUtils.isNullOrEmpty(carInfo.getBuyer().getPrice())) {
            // The price string must parse as a float; it is then formatted by
            // PriceUtil.toScientificNotation and given the yuan unit suffix.
            itemList.add(new InfoItem("实际价格", PriceUtil.toScientificNotation(Float.parseFloat(carInfo.getBuyer().getPrice())) + "元"));
        }
        // The archive number row is added unconditionally, between the price and agent rows.
        itemList.add(new InfoItem("流水号", carInfo.getArchivesNo()));
        if (!StringUtils.strictNullOrEmpty(carInfo.getBuyer().getAgentName())) {
            itemList.add(new InfoItem("受托人姓名", carInfo.getBuyer().getAgentName()));
        }
        if (!StringUtils.strictNullOrEmpty(carInfo.getBuyer().getAgentPhone())) {
            itemList.add(new InfoItem("受托人手机", carInfo.getBuyer().getAgentPhone()));
        }
        // The assignee object is checked before its user name is read, so a missing assignee
        // simply omits the entry-clerk row.
        if (!StringUtils.isEmpty(carInfo.getBuyer().getAssigned()) && !StringUtils.strictNullOrEmpty(carInfo.getBuyer().getAssigned().getUserName())) {
            itemList.add(new InfoItem("录入员", carInfo.getBuyer().getAssigned().getUserName()));
        }
        if (!StringUtils.strictNullOrEmpty(carInfo.getBuyer().getErrorReason())) {
            itemList.add(new InfoItem("打回原因", carInfo.getBuyer().getErrorReason()));
        }
        return itemList;
    }

    @Override
    public void orcIdCard(String params, String image) {
        // The OCR result arrives asynchronously; only isOperationSuccessful decides between the
        // two view callbacks, and the whole ResponseData is passed on for the view to read.
        ApiManager.get().ORCIdCard(new ORCIdCardRequest(params, image), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.orcIdCardSuccess(data);
                    } else {
                        mView.orcIdCardFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void orcCompany(String params, String image) {
        // Uses the same success-or-fail dispatch as orcIdCard, but for the company OCR request.
        ApiManager.get().ORCCompany(new ORCCompanyRequest(params, image), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.orcCompanySuccess(data);
                    } else {
                        mView.orcCompanyFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void buildSubmitBuyerInfo(BuyerInfo buyerInfo, IDCardInfoBean idCardInfoBean,
                                CompanyInfoBean companyInfoBean, final ArrayList<String> pics) {
        SubmitBuyerInfo submitBuyerInfo = new SubmitBuyerInfo();
        // The helper fills submitBuyerInfo in place and returns null on success or an error
        // message otherwise, so the view gets either the populated object or the message.
        String tip = checkInfoAndBuildSubmitBuyerInfo(submitBuyerInfo, buyerInfo, idCardInfoBean, companyInfoBean, pics);
        if (tip == null) {
            if (mView != null) {
                mView.buildSubmitBuyerInfoSuccess(submitBuyerInfo);
            }
        } else {
            if (mView != null) {
                mView.buildSubmitBuyerInfoFail(tip);
            }
        }
    }

    /**
     * 检查数据，并构建submitSellerInfo
     *
     * @return 出错提示，检查通过时为null
     */
    private String checkInfoAndBuildSubmitBuyerInfo(SubmitBuyerInfo submitSellerInfo, BuyerInfo buyerInfo,
                                     IDCardInfoBean idCardInfoBean, CompanyInfoBean companyInfoBean, final ArrayList<String> pictures
    ) {
        //检查buyerInfo
        if (buyerInfo == null) {
            return "买方信息不能为空";
        }
        // Each picture id must resolve to an existing file; the first missing one ends validation
        // with its id in the message and leaves submitSellerInfo unfilled. An empty list skips
        // this check.
        for (String id : pictures) {//检查照片文件是否存在
            String path = getSellerPictureFile(id);
            if (!FileUtils.checkExist(path)) {
                return id + "照片文件不存在";
            }
        }
        // Only buyerInfo is required; the ID-card and company beans are stored as given, null
        // included.
        submitSellerInfo.setBuyerInfo(buyerInfo);
        submitSellerInfo.setIdCardInfoBean(idCardInfoBean);
        submitSellerInfo.setCompanyInfoBean(companyInfoBean);
        return null;
    }

    /**
     * 提交补录
     */
    @Override
    public void submitBuyerInfo(SubmitBuyerInfo info, String vehicleHashCode) {
        // The vehicle hash code is sent in the same request as the assembled info.
        ApiManager.get().submitBuyerInfo(new SubmitBuyerInfoRequest(info, vehicleHashCode), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.submitBuyerInfoSuccess(data);
                    } else {
                        mView.submitBuyerInfoFail(data);
                    }
                }
            }
        });
    }

    /**
     * 压缩照片目录
     */
    @Override
    public void checkAndZip(SubmitBuyerInfo submitInfo) {
        // The zip path is derived from submitInfo, while the source is the same picture directory
        // for every call.
        FileUtils.compressToZip(getBuyerTempZipFilePath(submitInfo), getSellerPictureDir());
    }


    @Override
    public void checkFace(String name, String idCard, String accessToken) {
        // The name, ID number and access token go into a single request, and the reply is split
        // into success or failure by isOperationSuccessful.
        ApiManager.get().checkFace(new CheckFaceRequest(name, idCard, accessToken), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.checkFaceSuccess(data);
                    } else {
                        mView.checkFaceFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void downIDCard(String url) {
        ApiManager.get().downPhoto(new DownPhotoRequest(url), new DownloadHttpCallback() {
            @Override
            public void onDownload(final InputStream inputStream) {
                // The stream is handed to a pool thread, so the file write does not run on the
                // thread that delivers onDownload.
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        //下载到本地Path
                        // Success is decided by the write itself. A failed write removes whatever
                        // is left at the front-picture path.
                        if (FileUtils.writeToFile(AppCacheManager.get().getIdCardFrontPicPath(), inputStream, false)) {
                            // View callbacks are posted back with UIThread.run because this code
                            // runs on the pool thread.
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        // The view receives the cache path rather than the stream,
                                        // so it reads the image back from disk.
                                        mView.downIDCardSuccess(AppCacheManager.get().getIdCardFrontPicPath());
                                    }
                                }
                            });
                        } else {
                            new File(AppCacheManager.get().getIdCardFrontPicPath()).delete();
                            // The view gets only a fixed network-error message; the reason the
                            // write failed is not passed on.
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        mView.downIDCardFail("网络出现错误");
                                    }
                                }
                            });
                        }
                    }
                });
            }

            // Progress updates are received but not forwarded to the view.
            @Override
            public void onDownloadProgress(long l, long l1, boolean b) {

            }

            // This callback passes nothing to the view; only onDownload reports an outcome.
            @Override
            public void execute(ResponseData data) {

            }
        });
    }
}
