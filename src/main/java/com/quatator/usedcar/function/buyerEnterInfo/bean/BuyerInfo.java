/*
 * Carries the buyer's entered trade details as a serializable bean, with every value held as a
 * String, including price, fees and similarity, so no parsing or validation happens here. It is
 * wrapped in SubmitBuyerInfo and read by BuyerAvatarPhotoReadCarModel, which branches on buyerType
 * against the two two-digit type constants below.
 */
package com.quatator.usedcar.function.buyerEnterInfo.bean;

import java.io.Serializable;

public class BuyerInfo implements Serializable
{
	/**
	 * Role codes "1" and "2" are a separate code set from the two-digit values that buyerType is
	 * compared with.
	 */
	public static final String SALER = "1";

	public static final String BUYER = "2";

	/**
	 * The model calls equals directly on buyerType when comparing it with "01", so buyerType must
	 * be non-null before validation runs; a "01" buyer is checked for their own ID-card photos.
	 */
	public static final String IS_PERSON_SELLER_TYPE = "01";


	/**
	 * Any buyerType other than "01", not only "02", takes the model's entrustor-ID branch; "02"
	 * additionally requires the organization code certificate and unit authorization letter
	 * photos.
	 */
	public static final String IS_COMPANY_SELLER_TYPE = "02";

	/**
	 * Fixed version id, so serialized instances stay compatible only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private  String mdfCertAddress;
	private String carNumber;
	private String buyerType;//买方类型
	private String buyerPhoneNumber;//买方电话号码
	private String consignorPhoneNumber;//委托人电话号码
	private String  archivedNo;//存档编号
	private String  outAddress;//外阜市县 非本地时填写

	private String price;//交易价格(元)
	private String roadhaul;//过户费用(元)
	private String similarity;//预估相似度(%)
	private String certAddress;
	private String endData;//车源到期时间


	public String getMdfCertAddress()
	{
		return mdfCertAddress;
	}

	public void setMdfCertAddress(String mdfCertAddress)
	{
		this.mdfCertAddress = mdfCertAddress;
	}

	public String getCertAddress()
	{
		return certAddress;
	}

	public void setCertAddress(String certAddress)
	{
		this.certAddress = certAddress;
	}


	public String getBuyerType()
	{
		return buyerType;
	}
	public void setBuyerType(String buyerType)
	{
		this.buyerType = buyerType;
	}
	public String getBuyerPhoneNumber()
	{
		return buyerPhoneNumber;
	}
	public void setBuyerPhoneNumber(String buyerPhoneNumber)
	{
		this.buyerPhoneNumber = buyerPhoneNumber;
	}
	public String getConsignorPhoneNumber()
	{
		return consignorPhoneNumber;
	}
	public void setConsignorPhoneNumber(String consignorPhoneNumber)
	{
		this.consignorPhoneNumber = consignorPhoneNumber;
	}
	public String getArchivedNo()
	{
		return archivedNo;
	}
	public void setArchivedNo(String archivedNo)
	{
		this.archivedNo = archivedNo;
	}
	public String getOutAddress()
	{
		return outAddress;
	}
	public void setOutAddress(String outAddress)
	{
		this.outAddress = outAddress;
	}

	public String getCarNumber()
	{
		return carNumber;
	}

	public void setCarNumber(String carNumber)
	{
		this.carNumber = carNumber;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getRoadhaul()
	{
		return roadhaul;
	}

	public void setRoadhaul(String roadhaul)
	{
		this.roadhaul = roadhaul;
	}

	public String getSimilarity()
	{
		return similarity;
	}

	public void setSimilarity(String similarity)
	{
		this.similarity = similarity;
	}

	public String getEndData()
	{
		return endData;
	}

	public void setEndData(String endData)
	{
		this.endData = endData;
	}


}
