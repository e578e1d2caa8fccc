/*
 * Base activity whose content area shows a LoadingPager that a subclass fills in. onCreate sets up
 * the title bar through loadBar, then builds the pager and shows it before adding it to the
 * layout's content frame. The pager's load step checks the network first and calls the subclass's
 * load only when the network is up. Its success view comes from createSuccessView.
 */
package com.fenmeto.qzynseller.utils.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.netUtils.NetUtils;
import com.fenmeto.qzynseller.utils.views.LoadingPager;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

/**
 * 实现单独加载的基类展示界面
 */
@ContentView(R.layout.layout_base_fragment)
public abstract class LoadBaseActivity extends BaseActivity {

    @ViewInject(R.id.item_titlebar)
    protected TitleBar itemTitlebar;

    @ViewInject(R.id.layout_base_context)
    protected FrameLayout layoutBaseContext;

    protected LoadingPager loadingPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        loadingPager = new LoadingPager(UIUtils.getContext()) {
            @Override
            protected View createSuccessView() {
                return LoadBaseActivity.this.createSuccessView();
            }

            @Override
            protected LoadResult load() {
                // With no network the subclass's load is skipped and NOTNET goes straight back to
                // the pager.
                if (NetUtils.checkNet(UIUtils.getContext())) {
                    return LoadBaseActivity.this.load();
                } else {
                    return LoadResult.NOTNET;
                }
            }
        };
        loadingPager.show();
        layoutBaseContext.addView(loadingPager);
    }

    /**
     * 初始化 标题菜单
     */
    protected void initBar() {
        // loadBar both fills the bar and decides whether it shows: returning false sets it to
        // GONE, so it takes no space.
        if (!loadBar(itemTitlebar)) {
            itemTitlebar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题菜单，返回false时隐藏标题菜单
     */
    protected abstract boolean loadBar(TitleBar itemTitlebar);

    /**
     * 加载成功视图
     */
    protected abstract View createSuccessView();

    /**
     * 加载数据
     */
    protected abstract LoadingPager.LoadResult load();
}
