/*
 * Scrolling comes from GridView, vertically only, and its events reach the library-style listener
 * with this view as the source.
 */
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Stand-in for the two-way grid library, which no registry serves: a vertical grid built on
 * android.widget.GridView, with the library's scroll listener.
 */
public abstract class TwoWayAbsListView extends GridView {

	public interface OnScrollListener {

		public void onScrollStateChanged(TwoWayAbsListView view, int scrollState);

		public void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public TwoWayAbsListView(Context context) {
		super(context);
	}

	public TwoWayAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(final OnScrollListener listener) {
		super.setOnScrollListener(listener == null ? null : new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(TwoWayAbsListView.this, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listener.onScroll(TwoWayAbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}
}
