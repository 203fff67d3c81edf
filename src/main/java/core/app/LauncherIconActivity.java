/*
 * Pass-through activity that applies the theme and opens DashBoardActivity for a result. When that
 * result arrives, it hands the returned data back as RESULT_OK and finishes.
 */
package core.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kovdev.core.R;

public class LauncherIconActivity extends Activity {

	
	private static final String TAG = LauncherIconActivity.class.getSimpleName();
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate for the window to use it.
		super.setTheme(R.style.Template_Base);
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, DashBoardActivity.class);
		// a non-negative request code is required for onActivityResult to be delivered
		super.startActivityForResult(intent, 0);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The dashboard's resultCode is ignored; RESULT_OK is always reported with whatever data
		// came back, even null.
		super.setResult(RESULT_OK, data);
		super.finish();
	}
	
}
