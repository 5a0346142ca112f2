/*
 * Bundles a BuyerInfo with ID-card and company beans into one serializable submission that the
 * buyer model fills, zips pictures for and sends in a request.
 */
package com.quatator.usedcar.function.buyerEnterInfo.bean;

import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;

import java.io.Serializable;

public class SubmitBuyerInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	private BuyerInfo buyerInfo;
	private IDCardInfoBean idCardInfoBean;
	/**
	 * Left null by the no-argument and two-argument constructors; the model's validation fills
	 * only buyerInfo and idCardInfoBean, so companyInfoBean stays null on that path.
	 */
	private CompanyInfoBean companyInfoBean;

	public SubmitBuyerInfo(){
		super();
	}

	/**
	 * Form for submissions without a company, leaving companyInfoBean null.
	 */
	public SubmitBuyerInfo(BuyerInfo buyerInfo, IDCardInfoBean idCardInfoBean)
	{
		super();
		this.buyerInfo = buyerInfo;
		this.idCardInfoBean = idCardInfoBean;
	}

	public SubmitBuyerInfo(BuyerInfo buyerInfo, IDCardInfoBean idCardInfoBean, CompanyInfoBean companyInfoBean)
	{
		super();
		this.buyerInfo = buyerInfo;
		this.idCardInfoBean = idCardInfoBean;
		this.companyInfoBean = companyInfoBean;
	}

	public BuyerInfo getBuyerInfo()
	{
		return buyerInfo;
	}
	public void setBuyerInfo(BuyerInfo buyerInfo)
	{
		this.buyerInfo = buyerInfo;
	}
	public IDCardInfoBean getIdCardInfoBean()
	{
		return idCardInfoBean;
	}
	public void setIdCardInfoBean(IDCardInfoBean idCardInfoBean)
	{
		this.idCardInfoBean = idCardInfoBean;
	}
	public CompanyInfoBean getCompanyInfoBean()
	{
		return companyInfoBean;
	}
	public void setCompanyInfoBean(CompanyInfoBean companyInfoBean)
	{
		this.companyInfoBean = companyInfoBean;
	}


}
