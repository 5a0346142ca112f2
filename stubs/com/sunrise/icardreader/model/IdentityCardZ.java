// Stand-in for the card data class of a vendor Bluetooth ID-card reader SDK (not available here).
package com.sunrise.icardreader.model;

public class IdentityCardZ {
    public String name;
    public String sex;
    public String ethnicity;
    public String birthPrim;
    public String address;
    public String cardNo;
    public String authority;
    public String periodStart;
    public String periodEnd;
    public byte[] avatar;
}
