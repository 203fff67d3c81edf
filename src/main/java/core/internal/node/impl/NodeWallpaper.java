/*
 * Plain serializable record of public fields: a name, an author, a full image URL and a thumbnail
 * URL.
 */
package core.internal.node.impl;

import java.io.Serializable;

/**
 * Represents a wallpaper image
 */
public class NodeWallpaper implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String author;
    public String url;
    public String thumbUrl;


}
