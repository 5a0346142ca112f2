/*
 * Bundles a seller record with identity card, driving licence, optional company data and a
 * location string into one Java-serializable object; it only stores references, and any field may
 * be null until set.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import java.io.Serializable;

public class SubmitSellerInfo implements Serializable{

	/**
	 * A fixed value lets serialized instances stay readable across compatible class changes; Java
	 * serialization also needs the runtime type of each non-null field to be serializable.
	 */
	private static final long serialVersionUID = 1L;
	private SellerInfo sellerInfo;
	private IDCardInfoBean idCardInfoBean;
	private DrivingLicenseInfoBean drivingLicenseInfoBean;
	//企业的信息
	private CompanyInfoBean companyInfoBean;

	//位置信息
	private String location;

	public SubmitSellerInfo() {}

	/**
	 * Leaves companyInfoBean and location null.
	 */
	public SubmitSellerInfo(SellerInfo sellerInfo
			, IDCardInfoBean idCardInfoBean, DrivingLicenseInfoBean drivingLicenseInfoBean) {
		this.sellerInfo = sellerInfo;
		this.idCardInfoBean = idCardInfoBean;
		this.drivingLicenseInfoBean = drivingLicenseInfoBean;
	}
	/**
	 * Adds company data but still leaves location null; location is set only through setLocation.
	 */
	public SubmitSellerInfo(SellerInfo sellerInfo
			, IDCardInfoBean idCardInfoBean, DrivingLicenseInfoBean drivingLicenseInfoBean, CompanyInfoBean companyInfoBean) {
		this.sellerInfo = sellerInfo;
		this.idCardInfoBean = idCardInfoBean;
		this.drivingLicenseInfoBean = drivingLicenseInfoBean;
		this.companyInfoBean = companyInfoBean;
	}
	public SellerInfo getSellerInfo() {
		return sellerInfo;
	}
	public void setSellerInfo(SellerInfo sellerInfo) {
		this.sellerInfo = sellerInfo;
	}
	public IDCardInfoBean getIdCardInfoBean() {
		return idCardInfoBean;
	}
	public void setIdCardInfoBean(IDCardInfoBean idCardInfoBean) {
		this.idCardInfoBean = idCardInfoBean;
	}
	public DrivingLicenseInfoBean getDrivingLicenseInfoBean() {
		return drivingLicenseInfoBean;
	}
	public void setDrivingLicenseInfoBean(DrivingLicenseInfoBean drivingLicenseInfoBean) {
		this.drivingLicenseInfoBean = drivingLicenseInfoBean;
	}

	public CompanyInfoBean getCompanyInfoBean() {
		return companyInfoBean;
	}

	public void setCompanyInfoBean(CompanyInfoBean companyInfoBean) {
		this.companyInfoBean = companyInfoBean;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
