/*
 * Read-only contact profile contract: a name, several social profile handles, an email address, a
 * website and an icon resource id.
 */
package core.internal.node;

import java.io.Serializable;

public interface Social extends Serializable {

    public String getName();

    public String getTwitterProfile();

    public String getFacebookProfile();

    public String getGooglePlusProfile();

    public String getYoutubeProfile();

    public String getEmailAddress();

    public String getWebsiteUrl();

    public int getIconResource();

}
