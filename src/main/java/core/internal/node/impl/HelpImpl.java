/*
 * Immutable help entry whose type follows from its link, so callers set only the title, body and
 * link.
 */
package core.internal.node.impl;

import core.internal.node.Help;

public class HelpImpl implements Help {

    private final String mTitle;
    private final String mBody;
    private final Help.HelpType mType;
    private final String mLink;

    public HelpImpl(String title, String body, String link) {
        super();
        mTitle = title;
        mBody = body;
        mLink = link;
        // A null link means text; any non-null link, even an empty one, gives YOUTUBE, so Config
        // turns empty and @null links into null first.
        mType = link == null ? Help.HelpType.TEXT : Help.HelpType.YOUTUBE;
    }

    @Override
    public String getTitle() { return mTitle; }

    @Override
    public String getBody() { return mBody; }

    @Override
    public HelpType getType() {
        return mType;
    }

    @Override
    public String getLink() { return mLink; }

}
