package com.lorvavo.baseuilibrary.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvavo.baseuilibrary.R;

/**
 * The load-more footer of the lists: an IRecyclerView inflates it from its loadMoreFooterLayout
 * attribute (@layout/layout_irecyclerview_load_more_footer, which holds the three children). It is
 * hidden, "正在加载...", "加载失败，点击重试" (a tap asks the retry listener) or "没有更多了".
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status mStatus = Status.GONE;
    private View mLoadingView;
    private View mErrorView;
    private View mTheEndView;
    private OnRetryListener mOnRetryListener;

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLoadingView = findViewById(R.id.load_more_loading);
        mErrorView = findViewById(R.id.load_more_error);
        mTheEndView = findViewById(R.id.load_more_the_end);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });
        setStatus(Status.GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.mOnRetryListener = listener;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
        mLoadingView.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        mErrorView.setVisibility(status == Status.ERROR ? VISIBLE : GONE);
        mTheEndView.setVisibility(status == Status.THE_END ? VISIBLE : GONE);
    }

    /**
     * More may be asked for unless a load is running or the end was reached.
     */
    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView view);
    }
}
