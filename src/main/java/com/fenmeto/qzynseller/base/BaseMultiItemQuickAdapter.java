/*
 * Multi-layout adapter: each data row's viewType comes from the item's getItemType, or from an
 * override of getDefItemViewTypeByAll, and onCreateDefViewHolder inflates the layout registered
 * for that type. Subclasses must call addItmeType for every type they can produce before rows are
 * created; layouts stays null until the first call.
 */
package com.fenmeto.qzynseller.base;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.fenmeto.qzynseller.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局的 BaseQuickAdapter：每个 viewType 对应一个行布局（addItmeType 登记），
 * viewType 默认取数据的 getItemType()，子类可重写 getDefItemViewTypeByAll。
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {

    /**
     * viewType -> 行布局
     */
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(Context context, List<T> data) {
        // Layout id 0 is passed because onCreateDefViewHolder is overridden here and never reads
        // mLayoutResId.
        super(context, 0, data);
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, T item);

    /**
     * 数据行的 viewType，position 为数据位置（不含头部）
     */
    protected int getDefItemViewTypeByAll(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getDefItemViewTypeByAll(position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray.get returns 0 for a type that was never registered.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    /**
     * 登记 viewType 对应的行布局
     */
    protected void addItmeType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }
}
