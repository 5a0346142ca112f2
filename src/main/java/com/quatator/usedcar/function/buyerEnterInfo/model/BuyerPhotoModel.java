/*
 * Backs the buyer photo step: it sends ID-card and company-licence images to OCR endpoints,
 * downloads the two ID-card photos to local picture files, and checks that every photo the buyer's
 * case needs exists locally before building a SubmitBuyerInfo. Network results reach the presenter
 * View in mView through success or fail callbacks. Validation is synchronous and returns the first
 * missing-photo message in a fixed order. Downloads write on a pool thread and post the result
 * back with UIThread.run.
 */
package com.quatator.usedcar.function.buyerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.DownPhotoRequest;
import com.quatator.usedcar.api.datamodel.request.ORCCompanyRequest;
import com.quatator.usedcar.api.datamodel.request.ORCIdCardRequest;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerPhotoPresenter;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;

import java.io.File;
import java.io.InputStream;

public class BuyerPhotoModel extends GetBaseModel<BuyerPhotoPresenter.View> implements BuyerPhotoPresenter.Model
{
    /**
     * When true, the first block of ID-card photo checks is skipped for both buyer types. The
     * consignor, company, contract and letter checks still run.
     */
    public boolean isRecordMan = false;

    public BuyerPhotoModel()
    {

    }

    @Override
    public void orcIdCard(String IdCardFile, String direction)
    {
        // The file and direction values go into the request as given, and the full response is
        // forwarded to the view.
        ApiManager.get().ORCIdCard(new ORCIdCardRequest(IdCardFile, direction), new HttpCallback()
        {
            @Override
            public void execute(ResponseData response)
            {
                if (mView == null)
                    return;

                if (response.isOperationSuccessful())
                    mView.orcIdCardSuccess(response);
                else
                    mView.orcIdCardFail(response);
            }
        });
    }

    @Override
    public void orcCompany(String companyLicenseFile, String direction)
    {
        // Works like orcIdCard, but uses the company endpoint and reports through the company
        // callbacks.
        ApiManager.get().ORCCompany(new ORCCompanyRequest(companyLicenseFile, direction), new HttpCallback()
        {
            @Override
            public void execute(ResponseData response)
            {
                if (mView == null)
                    return;

                if (response.isOperationSuccessful())
                    mView.orcCompanySuccess(response);
                else
                    mView.orcCompanyFail(response);
            }
        });
    }

    @Override
    public void buildSubmitBuyerInfo(BuyerInfo buyerInfo, IDCardInfoBean idCardInfoBean, CompanyInfoBean companyInfoBean, CarInfo carInfo)
    {
        SubmitBuyerInfo submitBuyerInfo = new SubmitBuyerInfo();
        // A null error means validation passed and submitBuyerInfo has been filled; any other
        // value is the message for the first check that failed.
        String error = checkInfoAndBuildSubmitBuyerInfo(submitBuyerInfo, buyerInfo, idCardInfoBean, companyInfoBean, carInfo);

        if (error == null)
        {
            if (mView != null)
                mView.buildSubmitBuyerInfoSuccess(submitBuyerInfo);
        }
        else
        {
            if (mView != null)
                mView.buildSubmitBuyerInfoFail(error);
        }
    }

    /**
     * Runs its checks in order and stops at the first failure, returning that message. The three
     * beans are copied into submitBuyerInfo only after every check passes, so a failed call leaves
     * it empty. For example, with type 01, isRecordMan false, the front photo present and the back
     * missing, it returns the back-photo message.
     */
    private String checkInfoAndBuildSubmitBuyerInfo(SubmitBuyerInfo submitBuyerInfo, BuyerInfo buyerInfo, IDCardInfoBean idCardInfoBean, CompanyInfoBean companyInfoBean, CarInfo carInfo)
    {
        // This is the only null guard. Further on, getBuyerType must be non-null because equals is
        // called on it directly.
        if (buyerInfo == null)
            return "买方信息不能为空";

        // Type 01 checks the buyer's own ID photos. Every other type value, not only 02, falls
        // into the else branch and checks the consignor's ID photos instead.
        if (buyerInfo.getBuyerType().equals("01"))       //个人
        {
            if (!isRecordMan && !FileUtils.checkExist(getSellerPictureFile("买方身份证正面")))
                return "买方身份证正面照片文件不存在";

            if (!isRecordMan && !FileUtils.checkExist(getSellerPictureFile("买方身份证反面")))
                return "买方身份证反面照片文件不存在";
        }
        else    //企业
        {
            // Because of the else-if, only one of the two messages is ever returned here, with the
            // front checked first.
            if (!isRecordMan && !FileUtils.checkExist(getSellerPictureFile("买方委托人身份证正面")))
                return "买方委托人身份证正面照片文件不存在";
            else if (!isRecordMan && !FileUtils.checkExist(getSellerPictureFile("买方委托人身份证反面")))
                return "买方委托人身份证反面照片文件不存在";
        }

        // Company paperwork is checked only for exactly 02. Another type, such as 03, passes the
        // else branch above and then skips this block.
        if ("02".equals(buyerInfo.getBuyerType()))
        {
            if (!FileUtils.checkExist(getSellerPictureFile("买方组织机构代码证正本")))
                return "买方组织机构代码证正本照片文件不存在";

            if (!FileUtils.checkExist(getSellerPictureFile("买方单位委托书")))
                return "买方单位委托书照片文件不存在";
        }

        // For a 01 buyer with a consignor phone number, the consignor photos and authorisation
        // letter are required even when isRecordMan is true.
        if (buyerInfo.getBuyerType().equals("01") && !StringUtils.isNullOrEmpty(buyerInfo.getConsignorPhoneNumber()))
        {
            if (!FileUtils.checkExist(getSellerPictureFile("买方委托人身份证正面")))
                return "买方委托人身份证正面照片文件不存在";

            if (!FileUtils.checkExist(getSellerPictureFile("买方委托人身份证反面")))
                return "买方委托人身份证反面照片文件不存在";

            if (!FileUtils.checkExist(getSellerPictureFile("买方委托书")))
                return "买方委托书照片文件不存在";
        }

        // The prefix test runs first and short-circuits, so carInfo is dereferenced only for that
        // market. Contract pages are required only when the certificate type is 01 and an agent
        // phone is set.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F") && carInfo.getCertType().equals("01") && !StringUtils.isNullOrEmpty(carInfo.getAgentPhone()))
        {
            if (!FileUtils.checkExist(getSellerPictureFile("合同第一页")))
                return "合同第一页照片文件不存在";

            if (!FileUtils.checkExist(getSellerPictureFile("合同第二页")))
                return "合同第二页照片文件不存在";
        }

        // Repeats the company letter check made in the 02 block above. Since that block has
        // already returned on a missing file, this one never returns a message.
        if (buyerInfo.getBuyerType().equals("02"))
        {
            if (!FileUtils.checkExist(getSellerPictureFile("买方单位委托书")))
                return "买方单位委托书照片文件不存在";
        }

        // Reached only after every check passes. carInfo is used for the checks but is not stored.
        submitBuyerInfo.setBuyerInfo(buyerInfo);
        submitBuyerInfo.setIdCardInfoBean(idCardInfoBean);
        submitBuyerInfo.setCompanyInfoBean(companyInfoBean);

        return null;
    }

    @Override
    public void downIDCardFront(String thumbnailUrl, final String name)
    {
        // Writes under the given name with append flag false. Success needs only the write to
        // succeed, so an empty file still reports success; a failed write removes the file.
        ApiManager.get().downPhoto(new DownPhotoRequest(thumbnailUrl), new DownloadHttpCallback()
        {
            @Override
            public void onDownload(final InputStream inputStream)
            {
                DefaultThreadPools.get().runOnThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (FileUtils.writeToFile(getSellerPictureFile(name), inputStream, false))
                        {
                            UIThread.run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (mView != null)
                                        mView.downIDCardFrontSuccess(getSellerPictureFile(name));
                                }
                            });
                        }
                        else
                        {
                            new File(getSellerPictureFile(name)).delete();
                            UIThread.run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (mView != null)
                                        mView.downIDCardFrontFail("网络出现错误");
                                }
                            });
                        }
                    }
                });
            }

            // Responses that arrive through execute are ignored, so the view hears only the write
            // result from onDownload.
            @Override
            public void execute(ResponseData response)
            {
            }

            @Override
            public void onDownloadProgress(long progress, long max, boolean done)
            {

            }
        });
    }

    @Override
    public void downIDCardBack(String thumbnailUrl, final String name)
    {
        // Behaves the same as downIDCardFront, reporting through the back-side callbacks. Success
        // depends only on the write's return value, and a failed write deletes the partial file.
        ApiManager.get().downPhoto(new DownPhotoRequest(thumbnailUrl), new DownloadHttpCallback()
        {
            @Override
            public void onDownload(final InputStream inputStream)
            {
                DefaultThreadPools.get().runOnThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (FileUtils.writeToFile(getSellerPictureFile(name), inputStream, false))
                        {
                            UIThread.run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (mView != null)
                                        mView.downIDCardBackSuccess(getSellerPictureFile(name));
                                }
                            });
                        }
                        else
                        {
                            new File(getSellerPictureFile(name)).delete();
                            UIThread.run(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (mView != null)
                                        mView.downIDCardBackFail("网络出现错误");
                                }
                            });
                        }
                    }
                });
            }

            // Server responses are ignored here, as they are in downIDCardFront.
            @Override
            public void execute(ResponseData response)
            {
            }

            @Override
            public void onDownloadProgress(long progress, long max, boolean done)
            {

            }
        });
    }
}
