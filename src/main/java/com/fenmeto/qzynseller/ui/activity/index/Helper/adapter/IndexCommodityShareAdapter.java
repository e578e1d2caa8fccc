/*
 * Binds commodity rows for a list, showing name, hometown, price prefixed with ¥, a 销量 sales label
 * and a loaded image with img_nor as placeholder. Taps on the second image are handed to an
 * optional OnClickViewAndP listener together with the row's layout position, so the host can find
 * the item.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper.adapter;

import android.content.Context;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.base.BaseViewHolder;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;

public class IndexCommodityShareAdapter extends BaseQuickAdapter<CommdityMsgBean.DataBean>{

  // 上下文
 private Context context;

  /**
   * Optional; while it is null, taps on the second image do nothing. The field is read when the
   * tap happens, so setOnClickViewAndP can also be called after rows are already bound.
   */
  OnClickView.OnClickViewAndP onClickViewAndP;
  public IndexCommodityShareAdapter(Context context) {
    super(context, R.layout.item_index_shape, null);
    this.context = context;
  }

  @Override protected void convert(final BaseViewHolder helper, final CommdityMsgBean.DataBean item) {
    if(item!=null){
      helper.setText(R.id.item_commoditybank_name,item.getName());
      helper.setText(R.id.item_commoditybank_place,item.getHometown());
      helper.setText(R.id.item_commoditybank_price_yellow,"¥ "+item.getPrice());

      helper.setText(R.id.item_commoditybank_sell_amount,"销量："+item.getSales());
      helper.setImageUrl(R.id.item_commoditybank_im,item.getImage(),241,R.drawable.img_nor);
      helper.getView(R.id.item_commoditybank_im2).setOnClickListener(new OnClickEvent() {
        @Override
        public void singleClick(View v) {
          if (onClickViewAndP != null) {
              onClickViewAndP.onclickview(v, helper.getLayoutPosition());
          }
        }
      });
    }
  }
  public void setOnClickViewAndP(OnClickView.OnClickViewAndP onClickViewAndP){
        this.onClickViewAndP=onClickViewAndP;
  }
}
