/*
 * Enumerates API environments, each paired with a lowercase text value.
 */
package cn.almevik.javasupport.datamodel.enumerate;

public enum APILevel {
    DEV("dev"),
    BETA("beta"),
    PREVIEW("preview"),
    ONLINE("online");
    private final String value;

    APILevel(String value) {
        this.value = value;
    }

    /**
     * Compares v with each value ignoring case, so "Beta" gives BETA; null or unknown text falls
     * back to ONLINE.
     */
    public static APILevel from(String v) {
        APILevel apiLevel = ONLINE;
        for (APILevel level : values()) {
            if (!level.getValue().equalsIgnoreCase(v)) continue;
            apiLevel = level;
            break;
        }
        return apiLevel;
    }

    public String getValue() {
        return value;
    }
}
