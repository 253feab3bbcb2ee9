/*
 * Shows one news item: the news_id and title extras from the starting intent set the screen title
 * and drive an example/detail request whose description HTML is rendered in the WebView.
 */
package com.sylatia.canzhaopin.ui;

import android.webkit.WebView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;

public class NewsDetailActivity extends BaseTitleActivity {
    private String newsId;
    private String title;
    @InjectView(R.id.web_view)
    WebView webView;

    @Override
    public int getContentViewID() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initView() {
        super.initView();
        // Both extras come from whichever screen opened this one; newsId is sent as the request's
        // id.
        newsId = getIntent().getStringExtra("news_id");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        loadData();
    }

    public void loadData() {
        params.clear();
        params.put("id", newsId);
        HaoConnect.request("example/detail", params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                progressDialog.stopProgressDialog();
                // The description is loaded as HTML with UTF-8 declared in the MIME type, so the
                // separate encoding argument is null.
                webView.loadData(result.findAsString("description"), "text/html; charset=UTF-8", null);
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                progressDialog.stopProgressDialog();
            }
        }, this);
    }
}
