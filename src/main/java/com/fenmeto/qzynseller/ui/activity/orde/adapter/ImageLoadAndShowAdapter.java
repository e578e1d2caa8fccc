/*
 * Shows a list of images from ImageBean entries. Each image loads through Glide with rounded
 * corners and a placeholder. Tapping an image opens a preview screen that gets every image URL and
 * the tapped row's position. The URL list is built once in the constructor from the same list
 * handed to the base adapter.
 */
package com.fenmeto.qzynseller.ui.activity.orde.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.ui.activity.PhotoPreviewActivity;
import com.fenmeto.qzynseller.ui.entity.net.response.ImageBean;
import com.fenmeto.qzynseller.ui.view.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class ImageLoadAndShowAdapter extends BaseQuickAdapter<ImageBean> {
    private Context context;
    /**
     * Filled only in the constructor, so it reflects the list as it was passed in then. An entry
     * with an empty or null img still takes a slot, which keeps the indices in step with the row
     * positions.
     */
    private ArrayList<String> stringList = new ArrayList<>();

    public ImageLoadAndShowAdapter(Context context, List<ImageBean> imageUrl) {
        super(context, R.layout.layout_imageload, imageUrl);
        this.context = context;
        for (int i = 0; i < imageUrl.size(); i++) {
            stringList.add(imageUrl.get(i).img);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, ImageBean item) {
        ImageView iv = helper.getView(R.id.layout_imageLoad);
        // Rows whose img is empty get no image load and no click listener.
        if (!TextUtils.isEmpty(item.img)) {
            Glide.with(context).load(item.img)
                    .transform(new GlideRoundTransform(context, 10))
                    .placeholder(R.drawable.imageload)
                    .into(iv);
            iv.setOnClickListener(new OnClickEventListening() {
                @Override
                public void singleClick(View v) {
                    super.singleClick(v);
                    // getLayoutPosition is read when the click happens, not when the row is bound,
                    // and is used as the index into stringList for the preview.
                    PhotoPreviewActivity.startActivity(context, stringList, helper.getLayoutPosition());
                }
            });
        }
    }
}
