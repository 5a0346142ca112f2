// Stand-in for com.identity.Shell, the Bluetooth identity-card reader of a vendor SDK (a device,
// not available here). It is a plain reader: any Bluetooth device registers, and a read answers
// with the card that the run has put on the reader with putCard (none: no card is found).
package com.identity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class Shell {

    /** Fields of the card on the reader, in the order of the Get* methods below; null: no card. */
    private static volatile String[] card;
    private static volatile byte[] photo;

    /**
     * Puts a resident ID card on the reader. Dates are "yyyy年MM月dd日", the end date may be "长期";
     * photo is an image file of at most 1024 bytes.
     */
    public static void putCard(String name, String gender, String national, String birthday, String address,
                               String idNumber, String issued, String startDate, String endDate, byte[] photo) {
        Shell.photo = photo;
        Shell.card = new String[]{name, gender, national, birthday, address, idNumber, issued, startDate, endDate};
    }

    private final BluetoothDevice device;

    public Shell(Context context, BluetoothDevice device) {
        this.device = device;
    }

    public boolean Register() {
        return device != null;
    }

    public globalEnum Init() {
        return device != null ? globalEnum.INITIAL_SUCCESS : globalEnum.NONE;
    }

    public void EndCommunication() {
    }

    public void Destroy() {
    }

    public boolean SearchCard() {
        return card != null;
    }

    public boolean SelectCard() {
        return card != null;
    }

    public globalEnum ReadCard() {
        return card != null ? globalEnum.GetDataSuccess : globalEnum.NONE;
    }

    /** The card's text: its fields joined by newlines. */
    public byte[] GetCardInfoBytes() {
        String[] fields = card;
        return fields == null ? new byte[0] : String.join("\n", fields).getBytes(StandardCharsets.UTF_8);
    }

    /** Resident ID card. */
    public int GetCardTypeFlag(byte[] cardInfo) {
        return 0;
    }

    public boolean GetWltData(byte[] wlt) {
        byte[] data = photo;
        if (data == null || data.length > wlt.length) {
            return false;
        }
        System.arraycopy(data, 0, wlt, 0, data.length);
        return true;
    }

    /** The photo into bmp; 1 on success. */
    public int GetPicByBuff(String packageName, byte[] wlt, byte[] bmp) {
        System.arraycopy(wlt, 0, bmp, 0, Math.min(wlt.length, bmp.length));
        return 1;
    }

    private static String field(byte[] cardInfo, int index) {
        String[] fields = new String(cardInfo, StandardCharsets.UTF_8).split("\n", -1);
        return index < fields.length ? fields[index] : "";
    }

    public String GetName(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 0);
    }

    public String GetGender(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 1);
    }

    public String GetNational(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 2);
    }

    public String GetBirthday(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 3);
    }

    public String GetAddress(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 4);
    }

    public String GetIndentityCard(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 5);
    }

    public String GetIssued(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 6);
    }

    public String GetStartDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 7);
    }

    public String GetEndDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 8);
    }

    // The other card kinds (residence permits) keep the same field order.

    public String GetGName(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 0);
    }

    public String GetGGender(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 1);
    }

    public String GetGBirthday(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 3);
    }

    public String GetGAddress(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 4);
    }

    public String GetGIndentityCard(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 5);
    }

    public String GetGIssued(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 6);
    }

    public String GetGStartDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 7);
    }

    public String GetGEndDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 8);
    }

    public String GetFCName(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 0);
    }

    public String GetFGender(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 1);
    }

    public String GetFCountryName(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 2);
    }

    public String GetFBirthday(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 3);
    }

    public String GetFIndentityCard(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 5);
    }

    public String GetFIssued(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 6);
    }

    public String GetFStartDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 7);
    }

    public String GetFEndDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return field(cardInfo, 8);
    }
}
