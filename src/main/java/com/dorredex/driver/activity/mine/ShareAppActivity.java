/*
 * Shows a driver's share page in a WebView. The page URL is a configured base followed by the
 * driverId passed in the intent extras. When the page navigates to a URL containing "sharepage",
 * the WebView skips that load and the activity asks for storage permission. Once that is granted
 * under request code 102, it opens a share panel with a web link built from the driverId stored in
 * prefs. While the WebView has history, the back key steps back through it instead of leaving.
 */
package com.dorredex.driver.activity.mine;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.config.AppConfig;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Objects;

import org.json.JSONObject;

/**
 * 分享APP页面
 */
public class ShareAppActivity extends BaseAppActivity {

    @BindView(R.id.share_web_view)
    WebView shareWebView;

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private String shareUrl = "";
    private String driverId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_app;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("分享");

        shareUrl = AppConfig.sharePageUrl;
        // requireNonNull throws if the activity was started without extras. A missing driverId key
        // still yields null, and the concatenation in initWebView then appends "null".
        Bundle bundle = Objects.requireNonNull(getIntent().getExtras());
        driverId = bundle.getString("driverId");

        initWebView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onRequestSuccess(String URL, JSONObject response) {

    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 重写监听手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the WebView has history; otherwise the normal back
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && shareWebView.canGoBack()) {
            shareWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView() {
        WebSettings settings = shareWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);

        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //设置是否开启本地DOM缓存
        settings.setDomStorageEnabled(true);
        //设置是否显示缩放控件
        settings.setBuiltInZoomControls(true);
        // Zoom is turned off even though built-in controls are enabled.
        settings.setSupportZoom(false);

        //设置此属性，可任意比例缩放。大视图模式
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);

        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Every navigation inside the page goes through handleUrl.
        shareWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.e("url" + url);
                return handleUrl(view, url);
            }
        });


        // Example: a base URL followed by driverId "42" loads that base with "42" appended.
        shareWebView.loadUrl(shareUrl + driverId);
    }

    private boolean handleUrl(WebView view, String url) {

        // Returning true keeps the WebView from loading the URL; false lets it load normally.
        if (url.contains("sharepage")) {

            requestSharePermission();
            return true;
        }
        return false;
    }

    private void requestSharePermission() {
        // Request code 102 is the one onPermissionGranted maps to shareApp.
        checkAndRequestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
    }

    /**
     * 分享APP
     */

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    private void shareApp() {

        UMImage image = new UMImage(ShareAppActivity.this, R.mipmap.logo);//资源文件
        // This uses the prefs driverId with a default of "1", not the intent value the page was
        // loaded with.
        String url = AppConfig.driverShareUrl +
                prefs.getString("driverId", "1");
        UMWeb web = new UMWeb(url);
        web.setTitle(AppConfig.shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(AppConfig.shareDescription);//描述
        // The panel offers only the two WEIXIN targets and attaches the link with title, thumbnail
        // and description.
        new ShareAction(ShareAppActivity.this)
                .withText("hello")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .open();

    }



    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);

        // shareApp runs only after the storage permission for code 102 is granted.
        switch (requestCode) {

            case 102:
                shareApp();
                break;


            default:
                break;
        }
    }
}
