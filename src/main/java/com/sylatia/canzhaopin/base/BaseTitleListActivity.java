/*
 * Sets up a screen with a title bar over a pull-to-refresh list. initView finds the list and its
 * status views and allows pulls from both ends. Each refresh is sent to the subclass's loadData,
 * with false for a pull from the top and true for a pull from the bottom. setIsReach switches the
 * list to top pulls only once the subclass reports the last page, and back to both otherwise.
 * initView must run before setIsReach, since listView stays null until then.
 */
package com.sylatia.canzhaopin.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylatia.canzhaopin.R;

/**
 * @描述 基础标题栏加ListView的Activity
 **/
public abstract class BaseTitleListActivity extends BaseTitleActivity implements View.OnClickListener {
    /** 当前Activity */
    protected Activity activity;
    
    /** 列表 */
    protected PullToRefreshListView listView;
    /** ListView初识状态布局 */
    protected LinearLayout listviewStatusLayout;
    /** ListView初识状态无数据布局 */
    protected View listview_status_nodata;
    /** ListView初识加载状态文本 */
    protected TextView tv_status_text;
    /** 没有数据时，显示的图片 */
    protected ImageView iv_nodata;
    
    /** 当前页码 */
    protected int page = 1;
    /** 每页显示条数 */
    protected int pageSize = 10;

    @Override
    public void initView() {
        // Parent setup runs first; this override only adds the list-related views on top of it.
        super.initView();
        activity = this;
        // The layout must hold list_view as a PullToRefreshListView, or the cast fails; a missing
        // id leaves listView null and the setMode call below throws.
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        
        // 设置下拉上拉
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        
        listviewStatusLayout = (LinearLayout) findViewById(R.id.listview_status);
        listview_status_nodata = findViewById(R.id.listview_status_nodata);
        tv_status_text = (TextView) findViewById(R.id.tv_status_text);
        
        // 设置刷新回调
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                 // Any mode other than PULL_FROM_START, meaning a pull from the list's end, is
                 // treated as a request for the next page.
                 if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                     // 下拉
                     loadData(false);
                 } else {
                     // 上拉
                     loadData(true);
                 }
            }
        });
        
        // These labels replace the library's default loading texts shown while pulling and
        // refreshing.
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新中...");
        listView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        listView.getLoadingLayoutProxy().setReleaseLabel("放开马上刷新");
    }
    
    /**
     * 设置是否到底部，到底部后就只允许刷新
     */
    public void setIsReach (boolean isReach) {
        // For example, if a page returns fewer than pageSize rows the subclass can pass true,
        // leaving only pull-down refresh available.
        if (isReach) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 加载数据
     * @param more 是否加载更多数据
     */
    public abstract void loadData(boolean more);

}
