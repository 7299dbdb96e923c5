/*
 * Stand-in for the pull-to-refresh library's base view (com.soke.pulltorefresh.library): a
 * SwipeRefreshLayout around the refreshable view; pulling it down far enough calls the
 * OnRefreshListener.
 */
package com.soke.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	protected final T refreshableView;
	private OnRefreshListener listener;

	public PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		this.refreshableView = refreshableView;
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** A pull released far enough turns refreshing on: that is when the listener reloads. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean refreshing = isRefreshing();
		boolean handled = super.onTouchEvent(event);
		if (!refreshing && isRefreshing() && listener != null) {
			listener.onRefresh();
		}
		return handled;
	}

	/** Shows the refreshing indicator (the caller starts the load itself). */
	public void setRefreshing() {
		setRefreshing(true);
	}

	public void onRefreshComplete() {
		setRefreshing(false);
	}
}
