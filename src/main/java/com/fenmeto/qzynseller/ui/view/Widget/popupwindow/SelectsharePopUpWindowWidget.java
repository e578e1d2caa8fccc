/*
 * A share popup has four target buttons and a cancel button. Each target button passes a fixed
 * integer code to the shapeOnClick listener, and the caller maps the code to a destination. The
 * target buttons do not close the popup; only cancel dismisses it, so the caller decides when to
 * close after handling a share.
 */
package com.fenmeto.qzynseller.ui.view.Widget.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;

public class SelectsharePopUpWindowWidget extends BasePopUpWindowWidget implements View.OnClickListener  {
    public SelectsharePopUpWindowWidget(Activity context) {
        super(context, R.layout.layout_popupwidow_share_layout);
        initData();
    }

    private void initData() {
        // Outside touches and focus are disabled, leaving the cancel button as this class's only
        // dismiss path.
        setOutsideTouchable(false);
        setFocusable(false);
        LinearLayout ll_pyq = (LinearLayout) getContentView().findViewById(R.id.share_pyq);
        LinearLayout ll_qq = (LinearLayout) getContentView().findViewById(R.id.share_qq);
        LinearLayout ll_weibo = (LinearLayout) getContentView().findViewById(R.id.share_weibo);
        LinearLayout ll_weixin = (LinearLayout) getContentView().findViewById(R.id.share_weixin);
        TextView share_cancel = (TextView)  getContentView().findViewById(R.id.share_cancel);
        ll_pyq.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        share_cancel.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Codes follow click order by id: pyq 0, qq 1, weibo 2, weixin 3. Changing them
            // changes what every listener receives.
            case R.id.share_pyq:
                // Without a listener, a target tap does nothing.
                if(shapeOnClick!=null){
                    shapeOnClick.shape(0);
                }
                break;
            case R.id.share_qq:
                if(shapeOnClick!=null){
                    shapeOnClick.shape(1);
                }
                break;
            case R.id.share_weibo:
                if(shapeOnClick!=null){
                    shapeOnClick.shape(2);
                }
                break;
            case R.id.share_weixin:
                if(shapeOnClick!=null){
                    shapeOnClick.shape(3);
                }
                break;
            // Only cancel dismisses here. Views not listed fall out of the switch with no effect.
            case R.id.share_cancel:
                dismiss();
                break;
        }
    }

    public void setShapeOnClick(shapeOnClick shapeOnClick) {
        this.shapeOnClick = shapeOnClick;
    }

    shapeOnClick shapeOnClick;

    /**
     * Implemented by the caller to act on the share code, from 0 to 3.
     */
    public interface  shapeOnClick{
        public void shape(int type);
    }


}
