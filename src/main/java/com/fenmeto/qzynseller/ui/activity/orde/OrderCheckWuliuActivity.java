/*
 * Shows the shipment tracking for one parcel by loading a public express-tracking web page inside
 * a WebView. A caller starts it through startActivity with a courier name and tracking number.
 * initData reads both back from the intent, appends them to the page address as query parameters,
 * and loads the page. A loading dialog opens before the load, and the WebViewClient closes it when
 * a page finishes.
 */
package com.fenmeto.qzynseller.ui.activity.orde;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.Listening.OnClickEventListening;
import com.fenmeto.qzynseller.ui.view.LoadingDialog;
import com.fenmeto.qzynseller.ui.view.TitleBar;
import com.fenmeto.qzynseller.utils.Base.BaseActivity;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ContentView;
import com.fenmeto.qzynseller.utils.xutils.view.annotation.ViewInject;

//订单物流查看页面
@ContentView(R.layout.activity_order_check_wuliu)
public class OrderCheckWuliuActivity extends BaseActivity {

    @ViewInject(R.id.activity_order_check_wuliu_titleBar)
    TitleBar activityOrderCheckWuliuTitleBar;
    @ViewInject(R.id.activity_order_check_wuliu_webView)
    WebView activityOrderCheckWuliuWebView;
    private LoadingDialog mLoadingDialog;
    private String expressName;
    private String expressCode;

    /**
     * Base address ends in '?', so initData appends its 'type=...&postid=...' query directly after
     * it.
     */
    private static final String EXPRESS_URL = "http://m.kuaidi100.com/index_all.html?";

    /**
     * The extra keys 'expressName' and 'expressCode' must match the keys initData reads back.
     */
    public static final void startActivity(Context context, String expressName, String expressCode) {
        Intent intent = new Intent(context, OrderCheckWuliuActivity.class);
        intent.putExtra("expressName", expressName);
        intent.putExtra("expressCode", expressCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        expressName = getIntent().getStringExtra("expressName");
        expressCode = getIntent().getStringExtra("expressCode");

        activityOrderCheckWuliuTitleBar.setBackOnClick(new OnClickEventListening() {
            @Override
            public void singleClick(View v) {
                super.singleClick(v);
                finish();
            }
        });

        LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
        mLoadingDialog = builder.create();
        mLoadingDialog.show();

        WebSettings webSettings = activityOrderCheckWuliuWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Uri.encode percent-escapes each value so a space or '&' inside a courier name or code
        // cannot split the query; for example 'a b' becomes 'a%20b'.
        activityOrderCheckWuliuWebView.loadUrl(EXPRESS_URL + "type=" + Uri.encode(expressName) + "&postid=" + Uri.encode(expressCode));

        activityOrderCheckWuliuWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loads each followed link in this same WebView and returns true to mark it
                // handled, so navigation stays on this screen.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the dialog opened in initData once a page has loaded, so the spinner no
                // longer covers the tracking page.
                mLoadingDialog.dismiss();

            }
        });
    }

}
