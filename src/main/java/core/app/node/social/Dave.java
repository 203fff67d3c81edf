/*
 * Supplies one fixed set of contact details through the Social interface, with a drawable icon and
 * a non-null value for every profile getter.
 */
package core.app.node.social;

import com.kovdev.core.R;

import core.internal.node.Social;

public class Dave implements Social {

	@Override
	public int getIconResource() {
		return R.drawable.ic_contact_kovdev;
	}

	@Override
	public String getName() {
		return "themestudio";
	}

	@Override
	public String getFacebookProfile() {
		// Facebook and Google+ return digit strings rather than handles; the 21-digit one would
		// not fit in a long.
		return "100000000000001";
	}

	@Override
	public String getGooglePlusProfile() {
		return "100000000000000000001";
	}

	@Override
	public String getEmailAddress() {
		return "support@themestudio.example";
	}

	@Override
	public String getTwitterProfile() {
		return "themestudio";
	}

	@Override
	public String getYoutubeProfile() {
		return "themestudio0";
	}

	@Override
	public String getWebsiteUrl() {
		return "http://www.themestudio.example/";
	}

}
