/*
 * Hosts the main screen: four bottom tabs whose fragments are swapped into one container, a title
 * bar with a message badge, and a back-press exit guard. The launch extra "type" (1111 or 2111)
 * decides the second tab's label, icon and fragment and which message counts feed the badge; any
 * other value sends the user to ShouYeActivity. onResume starts network calls whose replies reach
 * onSuccess by request code: 1 refreshes the badge, 2 compares the server's version with the
 * installed one. Event-bus callbacks lower the badge, show an update dialog that starts
 * DownloadService, or log the user out.
 */
package com.fenmeto.qzynseller.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.domian.helper.SaveUserHelper;
import com.fenmeto.qzynseller.domian.helper.TipsDialogHelper;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.Thread.DownloadService;
import com.fenmeto.qzynseller.ui.Thread.RegisterService;
import com.fenmeto.qzynseller.ui.activity.login.ShouYeActivity;
import com.fenmeto.qzynseller.ui.activity.message.MessageSystemActivity;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.message.MsgCountBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.ioUtils.AppUtils;
import com.fenmeto.qzynseller.utils.mananger.FragmentManangers;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements OnResponseListener {
    @ViewInject(R.id.mian_image)
    private ImageView mTypeTabImage;
    @ViewInject(R.id.fragment_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv2)
    private TextView mTypeTabText;
    private static final int TAB_INDEX = 0;
    /**
     * Index 1 is the tab whose text, icon, title and fragment differ between type 1111 and type
     * 2111.
     */
    private static final int TAB_TYPE = 1;
    /**
     * 订单
     */
    private static final int TAB_SHOPPINGCAT = 2;
    /**
     * 我的
     */
    private static final int TAB_ME = 3;
    @ViewInject(R.id.tab_index)
    private AutoLinearLayout mIndexLl;
    @ViewInject(R.id.tab_type)
    private AutoLinearLayout mTypeLl;
    @ViewInject(R.id.tab_shoppingcat)
    private AutoLinearLayout mShoppingCatLl;
    @ViewInject(R.id.tab_me)
    private AutoLinearLayout mMeLl;

    /**
     * Index of the highlighted tab; -1 means none yet, which setTabState skips, so the first
     * changeTab only selects.
     */
    private int curTab = -1;
    private List<View> mTabViews = new ArrayList<View>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until then.
     */
    private long lastBackPressTime;
    /**
     * One single-entry map per tab, tag to fragment, filled by initData in tab order and handed
     * whole to FragmentManangers.switchContentByMain.
     */
    private List<Map<String, Fragment>> mFragments = new ArrayList<Map<String, Fragment>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData may call finish() for an unknown type, but onCreate still goes on to initBar
        // and pushRegisterId, because finish() does not end this method.
        initData();
        initBar();
        pushRegisterId();
    }

    /**
     * Starts RegisterService, which uploads the push id, only while APP.Registrationid is empty.
     */
    private void pushRegisterId() {
        if (TextUtils.isEmpty(APP.Registrationid)) {
            Intent intent = new Intent(context, RegisterService.class);
            startService(intent);
        }
    }

    @Override
    protected void onResume() {
        // needVersionCheck starts true and is cleared by the version response, so each MainActivity
        // instance checks for updates at most once. The check is skipped once SaveMsgHelper.getUpDateApp()
        // returns true.
        super.onResume();
        if(needVersionCheck){
            if (!SaveMsgHelper.getUpDateApp()){
                // A failed reply leaves needVersionCheck true, and so does a reply that fails to
                // parse, so the check runs again on the next resume.
                DataInterface.gotoMsg(null,2,2,this);
            }
        }
        // Runs on every resume, whether or not a version check was made.
        upDateMsgNum();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void upDateMsgNum() {
        // Fetches only when SaveMsgHelper.getime() returns true; a successful count reply calls
        // SaveMsgHelper.savetime().
        if (SaveMsgHelper.getime()) {
            gotoNet();
        }
    }

    /**
     * type should be 1111 or 2111, because initData redirects to ShouYeActivity for any other
     * value.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void gotoNet() {
        // Asks for message counts; onSuccess handles the count reply under request code 1.
        DataInterface.gotoMsg(null, 1, 1, this);
    }

    private void initBar() {
        // msgCountBean stays null until the first count response arrives, so the message screen
        // may receive null.
        mTitleBar.setImageRightOnClick(R.drawable.msg, new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                MessageSystemActivity.startActivity(context, type,msgCountBean);
            }
        });
    }

    /**
     * Wraps one fragment under its tag, so each mFragments entry carries both.
     */
    private Map<String, Fragment> getFragmentMap(Fragment fragment, String tag) {
        Map<String, Fragment> map = new HashMap<>();
        map.put(tag, fragment);
        return map;
    }

    /**
     * Launch variant read in initData: 1111 or 2111 on a running screen, -1 before initData runs.
     */
    private int type = -1;

    private void initData() {
        // A missing extra defaults to 2111, so opening the activity without it shows the 2111
        // variant.
        type = getIntent().getIntExtra("type", 2111);
        if (type != 1111 && type != 2111) {
            ShouYeActivity.startActivity(context);
            // Returns before any tab or fragment is set up, leaving mTabViews and mFragments
            // empty.
            finish();
            return;
        }
        // The order of mTabViews must match TAB_INDEX through TAB_ME and the indices of mFragments
        // (0 to 3).
        mTabViews.add(mIndexLl);
        mTabViews.add(mTypeLl);
        mTabViews.add(mShoppingCatLl);
        mTabViews.add(mMeLl);
        // Only index 1 differs between the variants; indices 2 and 3 are added below for both.
        if (type == 1111) {
            mTypeTabText.setText("商品管理");
            mFragments.add(getFragmentMap(IndexHelperFragment.newInstance(), "IndexHelperFragment"));
            mFragments.add(getFragmentMap(ShopCatFragment.newInstance(), "ShopCatFragment"));
            mTypeTabImage.setBackgroundResource(R.drawable.nav_icon2);
        } else {
            mTypeTabText.setText("扶农师管理");
            mTypeTabImage.setBackgroundResource(R.drawable.nav_icon5);
            mFragments.add(getFragmentMap(IndexFarmerFragment.newInstance(type), "IndexFarmerFragment"));
            mFragments.add(getFragmentMap(FuNongSFragment.newInstance(), "FuNongSFragment"));
        }
        mFragments.add(getFragmentMap(OrderManageFragment.newInstance(0), "OrderManageFragment"));
        mFragments.add(getFragmentMap(MeFragment.newInstance(type), "MeFragment"));
        // Opens on the first tab: its fragment is shown and its tab view selected.
        addFragment(TAB_INDEX);
        changeTab(TAB_INDEX);
    }

    @Event(value = {R.id.tab_index, R.id.tab_type, R.id.tab_shoppingcat, R.id.tab_me})
    private void onClickTab(View v) {
        // Each case highlights the tab before swapping the content, the reverse of initData's
        // order; the two steps touch separate state.
        switch (v.getId()) {
            case R.id.tab_index:
                changeTab(TAB_INDEX);
                addFragment(TAB_INDEX);
                break;
            case R.id.tab_type:
                changeTab(TAB_TYPE);
                addFragment(TAB_TYPE);
                break;
            case R.id.tab_shoppingcat:
                changeTab(TAB_SHOPPINGCAT);
                addFragment(TAB_SHOPPINGCAT);
                break;
            case R.id.tab_me:
                changeTab(TAB_ME);
                addFragment(TAB_ME);
                break;
        }
    }

    /**
     * Deselects the old tab view before selecting the new one; clicking the current tab deselects
     * and reselects the same view, so it stays selected.
     */
    private void changeTab(int newTab) {
        setTabState(curTab, false);
        setTabState(newTab, true);
        curTab = newTab;
    }

    private void setTabState(int tab, boolean selected) {
        if (tab != -1)
            mTabViews.get(tab).setSelected(selected);
    }

    @Override
    public void onBackPressed() {
        goFinish();
    }

    private void goFinish() {
        // Two presses less than 2000 ms apart exit. A press at t shows the toast and a second at
        // t+1500 finishes, while one at t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000)
            super.onBackPressed();
        else {
            lastBackPressTime = System.currentTimeMillis();
            T.showShort(this, "再次点击退出" + getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onStarts() {

    }

    @Override
    public void onSuccess(ResponseBean response, int requestCode) {
        // Replies with a nonzero errorcode are ignored for both request codes.
        if (response.errorcode == 0) {
            if (requestCode == 1) {
                SaveMsgHelper.savetime();
                // Replaces the stored counts on each successful refresh; this object is what the
                // title bar's message button passes on.
                msgCountBean = JSON.parseObject(response.data, MsgCountBean.class);
                if (type == 1111) {
                    // Type 1111 sums three counts. For example, stop 40, invite 30 and message 35
                    // give 105 and the badge shows "99+", a sum of 5 shows "+5", and 0 clears the
                    // badge.
                    if ((msgCountBean.getStop() + msgCountBean.getInvite() + msgCountBean.getMessage()) > 99) {
                        mTitleBar.setmTv_size("99+");
                    } else if ((msgCountBean.getStop() + msgCountBean.getInvite() + msgCountBean.getMessage()) == 0) {
                        mTitleBar.setmTv_size("");
                    } else {
                        mTitleBar.setmTv_size("+" + (msgCountBean.getStop() + msgCountBean.getInvite() + msgCountBean.getMessage()));
                    }
                } else if (type == 2111) {
                    // Adds the order and after-sale counts to the three used for type 1111, with
                    // the same "99+", empty and "+n" display rules.
                    if ((msgCountBean.getStop() + msgCountBean.getInvite() + msgCountBean.getMessage() + msgCountBean.getOrder() + msgCountBean.getAfter_sale()) > 99) {
                        mTitleBar.setmTv_size("99+");
                    } else if ((msgCountBean.getStop() + msgCountBean.getInvite() + msgCountBean.getMessage() + msgCountBean.getOrder() + msgCountBean.getAfter_sale()) == 0) {
                        mTitleBar.setmTv_size("");
                    } else {
                        mTitleBar.setmTv_size("+" + (msgCountBean.getStop() + msgCountBean.getInvite() + msgCountBean.getMessage() + msgCountBean.getOrder() + msgCountBean.getAfter_sale()));
                    }
                }
            } else if (requestCode == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(response.data);
                    String url = jsonObject.getString("url");
                    int version = jsonObject.getInt("version");
                    // Cleared only after both keys parse; a JSONException skips this and
                    // saveUpDateApp, so the check repeats on the next resume.
                    needVersionCheck = false;
                    // An update is offered only when the server's version is greater than the
                    // installed version code; an equal or lower version only records that the
                    // check was done.
                    if (AppUtils.getVersionCode(context) < version) {
                        // The EventBusMsgBean handler below reacts to this tag by showing the
                        // update dialog, with the url carried as object2.
                        EventBus.getDefault().post(new EventBusMsgBean(StaticClass.UpDateAPP, url));
                    }
                    SaveMsgHelper.saveUpDateApp();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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

    }

    @Override
    public void dosomething(String string) {
        super.dosomething(string);
        // "OUT" logs the user out and closes the screen, and a single-space string shows an
        // update-failure toast.
        if (string.equals("OUT")) {
            SaveUserHelper.outLogin(context);
            finish();
        } else if (string.equals(" ")) {
            T.showShort(context, "程序更新失败");
        }
    }
    /**
     * Latest parsed message counts; null until the first successful count reply, and replaced by
     * each later one.
     */
    private MsgCountBean msgCountBean=null;

    @Override
    public void dosomething(final EventBusMsgBean bean) {
        super.dosomething(bean);
        if (bean.object instanceof String) {
            // Lowers the badge by the amount in object2: a badge of "+12" with object2 "+5"
            // becomes "+7", and reaching 0 clears it. object2 must use the same "+n" form, since a
            // bare "5" parses as 0.
            if (String.valueOf(bean.object).equals(StaticClass.MESSAGE_AMOUNT_REMOVE)) {
                String messageAmount = mTitleBar.getmTv_size().getText().toString();
                int amount = Integer.valueOf(getBadgeNumber(messageAmount));
                amount -= Integer.valueOf(getBadgeNumber(String.valueOf(bean.object2)));
                if (amount == 0) {
                    mTitleBar.setmTv_size("");
                } else {
                    mTitleBar.setmTv_size("+" + amount);
                }
            } else if (String.valueOf(bean.object).equals(StaticClass.UpDateAPP)) {
                TipsDialogHelper.init(context).showTipsDialog().setTextMessage("检测到有新的版本")
                        .setRightTextClickListener("现在更新", new TipsDialog.OnRightTextClickListener() {
                            @Override
                            public void rightClick() {
                                // The dialog's confirm button starts DownloadService with the url
                                // carried in object2.
                                Intent intent = new Intent(context, DownloadService.class);
                                intent.putExtra("url", String.valueOf(bean.object2));
                                startService(intent);
                            }
                        }).show();
            }
        }
    }
    /**
     * 版本更新
     **/
    boolean needVersionCheck = true;

    /**
     * Returns the text after '+': "+12" gives "12", while "99+", an empty string or text without a
     * '+' gives "0".
     */
    private String getBadgeNumber(String s) {
        String number = "0";
        String[] parts = s.split("\\+");
        if (parts.length >= 2) {
            if (!TextUtils.isEmpty(parts[1])) {
                number = parts[1];
            }
        }
        return number;
    }

    private void addFragment(int index) {
        // Sets the title for the tab index, with index 1 depending on type, then swaps the
        // container's fragment.
        if (index == 0) {
            mTitleBar.setTitle("首页");
        }
        if (index == 1) {
            if (type == 1111) {
                mTitleBar.setTitle("商品管理");
            } else if (type == 2111) {
                mTitleBar.setTitle("扶农师管理");
            }
        }
        if (index == 2) {
            mTitleBar.setTitle("订单管理");
        }
        if (index == 3) {
            mTitleBar.setTitle("个人中心");
        }


        // Passes the whole mFragments list with the index; FragmentManangers decides what to add,
        // show or hide.
        FragmentManangers.switchContentByMain(getSupportFragmentManager(), mFragments, index, R.id.content_main);
    }
}
