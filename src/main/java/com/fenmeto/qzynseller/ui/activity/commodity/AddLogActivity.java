/*
 * Lets the user fill in start times for the lifecycle stages of one goods item and submit them.
 * The goods id arrives through the intent extra "type" set by startActivity. initRecyclerView
 * wires the adapter so that tapping a row opens a SelectTimerDilog bounded by the times of
 * neighbouring rows, and the picked time is written back into that row's LifeCyclesBean. The next
 * button checks every row, builds a RequestParams holding the goods id and one step per row, and
 * sends it through DataInterface after a yes in a TipsDialog. The listener callbacks show and
 * close a loading dialog and, on success, open UpDateLogActivity.
 */
package com.fenmeto.qzynseller.ui.activity.commodity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.activity.commodity.adapter.CommodityAddLogAdapter;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.request.LifeCyclesBean;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TipsDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.ui.view.Widget.popupwindow.SelectTimerDilog;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.Utils;
import com.fenmeto.qzynseller.utils.views.RecycleViewDivider;
import com.fenmeto.qzynseller.utils.views.T;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.Event;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_commodity_add_log)
public class AddLogActivity extends BaseActivity implements OnResponseListener,LoadingDialog.OnCancelListener{

    @ViewInject(R.id.acitivity_add_log_title)
    private TitleBar bar;
    @ViewInject(R.id.acitivity_add_log_rlv)
    private RecyclerView mRecyclerview;
    private CommodityAddLogAdapter mLogAdapter;
    private LoadingDialog mLoadingDialog=null;
    /**
     * Goods id read from the "type" extra in initData; it is sent as goodsid and passed on to
     * UpDateLogActivity on success.
     */
    private String goodid;
    private SelectTimerDilog selectTimerDilog;
    public static void startActivity(Context context,String goodid){
        Intent intent=new Intent(context,AddLogActivity.class);
        // The id travels under the key "type", which initData reads back with the same key, so
        // changing one means changing the other.
        intent.putExtra("type",goodid);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData reads the @ViewInject fields, so it runs after super.onCreate.
        initData();
        hideSoftInputFromWindow();
    }

    private void initData() {
        goodid=getIntent().getStringExtra("type");
        bar.setBackOnClick(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        mLogAdapter=new CommodityAddLogAdapter(context);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        RecycleViewDivider divider = new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL, 24);
        mRecyclerview.addItemDecoration(divider);
        mRecyclerview.setAdapter(mLogAdapter);
        mLogAdapter.setOnclickview(new CommodityAddLogAdapter.OnClickView() {
            @Override
            public void onclickview(final int position) {
                // 上下设置时间的限制（不能小于最后一个填写阶段的时间）
                long mintime=0;
                long maxtime=0;
                int minposition=0;
                int maxposition=0;
                boolean hasStart=false;
                // hasStart becomes true once any row has a non-empty start string. With none set,
                // both bounds stay 0 and minposition is the tapped row.
                for (int i=0;i<mLogAdapter.getData().size();i++){
                    if (!TextUtils.isEmpty(mLogAdapter.getData().get(i).start)){
                        hasStart=true;
                        break;
                    }
                }
                if (hasStart){
                    // mintime becomes the latest startlong among the rows above the tapped one,
                    // and minposition is the first row holding that value.
                    for (int i=0;i<position;i++){
                        long startlong = mLogAdapter.getData().get(i).startlong;
                        if (startlong>mintime){
                            mintime=startlong;
                            minposition=i;
                        }
                    }
                    // maxtime keeps taking values while it is 0, then only smaller non-zero ones,
                    // so it ends as the earliest non-zero startlong below the tapped row, or 0 if
                    // there is none. Example: startlongs [100, tapped, 0, 300] give mintime 100 at
                    // row 0; row 2 sets maxtime 0 at row 2, then row 3 sets maxtime 300 at row 3.
                    for (int i=position+1;i<mLogAdapter.getData().size();i++){
                        long startlong = mLogAdapter.getData().get(i).startlong;
                        if (maxtime==0){
                            maxtime=startlong;
                            maxposition=i;
                        } else if (startlong!=0&&startlong<maxtime){
                            maxtime=startlong;
                            maxposition=i;
                        }
                    }
                }else {
                    minposition=position;
                }
                final SelectTimerDilog timerDialog = new SelectTimerDilog(AddLogActivity.this);
                timerDialog.setFindTime(mintime, maxtime,minposition,maxposition,position);
                timerDialog.setmGetDate(new SelectTimerDilog.GetDate() {
                    @Override
                    public void getDate(String datetime) {
                        // The bean is updated in place as both the display string and its parsed
                        // long. That long later bounds other rows and is sent as the stage start.
                        LifeCyclesBean oldBean = mLogAdapter.getData().get(position);
                        mLogAdapter.getData().get(position).start=datetime;
                        mLogAdapter.getData().get(position).startlong=Utils.getStringToDate(datetime);
                        // indexOf finds the edited bean again, so only that row is redrawn.
                        int index = mLogAdapter.getData().indexOf(oldBean);
                        mLogAdapter.notifyItemChanged(index);
                    }
                });
                timerDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the time dialog held in selectTimerDilog when it is showing; otherwise
        // it leaves the screen.
        if (selectTimerDilog!=null&&selectTimerDilog.isShowing()){
            selectTimerDilog.dismiss();
        }else
            super.onBackPressed();
    }

    @Override
    public void cancel() {

    }

    @Event(R.id.activity_add_log_next)
    private void onClickView(View view){
        switch (view.getId()){
            case R.id.activity_add_log_next:
                // An empty list is rejected before any check or request is made.
                if(mLogAdapter.getItemCount()<=0){
                        T.showShort(context,"请添加数据");
                    return;
                }
                boolean hasEmptyStage=false ;
                // Stops at the first row that is missing a name or a time, shows a single toast
                // and redraws only that row; nothing is sent.
                for(int i=0;i<mLogAdapter.getItemCount();i++){
                    LifeCyclesBean lifecyclebean = mLogAdapter.getData().get(i);
                    if(lifecyclebean.ishaveNullByname()||lifecyclebean.ishaveNullBytime()){
                        hasEmptyStage=true;
                        T.showShort(context,"所选阶段名或者阶段时间不能为空!");
                        mLogAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                if(!hasEmptyStage){
                    final RequestParams requestParams=new RequestParams();
                    requestParams.setGoodsid(goodid);
                    List<RequestParams> steps=new ArrayList<>();
                    // Each row becomes one step in list order, with its start given as the decimal
                    // string of startlong, so 300 becomes "300".
                    for (LifeCyclesBean bean:mLogAdapter.getData()){
                        RequestParams params=new RequestParams();
                        params.setStart(bean.startlong+"");
                        params.setStep(bean.step);
                        steps.add(params);
                    }
                    requestParams.setSteps(steps);
                    TipsDialog dialog = new TipsDialog(context);
                    dialog.setTextMessage("提交阶段后将不可以修改")
                            .setLeftTextMessage("否")
                            .setRightTextMessage("是")
                            .setLeftTextClickListener(new TipsDialog.OnLeftTextClickListener() {
                                @Override
                                public void leftClick() {
                                    dialog.dismiss();
                                }
                            })
                            .setRightTextClickListener(new TipsDialog.OnRightTextClickListener() {
                                @Override
                                public void rightClick() {
                                    // The request goes out only after the user confirms, and this
                                    // activity receives the onStarts, onSuccess and onFinished
                                    // callbacks for it.
                                    DataInterface.gotonet(requestParams, 15, 1, AddLogActivity.this);
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onStarts() {
        // Stores the dialog returned by LoadingDialog.addLoadingDialog, which is given the current
        // one and this activity as its cancel listener. cancel() here does nothing.
        mLoadingDialog=LoadingDialog.addLoadingDialog(this,mLoadingDialog,this);
    }

    @Override
    public void onSuccess(ResponseBean response,int what) {
        // The request is sent with 1 as its third argument. Only a response whose what is 1 and
        // whose errorcode is 0 moves on to UpDateLogActivity and closes this screen; any other
        // response leaves the screen as it is.
        if( response.errorcode==0&&what==1){
            UpDateLogActivity.startActivity(context,goodid);
            finish();
        }
    }

    @Override
    public void onFailed(Throwable e) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {
        // Closes the loading dialog that onStarts stored.
        mLoadingDialog.dismiss();
    }
}
