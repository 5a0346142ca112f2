/*
 * Returns account details for the current user. The body pairs an optional bound IC card number
 * with an account bean that holds identity fields, the dealer it belongs to (typed as
 * UserInfo.Dealers) and three money figures. All the amounts are strings in fen, so display or
 * arithmetic needs parsing followed by a division by 100.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;
import com.quatator.usedcar.function.login.bean.UserInfo;
import java.io.Serializable;

/**
 * 获取账户信息
 */
public class GetAccountInfoResponse extends UsedCarResponseData<GetAccountInfoResponse.AccountInfo> {
    /**
     * 账户信息，cardNo为空时未绑定IC卡
     */
    public static class AccountInfo implements Serializable {
        private String cardNo;
        /**
         * May be null if the reply omits it, so guard before reading the balance.
         */
        private Account account;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }
    }

    /**
     * 账户，金额单位为分
     */
    public static class Account implements Serializable {
        private String id;
        private String accountNo;
        private String name;
        /**
         * Shares the login module's dealer type, so changes to UserInfo.Dealers alter this payload
         * too.
         */
        private UserInfo.Dealers dealers;
        /**
         * A string of fen; for example "12345" parses to 12345 fen, shown as 123.45 yuan, and
         * recharge and give use the same unit.
         */
        private String balance;
        private String recharge;
        private String give;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public UserInfo.Dealers getDealers() {
            return dealers;
        }

        public void setDealers(UserInfo.Dealers dealers) {
            this.dealers = dealers;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getRecharge() {
            return recharge;
        }

        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }

        public String getGive() {
            return give;
        }

        public void setGive(String give) {
            this.give = give;
        }
    }
}
