/*
 * Value object pairing a view id with a parent id; equality and hashing both use the two ints, so
 * it can key hash maps and sets.
 */
package cn.almevik.library.xutils.view;

final class ViewInfo {
    public int value;
    public int parentId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewInfo viewInfo = (ViewInfo) o;

        if (value != viewInfo.value) return false;
        if (parentId != viewInfo.parentId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier, e.g. value 5 and parentId 2 give
        // 31*5+2 = 157.
        int result = value;
        result = 31 * result + parentId;
        return result;
    }
}
