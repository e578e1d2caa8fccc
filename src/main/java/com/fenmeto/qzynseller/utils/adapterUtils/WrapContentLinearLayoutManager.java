package com.fenmeto.qzynseller.utils.adapterUtils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可随内容（wrap_content）决定高度的 LinearLayoutManager。
 * LinearLayoutManager 默认开启 auto measure：RecyclerView 为 wrap_content 或在 ScrollView 中时按全部子项测量。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
