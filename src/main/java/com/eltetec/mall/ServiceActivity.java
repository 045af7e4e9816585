/*
 * Fetches the service agreement through UserEngineData.getService and shows it in a WebView.
 * onCreate binds the WebView and sets it up in initView before initData starts the request, so
 * settings are in place before any content arrives. On success the result is cast to
 * ServiceResponse, and its data string goes to loadHtml, which wraps it in a small HTML page and
 * loads it. On error the listener's message is shown as a toast and the view stays blank.
 */
package com.eltetec.mall;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gartavio.gartavio_business.Base.QWBaseObject;
import com.gartavio.gartavio_business.Base.QWBusinessObjectListener;
import com.gartavio.gartavio_business.UserEngineData.Models.ServiceResponse;
import com.gartavio.gartavio_business.UserEngineData.UserEngineData;
import com.gartavio.gartavio_common.utils.UIUtil;

import java.nio.charset.StandardCharsets;

public class ServiceActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        webView = findViewById(R.id.web_view);
        initView();
        initData();
    }

    private void initData() {
        UserEngineData.getService(new QWBusinessObjectListener() {
            @Override
            public void onSuccessListener(QWBaseObject qwBaseObject) {
                // The cast assumes getService delivers a ServiceResponse; any other QWBaseObject
                // subtype would throw ClassCastException here.
                ServiceResponse response = (ServiceResponse) qwBaseObject;
                String data = response.getData();
                loadHtml(data);
            }

            @Override
            public void onErrorListener(QWBaseObject qwBaseObject) {
                UIUtil.toast(ServiceActivity.this,qwBaseObject.getMessage());
            }
        });
    }

    private void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.getUserAgentString();
        //设置语言格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);
        //排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true); // 关键点
        //设置此属性,可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);
        //不支持缩放使用上面的语句，要放大和缩小就把false换成true
        webSettings.setSupportZoom(false);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);// 保存表单数据
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // JavaScript and DOM storage are enabled for the loaded page, so scripts inside the
        // agreement HTML can run and store data.
        webSettings.setDomStorageEnabled(true);
        //不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the WebView load some insecure subresources from a secure
            // page, following the platform's own mixed-content rules.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 滚动条风格
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Gives the WebView input focus so it can take key events and scrolling.
        webView.requestFocus();
    }


    /**
     * Null or empty content is ignored, so nothing is loaded and the WebView keeps its previous
     * page.
     */
    public void loadHtml(String content) {
        if (content != null && content.length() > 0) {
            String htmlData = getHtmlData(content);
            // Sent as base64 so that "#" and "%" in the page are not read as URL syntax; the MIME
            // type says UTF-8, so the text is not read in the platform default charset.
            webView.loadData(Base64.encodeToString(htmlData.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
                    "text/html; charset=utf-8", "base64");
        }
    }


    /**
     * Puts the body inside a fixed head. The viewport matches device width with page scaling off,
     * images are capped at 100% width, and paragraph margins are zero. The body is inserted as
     * given, with no escaping.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +//文章适应屏幕
                "<style>p{margin:0;}</style></head><body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }
}
