// Stand-in for com.identity.Shell, the Bluetooth identity-card reader of a vendor SDK (a device,
// not available here). It acts as a reader that cannot be reached: Register() fails and no card
// is ever read.
package com.identity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.io.UnsupportedEncodingException;

public class Shell {

    public Shell(Context context, BluetoothDevice device) {
    }

    public boolean Register() {
        return false;
    }

    public globalEnum Init() {
        return globalEnum.NONE;
    }

    public void EndCommunication() {
    }

    public void Destroy() {
    }

    public boolean SearchCard() {
        return false;
    }

    public boolean SelectCard() {
        return false;
    }

    public globalEnum ReadCard() {
        return globalEnum.NONE;
    }

    public byte[] GetCardInfoBytes() {
        return new byte[0];
    }

    public int GetCardTypeFlag(byte[] cardInfo) {
        return 0;
    }

    public boolean GetWltData(byte[] wlt) {
        return false;
    }

    public int GetPicByBuff(String packageName, byte[] wlt, byte[] bmp) {
        return 0;
    }

    public String GetName(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetGender(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetNational(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetBirthday(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetAddress(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetIndentityCard(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetIssued(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetStartDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetEndDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetGName(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetGGender(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetGBirthday(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetGAddress(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetGIndentityCard(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetGIssued(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetGStartDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetGEndDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetFCName(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetFGender(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetFCountryName(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetFBirthday(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetFIndentityCard(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetFIssued(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetFStartDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }

    public String GetFEndDate(byte[] cardInfo) throws UnsupportedEncodingException {
        return "";
    }
}
