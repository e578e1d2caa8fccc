/*
 * Shows a logistics information list in a RecyclerView with a WuliuInformationAdapter that gets
 * only a Context, so no data is passed in here. startActivity opens the screen without extras.
 */
package com.fenmeto.qzynseller.ui.activity.orde;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.activity.orde.adapter.WuliuInformationAdapter;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_wuliu_information)
public class WuliuInformationActivity extends BaseActivity {
    @ViewInject(R.id.activity_wuliu_information_recyclerView)
    private RecyclerView mRecyclerview;
    private WuliuInformationAdapter mWuliuInformationAdapter;
    private Context context;

    public static final void startActivity(Context context) {
        Intent i = new Intent(context, WuliuInformationActivity.class);
        context.startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // Must be set before initRecycler, which passes it to the adapter and the layout manager.
        context = this;
        initRecycler();
    }
    private void initRecycler() {

        // Only the context is passed in, so whatever rows it shows come from inside the adapter.
        mWuliuInformationAdapter = new WuliuInformationAdapter(context);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerview.setAdapter(mWuliuInformationAdapter);
    }

}
