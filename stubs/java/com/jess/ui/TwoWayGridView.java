package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the two-way grid library's grid view. It scrolls vertically only, so the number of
 * rows follows from the items and the column count.
 */
public class TwoWayGridView extends TwoWayAbsListView {

	public TwoWayGridView(Context context) {
		super(context);
	}

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Rows only matter when scrolling sideways, which this stand-in does not do.
	 */
	public void setNumRows(int numRows) {
	}
}
