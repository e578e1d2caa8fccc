/*
 * Fragment counterpart of the loading base activity. The fragment's root is inflated once and
 * reused when the view is recreated. A single LoadingPager is built the first time the host
 * activity is created and placed in the content frame. The pager calls the subclass's load only
 * when the network check passes, otherwise it reports NOTNET, and it takes its success view from
 * createSuccessView. The title bar is set up again on every onActivityCreated.
 */
package com.fenmeto.qzynseller.utils.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.netUtils.NetUtils;
import com.fenmeto.qzynseller.utils.views.LoadingPager;

public abstract class LoadBaseFragment extends BaseFragment {
    private TitleBar itemTitlebar;
    private FrameLayout layoutBaseContext;
    protected LoadingPager loadingPager;
    protected View rootView;

    /**
     * Returns BaseFragment's class name whatever the subclass is.
     */
    public String getName() {
        return BaseFragment.class.getName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_base_fragment, container, false);
        }
        // A cached root may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Looks up the bar and frame on every call; when the root is reused they are the same
        // views as before.
        initview(rootView);
        return rootView;
    }

    private void initview(View rootView) {
        itemTitlebar = (TitleBar) rootView.findViewById(R.id.item_titlebar);
        layoutBaseContext = (FrameLayout) rootView.findViewById(R.id.layout_base_context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBar();
        // A recreated view reuses the cached root, which still holds the pager of the first pass.
        if (loadingPager != null) {
            return;
        }
        loadingPager = new LoadingPager(UIUtils.getContext()) {
            @Override
            protected View createSuccessView() {
                return LoadBaseFragment.this.createSuccessView();
            }

            @Override
            protected LoadResult load() {
                if (NetUtils.checkNet(UIUtils.getContext())) {
                    return LoadBaseFragment.this.load();
                } else {
                    return LoadResult.NOTNET;
                }
            }
        };
        loadingPager.show();
        layoutBaseContext.addView(loadingPager);
    }

    /**
     * 初始化标题菜单
     */
    protected void initBar() {
        if (!loadBar(itemTitlebar)) {
            itemTitlebar.setVisibility(View.GONE);
        }
    }

    protected abstract boolean loadBar(TitleBar itemTitlebar);

    protected abstract View createSuccessView();

    protected abstract LoadingPager.LoadResult load();
}
