/*
 * Shows a goods item's details: name, origin, description, the first SKU's price, stock and spec,
 * a sale status that also sets imageView_shape, and an image carousel. The id is read from the
 * arguments in loadBar, load() fetches and parses the details synchronously, and createSuccessView
 * binds them through loadData. A COMMDITY_ONREFRESH command repeats the request asynchronously
 * with this fragment as listener and a loading dialog while it runs. Each non-null fetch result
 * also goes to the getMsg listener, and clicks on rl and imageView_shape go to the clickview
 * listener.
 */
package com.fenmeto.qzynseller.ui.activity.commodity.Fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.ADInfoMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.loopview.ADInfo;
import com.fenmeto.qzynseller.ui.view.loopview.CycleViewPager;
import com.fenmeto.qzynseller.utils.Base.LoadBaseFragment;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.mananger.FragmentManangers;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class CommodityMsgFragment extends LoadBaseFragment implements OnResponseListener, LoadingDialog.OnCancelListener, View.OnClickListener {

    private String id;
    private CommdityMsgBean.DataBean bean;

    private TextView tv_difang, tv_name, tv_jiage, tv_state, tv_kucun, tv_content, guige;
    private ImageView imageView_shape;
    private RelativeLayout rl;

    /**
     * The id is stored under the "type" key, which initData reads back.
     */
    public static CommodityMsgFragment newInstance(String id) {
        CommodityMsgFragment fragment = new CommodityMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Besides declining a title bar, it sets id from the arguments; load() sends that id, so it
     * relies on this having run first.
     */
    @Override
    protected boolean loadBar(TitleBar bar) {
        initData();
        return false;
    }

    /**
     * ERROR on any exception, EMPTY when parsing yields null, otherwise SUCCESS; the getMsg
     * listener hears only about a non-null result.
     */
    @Override
    protected LoadingPager.LoadResult load() {
        boolean isError = false;
        RequestParams gm = new RequestParams();
        gm.setGoodsid(id);
        try {
            Response<ResponseBean> response = DataInterface.gotonet(gm, 12, 1, null);
            bean = JSON.parseObject(response.get().data, CommdityMsgBean.DataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }

        if (!isError && bean != null && msg != null) {
            msg.getmsg(bean);
        }

        return isError ? LoadingPager.LoadResult.ERROR : bean == null ? LoadingPager.LoadResult.EMPTY : LoadingPager.LoadResult.SUCCESS;

    }

    @Override
    protected View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_commodity_msg);
        tv_difang = (TextView) view.findViewById(R.id.commdity_msg_difang);
        rl = (RelativeLayout) view.findViewById(R.id.activity_base_data_ll22);
        tv_name = (TextView) view.findViewById(R.id.fragment_commodity_msg_tv30);
        tv_jiage = (TextView) view.findViewById(R.id.commdity_msg_jiage);
        tv_state = (TextView) view.findViewById(R.id.commdity_msg_state);
        tv_kucun = (TextView) view.findViewById(R.id.fragment_commodiity_msg_kucun);
        tv_content = (TextView) view.findViewById(R.id.commdity_msg_content);
        imageView_shape = (ImageView) view.findViewById(R.id.fragment_commodity_msg_img1);
        guige = (TextView) view.findViewById(R.id.msg_guige);

        // Both clicks are forwarded through onClick to the clickview listener.
        rl.setOnClickListener(this);
        view.findViewById(R.id.fragment_commodity_msg_img1).setOnClickListener(this);
        loadData(bean);
        return view;
    }

    private void initData() {
        id = getArguments().getString("type");
    }

    /**
     * Builds a new carousel from the non-empty image sources and puts it into msg_context through
     * the child fragment manager; a failure there is logged and the rest of the page stays shown.
     */
    private void loadLoopView(CommdityMsgBean.DataBean bean) {
        ADInfoMsgBean aDInfoMsgBean = new ADInfoMsgBean(BeanToList(bean));
        CycleViewPager cycleViewPager = CycleViewPager.newInstance(aDInfoMsgBean);
        try {
            FragmentManangers.switchContent(getChildFragmentManager(), null, cycleViewPager, R.id.msg_context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isRefreshing = false;

    /**
     * isRefreshing makes onStarts show the loading dialog and is cleared again in onFinished.
     */
    private void initAuto() {
        isRefreshing = true;
        RequestParams gm = new RequestParams();
        gm.setGoodsid(id);
        DataInterface.gotonet(gm, 12, 1, this);
    }


    /**
     * A null result leaves every view untouched.
     */
    public void loadData(CommdityMsgBean.DataBean result) {
        if (result != null) {
            rl.setVisibility(View.VISIBLE);
            tv_difang.setVisibility(View.VISIBLE);
            tv_difang.setText(result.getHometown());
            tv_content.setText(result.getContent());
            tv_name.setText(result.getName());
            // Only the first SKU is shown; with no SKUs, price, stock and spec keep their previous
            // text.
            if (result.getSku() != null && result.getSku().size() != 0) {
                tv_jiage.setText("\u00a5 " + result.getSku().get(0).getPrice());
                String kucun = result.getSku().get(0).getStore();
                tv_kucun.setText("\u5e93\u5b58: " + kucun);
                guige.setText(result.getSku().get(0).getSku());
            }
            // Statuses 1 and 2 enable imageView_shape, status 0 disables it with the other
            // drawable, and any other value leaves the status text and image as they were.
            int state = result.getStatus();
            if (state == 1) {
                tv_state.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                tv_state.setText("\u5df2\u7ecf\u4e0a\u67b6");
                imageView_shape.setBackgroundResource(R.drawable.share);
                imageView_shape.setEnabled(true);
            } else if (state == 0) {
                tv_state.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                tv_state.setText("\u672a\u4e0a\u67b6");
                imageView_shape.setBackgroundResource(R.drawable.share_nor);
                imageView_shape.setEnabled(false);
            } else if (state == 2) {
                tv_state.setTextColor(ContextCompat.getColor(getContext(),R.color.yellow_orange));
                tv_state.setText("\u9884\u552e\u5546\u54c1");
                imageView_shape.setBackgroundResource(R.drawable.share);
                imageView_shape.setEnabled(true);
            }
            loadLoopView(result);
        }
    }

    LoadingDialog mLoadingDialong = null;

    @Override
    public void onStarts() {
        if (isRefreshing) {
            mLoadingDialong = LoadingDialog.addLoadingDialog(getContext(), mLoadingDialong, this);
        }
    }

    @Override
    public void onSuccess(ResponseBean bean, int what) {
        // Only what == 1, the value initAuto passes to gotonet, is handled; the parsed result
        // replaces the stored bean before binding and notifying.
        if (bean.errorcode == 0 && what == 1) {
            this.bean = JSON.parseObject(bean.data, CommdityMsgBean.DataBean.class);
            loadData(this.bean);
            if (msg != null) {
                msg.getmsg(this.bean);
            }
        }
    }

    @Override
    public void onFailed(Throwable error) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        if (isRefreshing) {
            if (mLoadingDialong != null && mLoadingDialong.isShowing()) {
                mLoadingDialong.dismiss();
            }
        }
        isRefreshing = false;
    }

    @Override
    public void cancel() {

    }

    public void setMsg(getMsg msg) {
        this.msg = msg;
    }

    private getMsg msg;

    public interface getMsg {
        public void getmsg(CommdityMsgBean.DataBean dataBean);
    }


    /**
     * rl and imageView_shape both land here, so the listener must tell them apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (onClickview != null) {
            onClickview.onclick(v);
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public CommodityMsgFragment setOnClickview(clickview onClickview) {
        this.onClickview = onClickview;
        return this;
    }

    private clickview onClickview;

    public interface clickview {
        void onclick(View v);
    }

    /**
     * Empty sources are skipped, so three images where one has an empty src give two entries, each
     * keeping its image id.
     */
    private List<ADInfo> BeanToList(CommdityMsgBean.DataBean bean) {
        List<ADInfo> list = new ArrayList<>();
        for (int i = 0; i < bean.getImages().size(); i++) {
            String src = bean.getImages().get(i).getSrc();
            if (!TextUtils.isEmpty(src)) {
                ADInfo info = new ADInfo();
                info.setUrl(src);
                info.setId(bean.getImages().get(i).getImageid());
                list.add(info);
            }
        }

        return list;
    }

    @Override
    public void dosomething(String command) {
        super.dosomething(command);
        // Starts the asynchronous refresh; other commands only reach the superclass.
        if (command.equals(StaticClass.COMMDITY_ONREFRESH)) {
            initAuto();
        }
    }
}
