package core.app;

import android.support.v4.app.Fragment;

import core.internal.app.BaseActivityImpl;
import core.internal.app.ContentFragment;
import core.internal.app.HiddenMenuClickListener;

/**
 * The main screen: the drawer menu hands each chosen page to onMenuClickListener, which shows it in
 * the content area.
 */
public class DashBoardActivity extends BaseActivityImpl implements HiddenMenuClickListener {

	private static final String TAG = DashBoardActivity.class.getSimpleName();

	/**
	 * HiddenMenuFragment only hands on ContentFragments, so the page's own tag names it. Each page
	 * replaces the previous one and clears the back stack.
	 */
	@Override
	public void onMenuClickListener(Fragment f) {
		if (f != null) {
			super.addMainFragment(f, ((ContentFragment) f).getFragmentTag(), true);
		}
		super.getDrawerLayout().closeDrawers();
	}

}
