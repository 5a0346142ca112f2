/*
 * Holds seller details as plain strings: seller type, plate, phone numbers, contact, dealer id,
 * price, roadhaul, similarity and endData, plus an attached CardInfo. It implements Serializable,
 * and its constants give the string codes for seller types and for the SALER and BUYER roles.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import com.quatator.usedcar.check.devicemanger.bean.CardInfo;

import java.io.Serializable;

public class SellerInfo implements Serializable {

	/**
	 * A fixed version id keeps older serialized copies readable after fields are added; removing
	 * or retyping a field can still break reading them.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Not transient, so serializing a SellerInfo with a non-null cardInfo also requires CardInfo
	 * to be serializable.
	 */
	private CardInfo cardInfo;
    /** 后台服务器自己生成的，对这个商户的ID */
    private String dealersId;
    /** 卖车方的类型 */
	private String sellerType;
    /** 车牌号 */
	private String carNumber;
    /** 卖车方电话号码 */
	private String sellerPhoneNumber;
    /** 代送方电话号码，不是必须要的 */
	private String consignorPhoneNumber;
    /** 联系人 */
	private String contacts;
	private String price;	//预测价格
	private String roadhaul;	//预测公里数
	private String similarity;	//相似度
	private String endData;

    /**
     * Codes are kept as strings with a leading zero; compare them with equals, since parsing to
     * numbers would lose the zero.
     */
    public static final String IS_PERSON_SELLER_TYPE = "01";
    public static final String IS_COMPANY_SELLER_TYPE = "02";
    public static final String SALER = "1";
    public static final String BUYER = "2";

    /**
     * Leaves cardInfo, dealersId, price, roadhaul, similarity and endData null.
     */
    public SellerInfo(String sellerType, String carNumber, String sellerPhoneNumber, String consignorPhoneNumber, String contacts) {
        this.sellerType = sellerType;
        this.carNumber = carNumber;
        this.sellerPhoneNumber = sellerPhoneNumber;
        this.consignorPhoneNumber = consignorPhoneNumber;
        this.contacts = contacts;
    }

    public SellerInfo() {
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getDealersId() {
        return dealersId;
    }

    public void setDealersId(String dealersId) {
        this.dealersId = dealersId;
    }

    public String getSellerType() {
        return sellerType;
    }

    public void setSellerType(String sellerType) {
        this.sellerType = sellerType;
    }

    public String getCarNumber() {
        return carNumber;
    }

    /**
     * Also called by VerifyInfoRow while the plate row is edited, so this value follows the typed
     * text.
     */
    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getSellerPhoneNumber() {
        return sellerPhoneNumber;
    }

    public void setSellerPhoneNumber(String sellerPhoneNumber) {
        this.sellerPhoneNumber = sellerPhoneNumber;
    }

    public String getConsignorPhoneNumber() {
        return consignorPhoneNumber;
    }

    public void setConsignorPhoneNumber(String consignorPhoneNumber) {
        this.consignorPhoneNumber = consignorPhoneNumber;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRoadhaul() {
		return roadhaul;
	}

	public void setRoadhaul(String roadhaul) {
		this.roadhaul = roadhaul;
	}

	public String getSimilarity() {
		return similarity;
	}

	public void setSimilarity(String similarity) {
		this.similarity = similarity;
	}

	public String getEndData() {
		return endData;
	}

	public void setEndData(String endData) {
		this.endData = endData;
	}

}
