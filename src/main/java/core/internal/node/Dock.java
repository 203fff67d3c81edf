/*
 * Marker type for dock drawables; it adds nothing to BaseNode.
 */
package core.internal.node;

import java.io.Serializable;

public interface Dock extends BaseNode, Serializable {

}
