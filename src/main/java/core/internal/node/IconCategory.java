/*
 * Named group of icons, serializable along with its list.
 */
package core.internal.node;

import java.io.Serializable;
import java.util.List;

public interface IconCategory extends Serializable {
    public List<Icon> getIconList();

    public String getCategoryName();
}
