/*
 * Wraps one nested OwnedAccount, which carries only a string id. Both classes have a no-arg
 * constructor and setters alongside the constructors that fill them, so they can be created empty
 * and filled field by field.
 */
package com.quatator.usedcar.function.mine.bean;

public class AccountRecord {

    private OwnedAccount ownedAccount;

    public AccountRecord() {
    }

    public AccountRecord(OwnedAccount ownedAccount) {
        this.ownedAccount = ownedAccount;
    }

    public OwnedAccount getOwnedAccount() {
        return ownedAccount;
    }

    public void setOwnedAccount(OwnedAccount ownedAccount) {
        this.ownedAccount = ownedAccount;
    }

    /**
     * Static nested, so it can be created without an AccountRecord instance.
     */
    public static class OwnedAccount {
        private String id;

        public OwnedAccount() {
        }

        public OwnedAccount(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
