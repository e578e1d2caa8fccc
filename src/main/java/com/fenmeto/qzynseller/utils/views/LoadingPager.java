/*
 * Stacks a loading, error, empty and no-network view in one FrameLayout and shows only the one
 * that matches mState. show() moves an unloaded page to loading, runs the subclass's load() in a
 * task on ThreadManager's long pool, then maps the returned LoadResult to a state and redraws
 * through UIUtils.runInMainThread. The success view is built by the subclass's createSuccessView()
 * only the first time the state becomes success. The error, empty and no-network views call show()
 * again when clicked, so a tap retries the load.
 */
package com.fenmeto.qzynseller.utils.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.mananger.ThreadManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据请求返回的不同，进行界面的不同显示
 */

public abstract class LoadingPager extends FrameLayout {

    /**
     * States 3 to 6 are the ones LoadResult can carry; unloaded and loading are set only inside
     * this class.
     */
    private static final int STATE_UNLOADED = 1; // 未加载
    private static final int STATE_LOADING = 2; // 正在加载
    private static final int STATE_ERROR = 3; // 加载失败
    private static final int STATE_EMPTY = 4; // 数据为空
    private static final int STATE_SUCCEED = 5; // 加载成功
    private static final int STATE_NOTNET = 6; // 没有网络

    private int mState; // 当前状态
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mSucceedView;
    private View mNotNetView;


    /**
     * Layout ids for the state views, the defaults unless a constructor is given others; a view
     * whose id is 0 is not created.
     */
    private int loadpage_empty = R.layout.custom_empty_view;
    private int loadpage_error = R.layout.custom_error_view;
    private int loadpage_loading = R.layout.layout_loadpage_loading;
    private int loadpage_notnet = R.layout.custom_no_network_view;

    private Context context;

    /**
     * Uses the default layout for all four state views.
     */
    public LoadingPager(Context context) {
        super(context);
        init(context, STATE_UNLOADED);
    }
    /**
     * Passing 0 for a layout skips that view. The no-network layout always keeps its default.
     */
    public LoadingPager(Context context, AttributeSet attrs, int loadPageLoading, int loadPageError, int loadPageEmpty) {
        super(context, attrs);
        loadpage_loading = loadPageLoading;
        loadpage_error = loadPageError;
        loadpage_empty = loadPageEmpty;
        init(context, STATE_UNLOADED);
    }
    public LoadingPager(Context context, AttributeSet attrs, int defStyleAttr, int loadPageLoading,int loadPageError,int loadPageEmpty) {
        super(context, attrs, defStyleAttr);
        loadpage_loading = loadPageLoading;
        loadpage_error = loadPageError;
        loadpage_empty = loadPageEmpty;
        init(context, STATE_UNLOADED);
    }

    /**
     * init runs from this class's constructor, so an overriding create method runs before the
     * subclass's own fields are set.
     */
    private void init(Context context, int state) {
        this.context = context;
        this.mState = state;
        // 初始化未加载前的界面
        mLoadingView = createLoadingView();
        if (mLoadingView != null) {
            addView(mLoadingView, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // 初始化加载失败的页面
        mErrorView = createErrorView();
        if (mErrorView != null) {
            addView(mErrorView, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // 初始化为空的页面
        mEmptyView = createEmptyView();
        if (mEmptyView != null) {
            addView(mEmptyView, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // 初始化没有网络的页面
        mNotNetView = createNotNetView();
        if (mNotNetView != null) {
            addView(mNotNetView, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        //根据状态显示不同的加载界面
        showSafePagerView();
    }
    /**
     * 根据状态显示不同的加载界面
     */
    private void showSafePagerView() {
        // Redrawing goes through UIUtils.runInMainThread, the same route the load task uses for
        // its result.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPagerView();
            }
        });
    }

    /**
     * 2.4 根据状态显示不同的View
     */
    private void showPagerView() {
        //加载完成的界面
        if (mSucceedView != null) {
            // INVISIBLE rather than GONE keeps each hidden view laid out at full size.
            mSucceedView.setVisibility(mState == STATE_SUCCEED ? View.VISIBLE : View.INVISIBLE);

            // Posted on a later success, when the success view shows again (the first success
            // builds it below, with the data already in place).
            if (mState == STATE_SUCCEED) {
                EventBus.getDefault().post(StaticClass.LoadingPager_SucceedView);
            }
        }
        //请求失败界面
        if (mErrorView != null) {
            mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE : View.INVISIBLE);
        }
        //数据为空界面
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE : View.INVISIBLE);
        }
        //没有网络
        if (mNotNetView != null) {
            mNotNetView.setVisibility(mState == STATE_NOTNET ? View.VISIBLE : View.INVISIBLE);
        }
        // 如果当前的状态是成功且mSucceedView为null，就要创建加载成功界面
        if (mState == STATE_SUCCEED && mSucceedView == null) {
            // createSuccessView must return a non-null view, because addView rejects null. The
            // view is added last, so it is the top child.
            mSucceedView = createSuccessView();
            addView(mSucceedView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        // 未加载界面状态
        if (mLoadingView != null) {
            // The loading view stays visible in both unloaded and loading states.
            mLoadingView.setVisibility((mState == STATE_UNLOADED || mState == STATE_LOADING) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 重新加载数据
     */
    public void showAgain() {
        // Forcing unloaded starts a new load even from success or loading. If a load is already
        // running, a second task is started.
        mState = STATE_UNLOADED;
        show();
    }

    /**
     * 2.1 判断是否需要开启加载数据
     * mState=STATE_LOADING【正在加载】:说明已经开始加载数据了
     */
    public void show() {
        // 如果当前状态是空，或者是，网络加载错误，那么就要重新加载数据
        if (mState == STATE_ERROR || mState == STATE_EMPTY || mState == STATE_NOTNET) {
            // For example, error becomes unloaded and then loading, and a task is started. From
            // success or loading, no task is started and the views are only redrawn.
            mState = STATE_UNLOADED;
        }
        // 判断当前是否需要开启线程加载数据
        if (mState == STATE_UNLOADED) {
            // 开启异步加载数据的线程
            mState = STATE_LOADING;
            TaskRunnable task = new TaskRunnable();
            ThreadManager.getLongPool().execute(task);
        }
        // 1.根据当前的状态显示不同的界面:加载，空，失败，成功
        showSafePagerView();
    }

    /**
     * Shows the result's state on the state views already built.
     */
    public void showView(Context context,LoadResult result) {
        // The state is set without running load(), and a success result still builds the success
        // view if it is missing.
        mState = result.getValue();
        showSafePagerView();
    }

    /**
     * 2.3 任务Task
     */
    class TaskRunnable implements Runnable {

        @Override
        public void run() {
            //做具体的异步请求数据
            final LoadResult result = load();
            // The result is applied only after this 500 ms pause, so even a fast load keeps the
            // loading view up for half a second or more.
            SystemClock.sleep(500);
            // 3.完成数据的加载，需要重新更新状态，重新刷新界面
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // load() must not return null, since getValue() is called on its result here.
                    mState = result.getValue();
                    //根据状态，进行界面的加载
                    showPagerView();
                }
            });
        }
    }

    /**
     * 具体的异步请求数据的动作
     */
    protected abstract LoadResult load();

    /**
     * 未加载遇到的界面
     */
    public View createLoadingView() {
        // Unlike the other state views, the loading view gets no click listener.
        return (loadpage_loading != 0) ? UIUtils.inflate(loadpage_loading) : null;
    }

    /**
     * 加载过程中遇到的错误的界面
     */
    public View createErrorView() {
        View view = null;
        if (loadpage_error != 0) {
            view = UIUtils.inflate(loadpage_error);
            // Clicking calls show(), which turns error back into unloaded and loads again.
            view.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View view) {
                    show();
                }
            });
        }
        return loadpage_error != 0 ? view : null;
    }

    /**
     * 数据为空时的界面
     */
    public View createEmptyView() {
        View view = null;
        if (loadpage_empty != 0) {
            view = UIUtils.inflate(loadpage_empty);
            view.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View view) {
                    show();
                }
            });
        }
        return view;
    }

    /**
     * init does not call this overload, and the view it makes has no retry listener.
     */
    public View createEmptyView(int id) {
        return (id != 0) ? UIUtils.inflate(id) : null;
    }

    /**
     * 没有网络时的界面
     */
    protected View createNotNetView() {
        View view = null;
        if (loadpage_notnet != 0) {
            view = UIUtils.inflate(loadpage_notnet);
            // A tap on the no-network view also retries through show().
            view.setOnClickListener(new OnClickEvent() {
                @Override
                public void singleClick(View view) {
                    show();
                }
            });
        }
        return view;
    }


    /**
     * 加载成功时所显示的界面, 获得此界面时, 数据已经加载完成
     *
     * 加载成功之后所要显示的界面交给子类去做,现在只是实现了共同的部分
     */
    protected abstract View createSuccessView();

    /**
     * 对请求的结果中的状态进行匹配
     */
    public enum LoadResult {
        //加载失败
        ERROR(STATE_ERROR),
        //数据为空
        EMPTY(STATE_EMPTY),
        //请求成功
        SUCCESS(STATE_SUCCEED),
        //没有网络
        NOTNET(STATE_NOTNET);
        /**
         * Holds the state number each result stands for: ERROR 3, EMPTY 4, SUCCESS 5, NOTNET 6.
         */
        int value;
        LoadResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Lets callers read the state, for example to tell whether a load is still running.
     */
    public int getmState() {
        return mState;
    }
}
