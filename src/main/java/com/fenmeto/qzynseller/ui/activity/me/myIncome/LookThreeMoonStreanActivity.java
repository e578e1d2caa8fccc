/*
 * Screen with a title bar whose back button closes it, and a vertical list drawn by
 * LookThreeMoonStreanAdapter with dividers between rows. onCreate wires the bar first and then
 * builds the list, which is filled with three items when the screen opens.
 */
package com.fenmeto.qzynseller.ui.activity.me.myIncome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.ui.activity.me.adapter.LookThreeMoonStreanAdapter;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.views.RecycleViewDivider;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.activity_me_look_three_moon_strean)
public class LookThreeMoonStreanActivity extends BaseActivity {

    /**
     * Puts no extras in the Intent, so the screen takes no input. Android requires
     * FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity Context, and that flag is not set,
     * so pass an Activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LookThreeMoonStreanActivity.class);
        context.startActivity(intent);
    }

    @ViewInject(R.id.look_three_moon_strean_title)
    TitleBar mTitleBar;

    /**
     * The back handler calls the listener's own onClick before finish(), which keeps
     * OnClickEventListening's behaviour.
     */
    private void initBar() {
        mTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        initView();
    }

    @ViewInject(value = R.id.strean_rlv)
    private RecyclerView rlv;

    private void initView() {
        rlv.setLayoutManager(new LinearLayoutManager(context));
        LookThreeMoonStreanAdapter adapter = new LookThreeMoonStreanAdapter(this, R.layout.item_me_look_three_moon_strean);
        RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 10, R.color.textcolorlogin);
        rlv.addItemDecoration(divider);
        rlv.setAdapter(adapter);
        // The adapter's convert ignores the item, so these values only decide how many rows
        // appear: three calls give three rows.
        adapter.add("");
        adapter.add("");
        adapter.add("");
    }
}
