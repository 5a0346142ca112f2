/*
 * Serializable record of the signed-in user: a Contact, a list of Dealers and a BluetoothInfo.
 * Each is reached through plain getters and setters with no defaults, so every field may be null
 * until set. The nested Contact and Dealers classes are Serializable as well. Java serialization
 * needs this for every object in the graph, BluetoothInfo and the list included.
 */
package com.quatator.usedcar.function.login.bean;

import com.quatator.usedcar.device.bean.BluetoothInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 登录用户信息，含所属商户、联系人及绑定的读卡器
 */
public class UserInfo implements Serializable {
    private Contact contact;
    /**
     * Held as a list, so callers must pick an entry; it is null, not empty, until set.
     */
    private List<Dealers> dealers;
    private BluetoothInfo bluetoothInfo;

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public List<Dealers> getDealers() {
        return dealers;
    }

    public void setDealers(List<Dealers> dealers) {
        this.dealers = dealers;
    }

    public BluetoothInfo getBluetoothInfo() {
        return bluetoothInfo;
    }

    public void setBluetoothInfo(BluetoothInfo bluetoothInfo) {
        this.bluetoothInfo = bluetoothInfo;
    }

    /**
     * 联系人（审核人）
     */
    public static class Contact implements Serializable {
        private String id;
        private String name;
        private String phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * 商户
     */
    public static class Dealers implements Serializable {
        /**
         * The dealer id is an int here, while Contact's id is a String.
         */
        private int id;
        private String name;
        private String loginName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }
    }
}
