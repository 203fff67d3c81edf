/*
 * Supplies one fixed set of contact details through the Social interface: a name, email address,
 * Twitter handle and website URL, an icon value of -1, and null for the Facebook, Google+ and
 * YouTube profiles.
 */
package core.app.node.social;

import core.internal.node.Social;

public class Ben implements Social {

	@Override
	public int getIconResource() {
		return -1;
	}

	@Override
	public String getName() {
		return "Alex Morgan";
	}

	@Override
	public String getFacebookProfile() {
		return null;
	}

	@Override
	public String getGooglePlusProfile() {
		return null;
	}

	@Override
	public String getEmailAddress() {
		return "contact@alexmorgan.example";
	}

	@Override
	public String getTwitterProfile() {
		return "alexmorgan";
	}

	@Override
	public String getYoutubeProfile() {
		return null;
	}

	@Override
	public String getWebsiteUrl() {
		return "http://alexmorgan.example/";
	}

}
