/*
 * Stand-in for the pull-to-refresh list library (not served): a ListView that, with scroll loading
 * on and more data to come, asks the listener for the next page once its last row comes into view.
 */
package com.umeox.widget.listview;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    private boolean mScrollLoadEnabled;
    private boolean mHasMoreData = true;
    private boolean mLoading;

    public PullToRefreshListView(Context context) {
        super(context);
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        View first = list.getChildAt(0);
        return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }

    /** Loading by a pull-up gesture is not offered here; scroll loading takes its place. */
    public void setPullLoadEnabled(boolean enabled) {
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    public void onPullUpRefreshComplete() {
        mLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollLoadEnabled && mHasMoreData && !mLoading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && getOnRefreshListener() != null) {
            mLoading = true;
            getOnRefreshListener().onPullUpToRefresh(this);
        }
    }
}
