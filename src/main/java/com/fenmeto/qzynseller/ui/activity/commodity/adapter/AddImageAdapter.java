/*
 * Binds each AddImageViewBean to one image cell of item_addimageview, loading the bean's URL into
 * the image or showing the add-picture drawable, and routes taps on that image through the base
 * adapter's child-click listener.
 */
package com.fenmeto.qzynseller.ui.activity.commodity.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.ui.entity.view.AddImageViewBean;

public class AddImageAdapter extends BaseQuickAdapter<AddImageViewBean> {

    private Context context;

    public AddImageAdapter(Context context) {
        super(context, R.layout.item_addimageview, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AddImageViewBean item) {
        if (mData.size() != 0) {
            // A URL alone is not enough: isjiazai must also be true, otherwise the cell falls back
            // to the add-picture icon.
            if (!TextUtils.isEmpty(item.getUrl()) && item.isjiazai())
                holder.setImageUrl(R.id.item_addimageview_imageview, item.getUrl());
            else
                holder.setImageResource(R.id.item_addimageview_imageview, R.drawable.icon_addpic_focused);
            holder.setOnClickListener(R.id.item_addimageview_imageview, new OnItemChildClickListener());
        }
    }
}
