/*
 * Shows the page at Config.getHtmlBaseUrl() plus mUrl in a WebView, after copying the user's id,
 * token, name, city and building into cookies for that address. setView enables JavaScript,
 * installs the clients and registers a bridge object under JS_TO_JAVA_NAME, and only then loads
 * the page, so the bridge exists from the first script. Page scripts can open route planning, a
 * phone call, goods detail or login, close the screen, and read the user and city ids. Back
 * presses step through the page history before leaving the activity.
 */
package cc.mc.mcf.ui.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.config.Config;
import cc.mc.mcf.controller.BDMapManager;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.util.MainParams;

public class BaseWebViewActivity extends TitleBarActivity {
    protected WebView mWebView;
    protected ProgressBar progressBar;
    protected LinearLayout llTitileCommon;
    /**
     * Path appended to the HTML base address; subclasses must set it before setView runs loadUrl.
     */
    protected String mUrl;
    protected BDMapManager bdMapManager;
    protected static final String JS_TO_JAVA_NAME = "JsToJava";
    @Override
    public int getLayoutResId() {
        return R.layout.activity_tugou_detail;
    }

    @Override
    protected String getName() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        bdMapManager = BDMapManager.getInstance(mActivity);
    }

    @Override
    protected void initView() {
        // Looked up before super.initView, which runs initTitleBar, so overrides of initTitleBar
        // can already use this field.
        llTitileCommon = (LinearLayout) findViewById(R.id.ll_title_common);
        super.initView();
        mWebView = (WebView) findViewById(R.id.wv_tugou_detail);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_loading);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitleBarBackgroundResource(R.color.global_orange);
        // The isFromHome extra picks a home icon instead of the plain back arrow for the left
        // title bar button.
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            getTitleBar().setLeftIconResource(R.drawable.back_home);
        } else {
            getTitleBar().setLeftIconResource(R.drawable.title_bar_back);
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void setView() {
        super.setView();
        initSetting();
        loadUrl();
    }

    protected void loadUrl() {
        // Cookies are written for the exact address about to be loaded, before loadUrl, so the
        // first request carries them.
        synCookies(mActivity, Config.getHtmlBaseUrl() + mUrl);
        mWebView.loadUrl(Config.getHtmlBaseUrl() + mUrl);
    }

    protected void initSetting() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JsToJava(), JS_TO_JAVA_NAME);
        // Keeps the default user agent and appends a fixed suffix, so every request from this
        // WebView carries it.
        mWebView.getSettings().setUserAgentString(
                mWebView.getSettings().getUserAgentString()
                        + "_MCF2");
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    class JsToJava {
        @JavascriptInterface
        public void searchRoutePlan(String lat, String lng) {
            // Coordinates arrive as strings; a non-numeric value makes Double.valueOf throw
            // NumberFormatException.
            UIHelper.toRoutePlan(mActivity, Double.valueOf(lat),
                    Double.valueOf(lng));
        }

        @JavascriptInterface
        public void callTel(String tel) {
            UIHelper.toCall(mActivity, tel);
        }

        @JavascriptInterface
        public void clickBack() {
            finish();
        }

        @JavascriptInterface
        public void toGoodsDetail(int goodsId, int shopId) {
            UIHelper.toGoodsDetail(mActivity, goodsId, shopId, false);
        }

        @JavascriptInterface
        public int getUserId() {
            // Returns -1 when no user is logged in, so scripts can detect a guest.
            if (MainParams.getIsLogin()) {
                return MainParams.getId();
            } else {
                return -1;
            }
        }

        @JavascriptInterface
        public int getCurrentCityId() {
            return McApp.getMcApp().getCityId();
        }

        @JavascriptInterface
        public void intentToLogin() {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            // Starts login with IsLoginToHome set to false and request code 1002, so the result
            // returns to this activity.
            intent.putExtra("IsLoginToHome", false);
            startActivityForResult(intent, 1002);
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar hides once loading reaches 100 and shows again whenever a later load reports
            // lower progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Confirming at once and returning true means no dialog is shown and the page's alert
            // call returns immediately.
            result.confirm();
            return true;
        }
    }

    public void synCookies(Context context, String url) {
        // createInstance must run before CookieSyncManager.getInstance, which the sync at the end
        // relies on.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Each setCookie call adds one name=value pair for url, with the value taken straight from
        // MainParams.
        cookieManager // 用户ID
                .setCookie(url,
                        "m_mcuserid=" + MainParams.getId());
        cookieManager // 用户token
                .setCookie(url, "m_mcsesssion="
                        + MainParams.getTokenInfo());
        cookieManager // 用户名
                .setCookie(url, "m_mcusername="
                        + MainParams.getName());
        cookieManager // 城市ID
                .setCookie(url, "m_mccityid="
                        + MainParams.getCityId());
        cookieManager // 城市名
                .setCookie(url, "m_mccityname="
                        + MainParams.getCityName());
        cookieManager // 楼座信息
                .setCookie(url, "m_mcbuildid="
                        + MainParams.getBuildingId());
        // Flushes the cookies so the WebView has them for the load that follows.
        CookieSyncManager.getInstance().sync();
    }
}
