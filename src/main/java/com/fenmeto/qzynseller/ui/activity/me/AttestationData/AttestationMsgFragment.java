/*
 * Shows a read-only summary of a submitted certification. onAttach reads a DataBean and a use type
 * from the arguments, and loadData fills the views once the activity exists. real_status chooses
 * the heading text and colour and whether the resubmit button stays visible. error_code chooses
 * which item is marked in red. Use type 1111 shows only the ID-card item, while 2111 adds the land
 * certificate, the address row and the category list. The name, phone and ID number are shown
 * masked. The button posts an EventBus message that carries the use type.
 */
package com.fenmeto.qzynseller.ui.activity.me.AttestationData;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.activity.me.adapter.AttestationMsgAdapter;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.net.response.AttestationDataBean;
import com.fenmeto.qzynseller.utils.Base.BaseFragment;
import com.fenmeto.qzynseller.utils.views.RecycleViewDivider;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

/**
 * 商家认证资料
 */
@ContentView(R.layout.fragment_me_attestation_data_msg)
public class AttestationMsgFragment extends BaseFragment {
    /**
     * The bean is stored under the key "type" and the int under "tag". onAttach reads them back
     * with the same keys.
     */
    public static AttestationMsgFragment newInstance(AttestationDataBean.DataBean bean, int type) {
        AttestationMsgFragment fragment = new AttestationMsgFragment();
        Bundle args = new Bundle();
        args.putParcelable("type", bean);
        args.putInt("tag", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays -1 when there are no arguments. -1 matches neither 1111 nor 2111, so the layout for
     * either type is left untouched.
     */
    private int useType = -1;
    private AttestationDataBean.DataBean dataBean;
    @ViewInject(R.id.tv1)
    private TextView title_msg;  //顶部显示的文字
    @ViewInject(R.id.tv2)
    private TextView data_name;  //名字
    @ViewInject(R.id.tv3)
    private TextView data_phone; //手机号
    @ViewInject(R.id.dizhi)
    private TextView dizhi;
    @ViewInject(R.id.tv4)
    private TextView data_type; //文档类型
    @ViewInject(R.id.tv5)
    private TextView data_num;
    @ViewInject(R.id.activity_attestation_data_rlv2)
    private RecyclerView activityAttestationDataRlv2;
    @ViewInject(R.id.attestation_data_msg_fl)
    private FrameLayout categoryFrame;
    @ViewInject(R.id.attestation_data_dizhi)
    private LinearLayout addressRow;
    @ViewInject(R.id.tv6)
    private TextView title_msg2;  //顶部显示的文字
    @ViewInject(R.id.but1)
    private TextView but1;

    public AttestationMsgFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // With no arguments, dataBean stays null and loadData draws nothing.
        if (getArguments() != null) {
            useType = getArguments().getInt("tag");
            dataBean = getArguments().getParcelable("type");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData(dataBean);

    }

    private void loadData(AttestationDataBean.DataBean dataBean) {
        if (dataBean != null) {
            int state = dataBean.getReal_status();
            // Status 3 (rejected) shows a red heading, relabels the button and shows a second line
            // built from error_msg. Error code 1 names the ID-card images, 2 the land images and 3
            // the ID number. Status 1 (pending) and 2 (approved) hide the button. Any other status
            // leaves the heading as it is.
            if (state == 3) {
                title_msg.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                title_msg.setText("您提交的信息有误,请重新提交");
                but1.setText("重新提交认证信息");
                title_msg2.setVisibility(View.VISIBLE);

                if (dataBean.getError_code() == 1) {
                    title_msg2.setText(String.format(getString(R.string.error_msg), "身份证图片"));
                } else if (dataBean.getError_code() == 2) {
                    title_msg2.setText(String.format(getString(R.string.error_msg), "土地证图片"));
                }
                if (dataBean.getError_code() == 3) {
                    title_msg2.setText(String.format(getString(R.string.error_msg), "身份证号"));
                }
            } else if (state == 1) {
                title_msg.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                title_msg.setText("您提交的信息正在审核中,请耐心等待");
                but1.setVisibility(View.GONE);
            } else if (state == 2) {
                title_msg.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_text));
                title_msg.setText("您已完成商家认证可上架商品进行出售");
                but1.setVisibility(View.GONE);
            }

            // The name keeps only its first character, followed by "**". The phone keeps its first
            // 3 and last 4 digits, so 13812345678 becomes 138****5678.
            data_name.setText(dataBean.getReal_name().substring(0, 1) + "**"); //名字
            data_phone.setText(dataBean.getPhone().substring(0, 3) + "****" + dataBean.getPhone().substring(dataBean.getPhone().length() - 4, dataBean.getPhone().length()));
            dizhi.setText(dataBean.getAddress());
            //正反面文档
            if (useType == 1111) {
                data_type.setText("身份证正反面");
                if (state == 3) {
                    data_type.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                }
                addressRow.setVisibility(View.GONE);

            }
            //土地证件
            else if (useType == 2111) {
                data_type.setText("身份证    土地承包证");
                if (state == 3) {
                    if (dataBean.getError_code() == 1) {
                        SpannableStringBuilder style = new SpannableStringBuilder(data_type.getText().toString());
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                        // Characters 0 to 3 of "身份证    土地承包证" are the ID-card label, so only that
                        // label turns red.
                        style.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        data_type.setText(style);
                    } else if (dataBean.getError_code() == 2) {
                        SpannableStringBuilder style = new SpannableStringBuilder(data_type.getText().toString());
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                        // The last 5 characters form the land-certificate label. For this
                        // 12-character string the span covers index 7 to 12.
                        style.setSpan(redSpan, data_type.getText().toString().length() - 5, data_type.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        data_type.setText(style);
                    } else if (dataBean.getError_code() == 3) {
                        // Error code 3 points at the ID number, so its row turns red instead of
                        // the type label.
                        data_num.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    }
                } else if (state == 2) {
                    data_type.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }

                //地址
                addressRow.setVisibility(View.VISIBLE);
                dizhi.setText(dataBean.getAddress());
            }
            // The ID number keeps its first 6 and last 6 characters with 7 stars between them. An
            // 18-character number shows characters 1–6 and 13–18.
            data_num.setText(dataBean.getNumber().substring(0, 6) + "*******" + dataBean.getNumber().substring(dataBean.getNumber().length() - 6, dataBean.getNumber().length()));

            // Only type 2111 shows the category list, and its adapter is built from the bean's
            // category entries.
            if (useType == 1111) {
                categoryFrame.setVisibility(View.GONE);
            } else if (useType == 2111) {
                categoryFrame.setVisibility(View.VISIBLE);
                AttestationMsgAdapter msgAdapter = new AttestationMsgAdapter(getContext(), dataBean.getCategory());
                activityAttestationDataRlv2.setLayoutManager(new LinearLayoutManager(getContext()));
                RecycleViewDivider recycleViewDivider = new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 30);
                activityAttestationDataRlv2.addItemDecoration(recycleViewDivider);
                activityAttestationDataRlv2.setAdapter(msgAdapter);
            }
        }
    }

    @Event(R.id.but1)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.but1:
                // The message carries the source name "AttestationMsgFragment" and the use type
                // the fragment was created with.
                EventBus.getDefault().post(new EventBusMsgBean("AttestationMsgFragment", useType));
                break;
        }
    }
}
