/*
 * Shows a school exam as a web page inside a WebView and lets the user mark or unmark it as
 * collected. initView reads the exam id, title and starting collection flag from the launching
 * Intent, sets up the WebView and loads the page, and a loading dialog stays up until the page
 * finishes. initListener must run after initView, because it picks the star icon from the
 * isCollection value that initView set. Tapping that icon sends one of two requests carrying the
 * exam id. On success the flag and the icon flip and result code 10 is set for the caller.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.interfaze.callback.AESdecodeCallBack;
import com.alreto.www.zhihuijiaoyu.utils.ClickUtils;
import com.alreto.www.zhihuijiaoyu.utils.DialogUtils;
import com.alreto.www.zhihuijiaoyu.utils.MyHttpUtils;
import com.alreto.www.zhihuijiaoyu.view.CustomProgress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页测试
 */

public class SchoolExamWebActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Collection flag from the Intent: 0 means not collected and any other value counts as
     * collected; it decides both the icon and which request a tap sends.
     */
    private int isCollection;
    /**
     * Exam id, defaulting to 0 when the Intent has none; it forms the page URL and is the
     * schoolExaminationInfoId of both requests.
     */
    private int id;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_exam_web);
        ButterKnife.bind(this);
        initView();
        initListener();

    }

    private void initView() {
        // Created before the page starts loading and dismissed only from onPageFinished below.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(SchoolExamWebActivity.this, "", true);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        name = intent.getStringExtra("name");
        isCollection = intent.getIntExtra("isCollection", 0);
        setTitle(name);
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置默认字体大小
        webSettings.setDefaultFixedFontSize(16);
        // The mixed-content setting exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);//支持js
        // 设置WebView可触摸放大缩小
        webSettings.setSupportZoom(true);
        // 设置WebView可触摸放大缩小
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 把图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        // 设置webview自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        // 隐藏webview缩放按钮
        webSettings.setDisplayZoomControls(false);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // onPageFinished closes the loading dialog created at the top of this method.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                dialog.dismiss();
            }
        });
        // The URL is YXH5, the exam id and a fixed 1 joined by slashes; for id 42 the part after
        // YXH5 is /42/1.
        webview.loadUrl(AppInterface.YXH5 + "/" + id + "/" + 1);

    }

    private void initListener() {
        // The icon must match the starting flag before any tap: class_b stands for not collected
        // and starfillblack for collected, the same images the success handlers set.
        if (isCollection == 0) {
            ivMore.setImageResource(R.drawable.class_b);
        } else {
            ivMore.setImageResource(R.drawable.starfillblack);
        }
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs only when ClickUtils.isFastClick() returns true; otherwise the
                // tap is ignored.
                if (ClickUtils.isFastClick()) {
                    if (isCollection == 0) {
                        collection();
                    } else {
                        unCollection();
                    }
                }

            }
        });
    }

    private void collection() {
        // Each request shows its own loading dialog, closed in both onError and onResponse so it
        // does not stay up after a failure.
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("schoolExaminationInfoId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Inside the callbacks the int parameter id shadows the exam id field; neither callback
        // reads it beyond passing it to super.
        MyHttpUtils.doNetWork("2403", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A code of -1 shows the server's message and leaves the state unchanged, and
                    // any other code counts as success; if the body is not valid JSON the
                    // exception is only printed and nothing changes.
                    if (jsonObject.getInt("code") == -1) {
                        Toast.makeText(SchoolExamWebActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SchoolExamWebActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        isCollection = 1;
                        ivMore.setImageResource(R.drawable.starfillblack);
                        // Result code 10 goes back to the launching screen whenever the state
                        // changed; both handlers set the same value, so the caller learns that a
                        // change happened but not its direction.
                        setResult(10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void unCollection() {
        final CustomProgress dialog = DialogUtils.getLoadingDialog(this, "", true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("schoolExaminationInfoId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Mirrors collection() with request 2404; on success the flag returns to 0 and the icon to
        // class_b, so the next tap sends 2403 again.
        MyHttpUtils.doNetWork("2404", jsonObject, new AESdecodeCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == -1) {
                        Toast.makeText(SchoolExamWebActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SchoolExamWebActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                        isCollection = 0;
                        ivMore.setImageResource(R.drawable.class_b);
                        setResult(10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
