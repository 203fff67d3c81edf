/*
 * DialogFragment that shows the licenses HTML raw resource in a WebView inside a cancelable alert
 * dialog. Links tapped in the page load inside the same WebView.
 */
package core.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kovdev.core.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LibrariesDialog extends DialogFragment {
	
	private final class Client extends WebViewClient {
		 
		/**
		 * Returning true after loadUrl keeps navigation inside this WebView instead of passing the
		 * URL to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.Credits);
		builder.setCancelable(true);
		builder.setIcon(R.drawable.defaultDrawable);
		WebView webView = new WebView(getActivity());
		webView.setWebViewClient(new Client());
		webView.loadData(getLicensesHtml(), "text/html", "utf-8");
		builder.setView(webView);
		return builder.create();
	}
	
	
	/**
	 * Reads the raw resource line by line. readLine strips line terminators and nothing is added
	 * between lines, so "foo\nbar" becomes "foobar". Any read error leaves the result null, and a
	 * null is then handed to loadData.
	 */
	public String getLicensesHtml() {
		String html = null;
		try {
			InputStream stream = super.getResources().openRawResource(R.raw.licenses);
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			String line = reader.readLine();
			while(line != null) {
				builder.append(line);
				line = reader.readLine();
			}
			reader.close();
			html = builder.toString();
		} catch (Exception e) {
		
		}
		return html;
	}
	
}
