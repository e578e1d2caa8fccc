/*
 * Key pairing a view id with a parent id; equals and hashCode use just these two fields.
 */
package com.fenmeto.qzynseller.utils.xutils.view;

final class ViewInfo {
	public int value;
    public int parentId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewInfo viewInfo = (ViewInfo) o;

        if (value != viewInfo.value) return false;
        return parentId == viewInfo.parentId;
    }

    @Override
    public int hashCode() {
        // For example, value 5 and parentId 2 give 31 × 5 + 2 = 157.
        int result = value;
        result = 31 * result + parentId;
        return result;
    }
}
