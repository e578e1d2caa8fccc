/*
 * Runs a form screen for creating or editing one commodity: name, description, postage fee, type
 * and class spinners, up to 6 SKU rows, images and an on/off status switch. The int extra type
 * picks the mode. Types 114, 3 and 118 fetch an existing record by goodid and offer deletion;
 * every other value starts with a blank form. postCommdity validates the fields and builds an
 * ADDCommodity from JSON strings of the goods params, SKU rows and images. Replies come back to
 * onSuccess keyed by a what code, which adjusts the counts in APP.commodityAmountBean and posts an
 * EventBus refresh or close. The methods share the selected type and class ids, the lists of
 * removed SKU and image ids, and the loaded dataBean.
 */
package com.fenmeto.qzynseller.ui.activity.commodity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.NetConfig;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnClickView;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.engine.net.ResponseData;
import com.fenmeto.qzynseller.ui.activity.commodity.adapter.CommodityAddAdapter;
import com.fenmeto.qzynseller.ui.entity.net.request.ADDCommodity;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.AreaResponBean;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.entity.net.response.SKUBean;
import com.fenmeto.qzynseller.ui.entity.view.AddImageViewBean;
import com.fenmeto.qzynseller.ui.view.ImageViewUpload;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.MultipleStatusView;
import com.fenmeto.qzynseller.ui.view.SwitchView;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.Widget.Spinner.MaterialSpinner;
import com.fenmeto.qzynseller.ui.view.Widget.popupwindow.SelectTimerDilog;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.views.RecycleViewDivider;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;
import com.yolanda.nohttp.error.NetworkError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the LoadingDialog cancel listener and as the OnResponseListener for every request
 * except the record fetch in getDataShow, which has its own ResponseData.
 */
@ContentView(R.layout.activity_commodity_adds)
public class AddCommodityActivity extends BaseActivity implements LoadingDialog.OnCancelListener, OnResponseListener{
    @ViewInject(R.id.activity_add_commodity_title)
    private TitleBar mTitle;

    @ViewInject(R.id.activity_add_commodity_ed_miaoshu)
    private EditText mEdittextConntext;

    @ViewInject(R.id.activity_add_commodity_ed_yunfei)
    private EditText mEdyunfei;


    @ViewInject(R.id.activity_add_commodity_name)
    private EditText mEdname;
    @ViewInject(R.id.activity_add_commodity_sp1)
    private MaterialSpinner mSpinner1;

    @ViewInject(R.id.activity_add_commodity_sp3)
    private   TextView  mSpinner3;

    @ViewInject(R.id.activity_add_commodity_sp2)
    private MaterialSpinner mSpinner2;

    @ViewInject(R.id.activity_add_commodity_rlv)
    private RecyclerView mRecyclerview;

    @ViewInject(R.id.imageviewcheck_upload)
    private ImageViewUpload imageViewUpload;

    @ViewInject(R.id.acitivity_add_commodity_but1)
    private TextView acitivity_add_commodity_but1;
    @ViewInject(R.id.acitivity_add_commodity_but2)
    private TextView commodity_tijiaoyushou;
    @ViewInject(R.id.commdity_msg_Rl)
    private RelativeLayout commdity_msg_Rl;


    @ViewInject(R.id.activity_commodity_adds_sv)
    private SwitchView switchbutton;

    @ViewInject(R.id.multiplestatusview)
    private MultipleStatusView multipleStatusView;


    /**
     * Set by a spinner selection or taken from the first entry of a fetched list. In edit mode,
     * when still empty at submit, they fall back to the loaded record's typeid and classid.
     */
    private String selectTYPEID;
    private String selectCLASSID;

    /**
     * Holds the string form of Utils.getStringToDate for the chosen date. It is sent as
     * marketed_at only for types 119 and 118.
     */
    private String commodity_presell_time ;
    /**
     * Skuids of removed rows that came from the loaded record, and ids of images removed through
     * the upload cancel callback. Both are sent only with an edit save (what 9), as del_sku and
     * del_image JSON.
     */
    private List<String> skuBeenbyDelet = new ArrayList<>();
    private List<String> imageBeenbyDelet = new ArrayList<>();

    /**
     * Reused by LoadingDialog.addLoadingDialog on each request start and dismissed in onFinished.
     */
    private LoadingDialog mLoadingDialog = null;
    private CommodityAddAdapter mAddCommodityAdapter = null;
    /**
     * Record fetched in edit mode. Deletion for type 3 reads it, postCommdity reads its fallback
     * ids, and the what 9 reply reads its old status.
     */
    private CommdityMsgBean.DataBean dataBean = null;

    /**
     * Read from the intent in initDatas. The default -1 takes the new-commodity path everywhere.
     */
    private int type = -1;
    private String goodid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initDatas must run first because type drives initBar, initRecycler
        // and initImageViewUpload. initRecycler must create mAddCommodityAdapter before
        // getDataShow, since loadView and initViewNoData call it.
        super.onCreate(savedInstanceState);
        multipleStatusView.showLoading();
        initDatas();
        initBar();
        initSpinner();
        initRecycler();
        initSwitchView();
        initImageViewUpload();
        hideSoftInputFromWindow();
        getDataShow();

        // Retry re-runs the record fetch. It is set only for edit types, because only they fetch
        // when the screen opens.
        if (isEditType())
            multipleStatusView.setOnRetryClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View v) {
                    getDataShow();
                }
            });
    }

    private boolean isEditType() {
        // Any other value, including the missing-extra default -1, means a new commodity.
        return type == 114
                || type == 3
                || type == 118;
    }

    /**
     * For edit types this fetches the record and fills the form. A parse or fill failure, or a reply
     * without a record, shows the error view, and a NetworkError shows the no-network view; both can
     * be retried. Other types fill the blank defaults synchronously.
     */
    private void getDataShow() {
        if (isEditType()) {
            RequestParams gm = new RequestParams();
            gm.setGoodsid(goodid);
            // This request is answered by the anonymous ResponseData below, not by the activity's
            // onSuccess.
            DataInterface.gotonet(gm, 12, 5, new ResponseData() {
                @Override
                public void onSuccess(ResponseBean response, int what) {
                    super.onSuccess(response, what);
                    try {
                        dataBean = JSON.parseObject(response.data, CommdityMsgBean.DataBean.class);
                        // loadView runs before the null check, so a null record also shows
                        // loadView's failure toast along with the error view.
                        loadView(dataBean);
                        if (dataBean == null) {
                            multipleStatusView.showError();
                        } else {
                            multipleStatusView.showContent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        multipleStatusView.showError();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    super.onFailed(throwable);
                    if (throwable instanceof NetworkError) {
                        multipleStatusView.showNoNetwork();
                    } else {
                        multipleStatusView.showError();
                    }
                }
            });
        } else {
            loadView(null);
            multipleStatusView.showContent();
        }
    }

    private void initSwitchView() {
        switchbutton.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                // Turning on is refused only when the user (APP.type) is a farmer, 2111, and
                // APP.is_real is anything but 2. In that case the switch is forced back off with a
                // prompt.
                if (APP.is_real == 2 || APP.type != 2111)
                    switchbutton.setOpened(true);
                else {
                    T.showShort(context, "请先认证");
                    switchbutton.setOpened(false);
                }
            }

            @Override
            public void toggleToOff(View view) {
                // Turning off is always accepted, with no check.
                switchbutton.setOpened(false);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen's own pending requests are cancelled so their callbacks do not update views
        // of a destroyed screen; the refreshes that COMMDITY_ONREFRESH queued below stay.
        cancel();
    }

    /**
     * Use this overload for the edit types; goodid is read only when isEditType() is true.
     */
    public static void startActivity(Context context, int type, String goodid) {
        Intent intent = new Intent(context, AddCommodityActivity.class);
        // The extra is read back only in edit mode. The two-argument overload below leaves it
        // absent, so getStringExtra would return null there.
        intent.putExtra("type", type);
        intent.putExtra("goodid", goodid);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, AddCommodityActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void initDatas() {
        // Visibility by type. Type 118 hides commdity_msg_Rl and shows the second button and the
        // time field. Types 114 and 3 show commdity_msg_Rl and hide both. Type 119 hides
        // commdity_msg_Rl, shows the time field and labels the first button for publishing. Other
        // new types label it for saving and hide the time field. The edit branch leaves the first
        // button's label as the layout sets it.
        type = getIntent().getIntExtra("type", -1);
        if (isEditType()) {
            goodid = getIntent().getStringExtra("goodid");
            if (type == 118){
                commdity_msg_Rl.setVisibility(View.GONE);
                commodity_tijiaoyushou.setVisibility(View.VISIBLE);
                mSpinner3.setVisibility(View.VISIBLE);
            }else{
                commodity_tijiaoyushou.setVisibility(View.GONE);
                commdity_msg_Rl.setVisibility(View.VISIBLE);
                mSpinner3.setVisibility(View.GONE);
            }
        } else {
            commodity_tijiaoyushou.setVisibility(View.GONE);
            if (type == 119) {
                commdity_msg_Rl.setVisibility(View.GONE);
                mSpinner3.setVisibility(View.VISIBLE);
                acitivity_add_commodity_but1.setText("发布");
            } else {
                acitivity_add_commodity_but1.setText("保存");
                mSpinner3.setVisibility(View.GONE);
            }
        }
    }

    private void loadView(CommdityMsgBean.DataBean dataBean) {
        // Called with the fetched record in edit mode, or with null for a new commodity.
        if (dataBean != null) {
//spinner选要文字
            mSpinner1.setText(dataBean.getType_name());
            mSpinner2.setText(dataBean.getClass_name());
            // The date is filled even for types whose time field initDatas hid.
            mSpinner3.setText(Utils.getDateToStringHaveTime(dataBean.getMarketed_at(),1));
//editview商品名
            mEdittextConntext.setText(dataBean.getContent());
            mEdyunfei.setText(dataBean.getPostfee());

            mEdname.setText(dataBean.getName());
//SKU信息
            if (dataBean.getSku() == null || dataBean.getSku().size() == 0) {
                // With no SKUs in the record, the list is reset to one blank row. The reset is
                // skipped when the adapter already holds exactly one row, so an existing single
                // row stays as it is.
                if (mAddCommodityAdapter.getItemCount() != 1) {
                    mAddCommodityAdapter.clearAddData();
                    mAddCommodityAdapter.add(new SKUBean());

                }
            } else {
                // Each server SkuBean is copied into an adapter SKUBean carrying its skuid. That
                // skuid is what the row-removal handler later records in skuBeenbyDelet.
                List<SKUBean> beans = new ArrayList<>();
                for (CommdityMsgBean.DataBean.SkuBean sku : dataBean.getSku()) {
                    SKUBean bean = new SKUBean(sku.getSku(), sku.getSkuid(), sku.getPrice(), sku.getStore());
                    beans.add(bean);
                }

                mAddCommodityAdapter.clearAddData();
                mAddCommodityAdapter.addData(beans);
            }
//图片展示
            List<AddImageViewBean> addImageViewBeen = new ArrayList<>();
            // Images are handed over only when the record has some; otherwise the upload view
            // keeps the state initImageViewUpload gave it.
            if (dataBean.getImages() != null && dataBean.getImages().size() != 0) {
                for (int i = 0; i < dataBean.getImages().size(); i++) {
                    AddImageViewBean imageBean = new AddImageViewBean(dataBean.getImages().get(i).getSrc(), dataBean.getImages().get(i).getImageid(), true);
                    addImageViewBeen.add(imageBean);
                }
                imageViewUpload.setShowImageview(addImageViewBeen);
            }
            // Only status 1 opens the switch. Any other value, including 2, closes it.
            if (dataBean.getStatus() == 1) {
                switchbutton.setOpened(true);

            } else {
                switchbutton.setOpened(false);
            }
        } else if (!isEditType()) //没有数据
        {
            initViewNoData();

        } else {
            T.showShort(context, "商品信息获取失败");
        }
    }

    //    没有数据的是时候初始化
    private void initViewNoData() {
        // initRecycler has already added one blank row, so normally this leaves the adapter
        // unchanged.
        if (mAddCommodityAdapter.getItemCount() != 1) {
            mAddCommodityAdapter.clearAddData();
            mAddCommodityAdapter.add(new SKUBean());
        }
        // Compares this screen's type, not APP.type. The switch starts opened for type 1111, or
        // for type 2111 when APP.is_real is 2, and closed otherwise.
        if ((APP.is_real == 2 &&  type== 2111)
                || type == 1111)
            switchbutton.setOpened(true);
        else
            switchbutton.setOpened(false);


    }

    private void initImageViewUpload() {
        imageViewUpload.setShowImageview(6);
        if (isEditType()) {
            // Image removal is tracked only in edit mode. The removed id is queued for del_image
            // first, then setBackData(index) updates the view.
            imageViewUpload.setCancel(new ImageViewUpload.OnClickOnCancel() {
                @Override
                public void cancel(String id, int index) {
                    imageBeenbyDelet.add(id);
                    imageViewUpload.setBackData(index);
                }
            });
        }
    }

    /**
     * 标题栏展示
     */
    private void initBar() {
        if (isEditType()) {
            mTitle.setTitle("编辑商品");
            mTitle.setTitleRight("删除");
            mTitle.setTextRightOnClick(new OnClickEventListening() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    final TipsDialog dialog = new TipsDialog(context);
                    dialog.setTextMessage("确认删除商品!")
                            .setLeftTextClickListener("否", new TipsDialog.OnLeftTextClickListener() {
                                @Override
                                public void leftClick() {
                                    dialog.dismiss();
                                }
                            })
                            .setRightTextClickListener("是", new TipsDialog.OnRightTextClickListener() {
                                @Override
                                public void rightClick() {
                                    RequestParams gm = new RequestParams();
                                    // Type 3 deletes by the loaded record's goodsid, and type 114
                                    // by the goodid extra. For type 118 no request is sent and the
                                    // dialog just closes. Both requests reply as what 6.
                                    if (type == 3) {
                                        // When the id is null this opens CommodityBankActivity and
                                        // returns before dismiss().
                                        if (dataBean.getGoodsid() == null) {
                                            T.showShort(context, "获取商品信息为空,请重新获取");
                                            CommodityBankActivity.startActivity(context, type);
                                            return;
                                        }
                                        List<String> ids = new ArrayList<>();
                                        ids.add(dataBean.getGoodsid());
                                        gm.setJsonlist(ids);

                                        DataInterface.gotonet(gm, 18, 6, AddCommodityActivity.this);

                                    } else if (type == 114) {
                                        List<String> ids = new ArrayList<>();
                                        ids.add(goodid);
                                        gm.setJsonlist(ids);
                                        DataInterface.gotonet(gm, 18, 6, AddCommodityActivity.this);

                                    }

                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            });
        } else {
            // New mode shows no right-side action, so there is no delete.
            mTitle.setTitleRight("");
        }
        mTitle.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });

    }


    private void initRecycler() {
        // The adapter also receives type; how it uses it is decided inside CommodityAddAdapter.
        mAddCommodityAdapter = new CommodityAddAdapter(context, type);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 10);
        mRecyclerview.addItemDecoration(divider);
        mRecyclerview.setAdapter(mAddCommodityAdapter);
        // Starts with one blank row, so a new form always offers at least one SKU to fill in.
        mAddCommodityAdapter.add(new SKUBean());

        mAddCommodityAdapter.setOnclickview(new OnClickView() {
            @Override
            public void onclickview(int position) {
                // Clicking the last row marks it and appends a new empty row. Clicking any other
                // row removes it, and in edit mode records its skuid if it has one. With 6 rows, a
                // click on the last only shows the limit toast.
                if (mAddCommodityAdapter.getData().size() < 6 || position != mAddCommodityAdapter.getData().size() - 1) {
                    if (position == mAddCommodityAdapter.getData().size() - 1) {
                        mAddCommodityAdapter.getData().get(position).is = true;
                        mAddCommodityAdapter.notifyItemChanged(position);
                        mAddCommodityAdapter.add(new SKUBean());
                    } else {
                        if (isEditType() && !TextUtils.isEmpty(mAddCommodityAdapter.getItem(position).getSkuid()))
                            skuBeenbyDelet.add(mAddCommodityAdapter.getItem(position).getSkuid());
                        mAddCommodityAdapter.remove(position);
                    }

                } else {
                    T.showShort(context, "规格数最大6个");
                }
            }
        });
    }

    private void initSpinner() {
        mSpinner1.setOnClickListener(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                // Types are fetched only while the spinner is empty. The reply arrives as what 1,
                // which also selects the first type and chains the class fetch.
                if (mSpinner1.getAdapterCount() == 0)
                    DataInterface.gotonet(0, 7, 1, AddCommodityActivity.this);
            }
        });
        mSpinner1.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                selectTYPEID = item.getId();
                // Each type selection stores its id and fetches that type's classes, which reply
                // as what 2. selectCLASSID keeps its old value until that reply replaces it.
                DataInterface.gotonet(item.getId(), 7, 2, AddCommodityActivity.this);
            }
        });

        mSpinner2.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // This click only warns; the class list itself is loaded by a type selection.
                if (TextUtils.isEmpty(selectTYPEID))
                    T.showShort(context, "请先选择产品类型");
            }
        });
        mSpinner2.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<AreaResponBean.DataBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, AreaResponBean.DataBean item) {
                selectCLASSID = item.getId();
            }
        });
    }

    /**
     * 选择上市时间或提交商品
     */
    @Event(value = {R.id.acitivity_add_commodity_but1, R.id.acitivity_add_commodity_but2, R.id.activity_add_commodity_sp3})
    private void onClickView(View view) {
        if (view.getId() == R.id.activity_add_commodity_sp3) {
            SelectTimerDilog selectTimerDilog = new SelectTimerDilog(this);
            selectTimerDilog.setFindTime(0L, 0L, 0, 0, 0);
            selectTimerDilog.setmGetDate(new SelectTimerDilog.GetDate() {
                @Override
                public void getDate(String date) {
                    // The stored value is the converted date, while the field shows the picked
                    // text as is. postCommdity re-converts the field text for types 119 and 118
                    // anyway.
                    commodity_presell_time = String.valueOf(Utils.getStringToDate(date));
                    mSpinner3.setText(date);
                }
            });

            selectTimerDilog.show();

        } else
            postCommdity(view);
    }

    private void postCommdity(View view) {
        // Edit mode does not require a fresh spinner choice; unchanged ids come from dataBean.
        if (isEditType()) {
            if (TextUtils.isEmpty(selectTYPEID))
                selectTYPEID = dataBean.getTypeid();
            if (TextUtils.isEmpty(selectCLASSID))
                selectCLASSID = dataBean.getClassid();
        } else {
            // New mode must have both a type and a class chosen, checked in that order, with one
            // toast at a time.
            if (TextUtils.isEmpty(selectTYPEID)) {

                T.showShort(context, "请选择产品类型");
                return;
            }
            if (TextUtils.isEmpty(selectCLASSID)) {
                T.showShort(context, "请选择所属类目");
                return;
            }
        }
        final String name = mEdname.getText().toString();
        String content = mEdittextConntext.getText().toString();
        final String yunfei = mEdyunfei.getText().toString();

        // Fields are checked one at a time: name, then (for 119 and 118) the time, then SKU rows,
        // then postage, then description. Each failure focuses the offending field and stops
        // there.
        if (TextUtils.isEmpty(name)) {
            mEdname.requestFocus();
            mEdname.setError("请输入商品名称");
        } else {
            if (type == 119 || type == 118) {
                // The time is taken from the field text here, so a date filled by loadView is
                // converted the same way as a picked one.
                if (TextUtils.isEmpty(mSpinner3.getText().toString())) {
                    mSpinner3.requestFocus();
                    mSpinner3.setError("请选择上市时间");
                    return;
                } else
                    commodity_presell_time = String.valueOf(Utils.getStringToDate(mSpinner3.getText().toString()));
            }
            //判断每个详情里面都要有数据
            List<SKUBean> skus = mAddCommodityAdapter.getData();
            if (view.getId() == R.id.acitivity_add_commodity_but2) {
                // Same condition that toggleToOn uses to refuse opening the switch.
                if (APP.is_real != 2 && APP.type == 2111) {
                    T.showShort(this, "请先认证");
                    return;
                }
                // The first incomplete row is redrawn and a single-button dialog is shown. No
                // request is built.
                for (int i = 0; i < skus.size(); i++) {
                    if (skus.get(i).Null()) {
                        mAddCommodityAdapter.notifyItemChanged(i);
                        final TipsDialog dialog = new TipsDialog(this);
                        dialog.setRightTextMessage("确定").setTextMessage("请将相关信息填写完整才能转换成现售商品")
                                .setRightTextClickListener(new TipsDialog.OnRightTextClickListener() {
                                    @Override
                                    public void rightClick() {
                                        dialog.dismiss();
                                    }
                                }).setRightTextColor(R.color.red).setLeftTextVisibility(false).show();
                        return;
                    }
                }
            } else if (type != 118 && type != 119) {
                for (int i = 0; i < skus.size(); i++) {
                    if (skus.get(i).Null()) {
                        mAddCommodityAdapter.notifyItemChanged(i);
                        T.showShort(this, "规格,价格或者库存不能为空!");
                        return;
                    }
                }
            }


            // Postage is checked before the description, so only one of the two errors shows at a
            // time.
            if (TextUtils.isEmpty(yunfei)) {
                mEdyunfei.requestFocus();
                mEdyunfei.setError("请输入运费!");
            } else if (TextUtils.isEmpty(content)) {
                mEdittextConntext.requestFocus();
                mEdittextConntext.setError("请输入商品描述");
            } else {

                // The goods params and the raw SKU row list are serialised separately into the
                // ADDCommodity's goods and sku strings.
                final ADDCommodity add = new ADDCommodity();
                RequestParams gm = new RequestParams();
                gm.setName(name);
                gm.setPostfee(yunfei);
                gm.setTypeid(selectTYPEID);
                gm.setClassid(selectCLASSID);
                gm.setContent(content);
                // Status for type 119 is always "2", sent with marketed_at. Every other type sends
                // "1" or "0" from the switch. Type 118 keeps the switch status and also sends
                // marketed_at.
                if (type == 119) {
                    gm.setMarketed_at(commodity_presell_time);
                    gm.setStatus("2");
                } else
                    gm.setStatus(switchbutton.isOpened() ? "1" : "0");
                if (type == 118) {
                    gm.setMarketed_at(commodity_presell_time);
                }
                add.setGoods(JSON.toJSONString(gm));
                add.setSku(JSON.toJSONString(skus));
                if (view.getId() == R.id.acitivity_add_commodity_but2) {
                    final TipsDialog dialog = new TipsDialog(this);
                    dialog.setTextMessage("转成现售商品后默认上架,当前预售将消失,确定转换?")
                            .setRightTextClickListener("确定", new TipsDialog.OnRightTextClickListener() {
                                @Override
                                public void rightClick() {
                                    // Images are serialised only after the user confirms. This
                                    // request sends change_presell "1", carries no del_sku or
                                    // del_image, and replies as what 10.
                                    add.setImage(JSON.toJSONString(imageViewUpload.getImagesByNoId()));
                                    add.setGoodsid(goodid);
                                    add.setChange_presell("1");

                                    DataInterface.gotonet(add, 21, 10, AddCommodityActivity.this);
                                    dialog.dismiss();
                                }
                            })
                            .setLeftTextClickListener("取消", new TipsDialog.OnLeftTextClickListener() {
                                @Override
                                public void leftClick() {
                                    dialog.dismiss();
                                }
                            })
                            .setRightTextColor(R.color.red).setLeftTextColor(R.color.gray_text)
                            .show();
                } else if (isEditType()) {
                    // Edit save sends the list from getImagesByNoId with both removal lists and
                    // change_presell "0", and replies as what 9.
                    add.setImage(JSON.toJSONString(imageViewUpload.getImagesByNoId()));
                    add.setGoodsid(goodid);
                    add.setChange_presell("0");
                    add.setDel_sku(JSON.toJSONString(skuBeenbyDelet));
                    add.setDel_image(JSON.toJSONString(imageBeenbyDelet));
                    DataInterface.gotonet(add, 21, 9, this);
                } else {
                    // New commodities need at least one image. Here the full getImages list is
                    // sent, replying as what 4.
                    if (imageViewUpload.getImagesisALLNull()) {
                        T.showShort(this, "请选择最少一张图片!");
                    } else {
                        add.setImage(JSON.toJSONString(imageViewUpload.getImages()));
                        DataInterface.gotonet(add, 6, 4, this);
                    }
                }
            }
        }
    }

    @Override
    public void onStarts() {
        // The dialog is reused through addLoadingDialog, with this activity passed as its cancel
        // listener.
        if (multipleStatusView.getViewStatus() != 1)
            mLoadingDialog = LoadingDialog.addLoadingDialog(context, mLoadingDialog, this);
    }

    @Override
    public void onSuccess(ResponseBean response, int what) {
        // Any non-zero errorcode only shows the failure toast; no view or count changes.
        if (response.errorcode == 0) {
            if (what == 1) {
                List<AreaResponBean.DataBean> lists = JSON.parseArray(response.data, AreaResponBean.DataBean.class);
                mSpinner1.setItems(lists);
                // The first type is auto-selected and its classes are fetched at once, so the
                // class spinner fills without a second click.
                selectTYPEID = lists.get(0).getId();
                DataInterface.gotonet(selectTYPEID, 7, 2, AddCommodityActivity.this);
            } else if (2 == what) {
                List<AreaResponBean.DataBean> lists = JSON.parseArray(response.data, AreaResponBean.DataBean.class);
                mSpinner2.setItems(lists);
                // An empty class list resets selectCLASSID to null, so a new-mode submit then
                // stops at the class check.
                selectCLASSID = lists.isEmpty() ? null : lists.get(0).getId();
            } else if (4 == what) {
                T.showShort(context, "添加成功!");
                // The counts use the switch state at reply time. For example, saving with the
                // switch opened raises both up_count and all_count by 1.
                if (switchbutton.isOpened())
                    APP.commodityAmountBean.up_count++;
                APP.commodityAmountBean.all_count++;
                clean();
                finish();
                EventBus.getDefault().post(StaticClass.COMMDITY_ONREFRESH);

            }
            // Only one branch runs per reply, since what has a single value; the plain if after
            // the first chain is still exclusive in practice.
            if (6 == what) {
                T.showShort(context, "删除成功");
                if (switchbutton.isOpened())
                    APP.commodityAmountBean.up_count--;
                APP.commodityAmountBean.all_count--;
                clean();
                // Deletion posts COMMDITY_CLOSE, unlike the other replies, which post
                // COMMDITY_ONREFRESH.
                EventBus.getDefault().post(StaticClass.COMMDITY_CLOSE);
                finish();
            } else if (9 == what) {
                // Old status 2 changes no count. Otherwise the switch gives the new status, for
                // example old 1 with the switch closed lowers up_count by 1, and old 0 with it
                // opened raises it by 1. Equal states leave it unchanged.
                int oldStatus = dataBean.getStatus();
//下面同步数量
                if (oldStatus == 2) {

                } else {
                    int newStatus = 0;
                    if (switchbutton.isOpened())
                        newStatus = 1;
                    if (oldStatus == 1 && newStatus == 0)
                        APP.commodityAmountBean.up_count--;
                    if (oldStatus == 0 && newStatus == 1)
                        APP.commodityAmountBean.up_count++;
                }

                EventBus.getDefault().post(StaticClass.COMMDITY_ONREFRESH);
                finish();
            } else if (what == 10) {
                // After a successful conversion the screen stays open and only the count and
                // refresh change.
                APP.commodityAmountBean.up_count++;
                EventBus.getDefault().post(StaticClass.COMMDITY_ONREFRESH);
            }
        } else {
            T.showShort(context, "操作失败");
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        throwable.printStackTrace();
        // Failures other than NetworkError are only logged and leave the view as it was.
        if (throwable instanceof NetworkError) {
            multipleStatusView.showNoNetwork();
        }

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        // The second key is built from the add-commodity URL joined with APP.token.
        DataInterface.cancel(NetConfig.getCATEGORY());
        DataInterface.cancel(NetConfig.getADDCOMMODITY() + APP.token);
    }

    /**
     * 成功后清空数据
     */
    public void clean() {
        // Resets the form to one blank SKU row with no images and the switch closed. The selected
        // type and class ids and both removal lists are left untouched.
        mEdittextConntext.setText("");
        mEdname.setText("");
        mEdyunfei.setText("");
        imageViewUpload.romeAllData();
        imageViewUpload.getmSelectPath().clear();
        switchbutton.setOpened(false);
        mAddCommodityAdapter.clearAddData();
        mAddCommodityAdapter.add(new SKUBean());
        mEdname.requestFocus();
        hideSoftInputFromWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the upload view, which decides whether the request code is
        // its own.
        imageViewUpload.setiActivityResult(requestCode, resultCode, data, -2);
    }

}
