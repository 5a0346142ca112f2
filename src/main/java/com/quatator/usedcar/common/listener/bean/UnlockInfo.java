/*
 * A Serializable value pairing an activity class name with a flag saying whether that activity
 * needs unlocking. equals and hashCode both use the two fields, so instances can serve as set
 * members or map keys.
 */
package com.quatator.usedcar.common.listener.bean;

import java.io.Serializable;

public class UnlockInfo implements Serializable {
    private String activityClassName;
    private boolean isNeedUnlock;

    public UnlockInfo(String activityClassName, boolean isNeedUnlock) {
        this.activityClassName = activityClassName;
        this.isNeedUnlock = isNeedUnlock;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public boolean isNeedUnlock() {
        return isNeedUnlock;
    }

    public void setNeedUnlock(boolean needUnlock) {
        isNeedUnlock = needUnlock;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UnlockInfo that = (UnlockInfo) o;

        if (isNeedUnlock != that.isNeedUnlock) return false;
        // A null class name matches only another null name, so two infos with null names and the
        // same flag are equal.
        return activityClassName != null ? activityClassName.equals(that.activityClassName) : that.activityClassName == null;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier mix: the name's hash (0 when null) times 31, plus 1 or 0 for the
        // flag; a null name with the flag true hashes to 1.
        int result = activityClassName != null ? activityClassName.hashCode() : 0;
        result = 31 * result + (isNeedUnlock ? 1 : 0);
        return result;
    }
}
