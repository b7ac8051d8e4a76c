/*
 * Stand-in for the pull-to-refresh list library (not served): a refreshable view under a header;
 * dragging down while the view is at its top and letting go asks the listener to reload.
 */
package com.umeox.widget.listview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView mHeader;
    private final T mRefreshableView;
    private final int mPullDistance;
    private OnRefreshListener<T> mListener;
    private CharSequence mLastUpdated = "";
    private float mDownY;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        mHeader = new TextView(context);
        mHeader.setVisibility(GONE);
        addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    protected OnRefreshListener<T> getOnRefreshListener() {
        return mListener;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdated = label;
    }

    public void onPullDownRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && isReadyForPullDown()
                && event.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pulledFar = event.getY() - mDownY > mPullDistance;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mHeader.setVisibility(VISIBLE);
                mHeader.setText((pulledFar ? "松开刷新" : "下拉刷新") + "  最后更新: " + mLastUpdated);
                break;
            case MotionEvent.ACTION_UP:
                if (pulledFar && mListener != null) {
                    mRefreshing = true;
                    mListener.onPullDownToRefresh(this);
                } else {
                    mHeader.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mHeader.setVisibility(GONE);
                break;
        }
        return true;
    }
}
