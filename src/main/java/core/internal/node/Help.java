/*
 * Help entry contract: title, body, optional link and a type telling text from video.
 */
package core.internal.node;

import java.io.Serializable;

public interface Help extends Serializable {
    public static enum HelpType {
        TEXT, YOUTUBE;
    }

    String getTitle();
    String getBody();
    HelpType getType();
    String getLink();
}
