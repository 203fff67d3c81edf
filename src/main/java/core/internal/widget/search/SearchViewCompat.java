/*
 * Extends the platform SearchView so that one registered listener is told when the view is
 * attached to or detached from a window, with attach reported as expand and detach as collapse.
 */
package core.internal.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

public class SearchViewCompat extends SearchView
{

	public SearchViewCompat(Context context)
	{
		super(context);
	}
	
	public SearchViewCompat(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * Stays null until set, and both window callbacks skip notifying while it is null; the boolean
	 * each listener method returns is ignored.
	 */
	private OnActionExpandListenerCompat mOnActionExpandListenerCompat;
	
	public void setOnActionExpandListenerCompat(OnActionExpandListenerCompat listener)
	{
		mOnActionExpandListenerCompat = listener;
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		// The superclass runs first, so the listener sees the view after the platform has finished
		// detaching it.
		super.onDetachedFromWindow();
		if (mOnActionExpandListenerCompat != null)
		{
			mOnActionExpandListenerCompat.onMenuItemActionCollapse(this);
		}
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (mOnActionExpandListenerCompat != null)
		{
			mOnActionExpandListenerCompat.onMenuItemActionExpand(this);
		}
	}
	
	public static interface OnActionExpandListenerCompat
	{
		
		public boolean onMenuItemActionExpand(SearchViewCompat view);
		
		public boolean onMenuItemActionCollapse(SearchViewCompat view);
	}

}
