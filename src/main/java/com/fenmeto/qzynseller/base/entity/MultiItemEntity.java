/*
 * Subclasses set itemType, which BaseMultiItemQuickAdapter maps to a row layout.
 */
package com.fenmeto.qzynseller.base.entity;

/**
 * 多布局列表的数据基类。BaseMultiItemQuickAdapter 默认用 itemType 选择行布局。
 */
public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }
}
