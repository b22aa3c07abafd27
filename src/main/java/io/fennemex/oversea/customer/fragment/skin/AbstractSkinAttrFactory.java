/*
 * Contract for factories that map skin attribute names to handler objects.
 */
package io.fennemex.oversea.customer.fragment.skin;

import java.util.List;

public abstract class AbstractSkinAttrFactory {
    public abstract BaseSkinAttr create(String attrName);

    public abstract List<String> getAttrNameList();

}
