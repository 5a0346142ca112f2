/*
 * Caches three recognition results (driving licence, ID card and company info) as serialized
 * objects in shared preferences, each under its own key in the same preference group. Each kind
 * has a save, get and clear method; clear passes null to the same putSerialize call instead of
 * removing the key. Save and clear catch only IOException, while get catches every exception and
 * returns null. Readers must therefore check for null, and writers can still see unchecked
 * exceptions.
 */
package com.quatator.usedcar.cache.manager;

import cn.almevik.androidsupport.utils.SPUtils;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.DrivingLicenseInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;

import java.io.IOException;

/**
 * 视觉识别之后的数据缓存管理类
 */

public class OrcInfoManager {
    private static final class OrcInfoManagerHolder {
        /**
         * The JVM initialises the holder class on the first call to get(), so the single instance
         * is created lazily and only once.
         */
        private static final OrcInfoManager INSTANCE = new OrcInfoManager();
    }

    private OrcInfoManager() {
    }

    public static OrcInfoManager get() {
        return OrcInfoManagerHolder.INSTANCE;
    }

    /**
     * 保存行驶证信息
     */
    public void saveDrivingLicenseInfoBean(DrivingLicenseInfoBean data) {
        try {
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.DRIVINGLICENSEINFOBEAN, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取行驶证信息
     */
    public DrivingLicenseInfoBean getDrivingLicenseInfoBean() {
        try {
            // A failed read and a stored value of another type both end in the null returned at
            // the end of the method.
            return (DrivingLicenseInfoBean) SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.DRIVINGLICENSEINFOBEAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空行驶证信息
     */
    public void clearDrivingLicenseInfoBean() {
        try {
            // Clearing goes through putSerialize with null, so it has the same failure handling as
            // a save.
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.DRIVINGLICENSEINFOBEAN, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存身份证信息
     */
    public void saveIDCardInfoBean(IDCardInfoBean data) {
        try {
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.IDCARDINFOBEAN, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取身份证信息
     */
    public IDCardInfoBean getIDCardInfoBean() {
        try {
            // Same pattern as the driving licence getter: exceptions are logged and fall through
            // to null.
            return (IDCardInfoBean) SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.IDCARDINFOBEAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空身份证信息
     */
    public void clearIDCardInfoBean() {
        try {
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.IDCARDINFOBEAN, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存公司信息
     */
    public void saveCompanyInfoBean(CompanyInfoBean data) {
        try {
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.COMPANYINFOBEAN, data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取公司信息
     */
    public CompanyInfoBean getCompanyInfoBean() {
        try {
            return (CompanyInfoBean) SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.COMPANYINFOBEAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清空缓存的公司信息
     */
    public void clearCompanyInfoBean() {
        try {
            SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.COMPANYINFOBEAN, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
