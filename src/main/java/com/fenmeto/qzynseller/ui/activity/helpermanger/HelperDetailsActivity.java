/*
 * Shows one service helper's profile, fetched by the id given to startActivity, and lets the
 * seller switch between an introduction tab and a cooperating-shops tab, call the helper, toggle a
 * favorite and open an invitation screen. load() fetches the profile with a blocking call into
 * databean. createSuccessView then binds the views and calls loadData, which fills them and
 * creates the two tab fragments. Later clicks read databean. Favorite toggles are sent with this
 * activity as listener, so onSuccess updates databean and the heart icon together. onStarts and
 * onFinished show and dismiss one shared loading dialog around those requests.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.helpermanger.fragment.HelperIntroduceFragment;
import com.fenmeto.qzynseller.ui.activity.helpermanger.fragment.HelperShopCoopFragment;
import com.fenmeto.qzynseller.ui.entity.UserDataBean;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.CircleImageView;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.RatingBarByNet;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.LoadBaseActivity;
import com.fenmeto.qzynseller.utils.StringUtils;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.ioUtils.GlideUtils;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.mananger.FragmentManangers;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务帮手详情页
 */
public class HelperDetailsActivity extends LoadBaseActivity implements OnResponseListener, View.OnClickListener {

    private TextView tv_introduce, tv_coop_shop;
    /**
     * Tab fragments in click order: index 0 is the introduction and index 1 the cooperating shops.
     * Only loadData fills this list, so addFragment can index it only after a non-null profile was
     * loaded.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * The fragment currently shown in the frame layout, null before the first switch;
     * switchContent receives it as the one to replace and its return value becomes the new current
     * fragment.
     */
    private Fragment fragment = null;
    private TextView but_yaoqing;
    private CircleImageView circleImageView;
    private RatingBarByNet ratingBar2;
    private TextView helper_name, helper_level, helper_isreal, helper_defeng;
    private UserDataBean databean;
    private ImageView favoriteImage;//收藏的按钮

    public static final void startActivity(Context context, String helperid) {
        Intent intent = new Intent(context, HelperDetailsActivity.class);
        // The helper id travels under the key "type", which load() reads back.
        intent.putExtra("type", helperid);
        context.startActivity(intent);
    }

    @Override
    protected boolean loadBar(TitleBar bar) {
        bar.setTitle("扶农师详情");
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        return true;
    }

    @Override
    protected LoadingPager.LoadResult load() {
        boolean isError = false;
        RequestParams gm = new RequestParams();
        gm.setId(getIntent().getStringExtra("type"));
        try {
            // A null listener is passed and the returned Response is read at once, so the profile
            // is available when this line returns; clicks reuse the same call with codes 2 and 3
            // and this activity as listener.
            Response<ResponseBean> response = DataInterface.gotoHelperBySeller(gm, 1, 1, null);
            databean = JSON.parseObject(response.get().data, UserDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
        // An exception gives ERROR, a null parsed bean gives EMPTY, and anything else gives
        // SUCCESS. For example, a parse failure sets isError, so ERROR is returned whatever
        // databean holds.
        return isError ? LoadingPager.LoadResult.ERROR : databean != null ? LoadingPager.LoadResult.SUCCESS : LoadingPager.LoadResult.EMPTY;
    }

    @Override
    protected View createSuccessView() {
        View view = UIUtils.inflate(R.layout.activity_helper_details);
        but_yaoqing = (TextView) view.findViewById(R.id.activity_helper_details_helper_cooperation_yaoqinghezuo);
        tv_introduce = (TextView) view.findViewById(R.id.activity_helper_details_helper_introduce);
        tv_coop_shop = (TextView) view.findViewById(R.id.activity_helper_details_helper_cooperation_shop);
        favoriteImage = (ImageView) view.findViewById(R.id.helper_collection);
        circleImageView = (CircleImageView) view.findViewById(R.id.circleImageView);
        helper_name = (TextView) view.findViewById(R.id.helper_name);
        helper_level = (TextView) view.findViewById(R.id.helper_level);
        helper_isreal = (TextView) view.findViewById(R.id.helper_isreal);
        helper_defeng = (TextView) view.findViewById(R.id.helper_defeng);
        ratingBar2 = (RatingBarByNet) view.findViewById(R.id.ratingBar2);
        // The introduction tab starts highlighted, matching the addFragment(0) inside loadData.
        setBackground(tv_introduce);
        view.findViewById(R.id.activity_helper_details_helper_introduce).setOnClickListener(this);
        view.findViewById(R.id.activity_helper_details_helper_cooperation_shop).setOnClickListener(this);
        view.findViewById(R.id.activity_helper_details_helper_cooperation_ask).setOnClickListener(this);
        view.findViewById(R.id.activity_helper_details_helper_cooperation_collect).setOnClickListener(this);
        view.findViewById(R.id.activity_helper_details_helper_cooperation_yaoqinghezuo).setOnClickListener(this);
        // loadData must run after every findViewById above because it writes to those fields; with
        // a null databean it does nothing, leaving no fragments and unfilled views.
        loadData(databean);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_helper_details_helper_introduce://详情
                addFragment(0);
                setBackground(tv_introduce);
                break;
            case R.id.activity_helper_details_helper_cooperation_shop://合作商家
                addFragment(1);
                setBackground(tv_coop_shop);
                break;
            case R.id.activity_helper_details_helper_cooperation_ask://电话
                Utils.CallPhone(context, databean.getPhone());
                break;
            case R.id.activity_helper_details_helper_cooperation_collect://收藏
                // The current favorite state picks the call. is_favorite 1 sends codes 3, 3 to
                // remove the favorite, and any other value sends 2, 2 to add it. The icon changes
                // only when onSuccess reports errorcode 0.
                if (databean.getIs_favorite() == 1) {//已收藏
                    RequestParams gm = new RequestParams();
                    gm.setId("" + databean.getHelperid());
                    DataInterface.gotoHelperBySeller(gm, 3, 3, HelperDetailsActivity.this);
                } else {//未收藏
                    RequestParams gm = new RequestParams();
                    gm.setId("" + databean.getHelperid());
                    DataInterface.gotoHelperBySeller(gm, 2, 2, HelperDetailsActivity.this);
                }
                break;
            case R.id.activity_helper_details_helper_cooperation_yaoqinghezuo://请求扶农师合作
                // The invite screen opens only for is_invite 1. That is the same condition that,
                // together with APP.is_real 2, makes loadData turn this button red; the bean and
                // the value 333 go to the invite screen.
                if (databean != null && databean.getIs_invite() == 1)
                    HelperInvitationCoopActivity.startActivity(context, 333, databean);
                break;
        }
    }

    @Override
    public void dosomething(String key) {
        super.dosomething(key);
        // The "is_invite" key grays the invite button the way loadData does when inviting is not
        // possible; only the background is changed here.
        if (key.equals("is_invite")) {
            but_yaoqing.setBackgroundResource(R.color.gray_text);
        }
    }

    private void loadData(UserDataBean userDataBean) {
        if (userDataBean != null) {
            databean = userDataBean;
            // The order of these two adds fixes the tab indexes 0 and 1 that onClick passes to
            // addFragment.
            listFragment.add(HelperIntroduceFragment.newInstance(userDataBean));
            listFragment.add(HelperShopCoopFragment.newInstance(userDataBean.getHelperid()));
            addFragment(0);
            GlideUtils.load(this, userDataBean.getHeadpic(), circleImageView, R.drawable.img_nor);
            helper_name.setText(userDataBean.getNickname());
            helper_level.setText(StringUtils.numberTransToStringHelper(userDataBean.getLevel()));
            // real_status 2 shows the verified label on the highlighted background; every other
            // value shows the unverified label on gray.
            if (userDataBean.getReal_status() == 2) {
                helper_isreal.setText("已认证");
                helper_isreal.setBackgroundResource(R.drawable.button_circular_serach2);
            } else {
                helper_isreal.setBackgroundResource(R.drawable.shape_corners_and_solid_gray);
                helper_isreal.setText("未认证");
            }

            // The invite button is red and enabled only when APP.is_real is 2 and this helper's
            // is_invite is 1. For example, is_real 2 with is_invite 0, or any is_real other than
            // 2, gives a gray disabled button.
            if (APP.is_real == 2) {
                if (userDataBean.getIs_invite() == 1) {
                    but_yaoqing.setBackgroundResource(R.color.red);
                    but_yaoqing.setEnabled(true);
                } else {
                    but_yaoqing.setBackgroundResource(R.color.gray_text);
                    but_yaoqing.setEnabled(false);
                }
            } else {
                but_yaoqing.setBackgroundResource(R.color.gray_text);
                but_yaoqing.setEnabled(false);
            }
            // One score feeds both the text and the rating bar, so the two always agree.
            helper_defeng.setText(String.valueOf(userDataBean.getScore()));
            ratingBar2.setRating(userDataBean.getScore());
            if (userDataBean.getIs_favorite() == 1)//收藏
                favoriteImage.setBackgroundResource(R.drawable.love_h);
            else
                favoriteImage.setBackgroundResource(R.drawable.love);
        }
    }

    void addFragment(int position) {
        // Passes the current fragment and the chosen list entry to switchContent and keeps the
        // returned fragment as current; position must be 0 or 1.
        fragment = FragmentManangers.switchContent(getSupportFragmentManager(), fragment, listFragment.get(position), R.id.activity_helper_details_helper_framelayout);
    }

    /**
     * 设置背景
     */
    private void setBackground(TextView tv) {
        // Both tabs are reset to gray before the chosen one turns white, so the previously
        // highlighted tab loses its highlight.
        tv_introduce.setBackgroundResource(R.color.gray_order);
        tv_coop_shop.setBackgroundResource(R.color.gray_order);
        tv.setBackgroundResource(R.color.white);
    }

    LoadingDialog dialog;

    @Override
    public void onStarts() {
        // The existing dialog is handed to addLoadingDialog together with an empty cancel
        // callback, so cancelling the dialog triggers nothing here.
        dialog = LoadingDialog.addLoadingDialog(context, dialog, new LoadingDialog.OnCancelListener() {
            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {
        // Only errorcode 0 counts. Codes 2 and 3 mirror the add and remove calls from onClick, so
        // is_favorite and the heart icon flip together and the next click sends the opposite call.
        if (response.errorcode == 0) {
            if (2 == requestCode) {
                databean.setIs_favorite(1);
                favoriteImage.setBackgroundResource(R.drawable.love_h);
            } else if (3 == requestCode) {
                databean.setIs_favorite(0);
                favoriteImage.setBackgroundResource(R.drawable.love);
            }
        }
    }

    @Override
    public void onFailed(Throwable throwable) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // The null check covers onFinished arriving when onStarts never created a dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, DataInterface.cancelAll is called for outstanding requests.
        DataInterface.cancelAll();
    }
}
