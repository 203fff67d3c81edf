/*
 * Plain serializable holder whose public fields are set directly; serialVersionUID fixes the
 * version of the serialized form.
 */
package core.internal.node.impl;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a wallpaper category
 */
public class NodeCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public List<NodeWallpaper> wallpaperList;

}
