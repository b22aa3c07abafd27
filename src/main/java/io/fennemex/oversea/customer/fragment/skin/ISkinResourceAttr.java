/*
 * Pairs each styleable attribute id with the skin attribute name that StyleAttr uses to
 * re-dispatch values read from a style.
 */
package io.fennemex.oversea.customer.fragment.skin;

public interface ISkinResourceAttr {
    int getBackGroundAttr();

    String getBackGroundAttrName();

    int getTextColorAttr();

    String getTextColorAttrName();

    int getTextAttr();

    String getTextAttrName();

    int getShadowColorAttr();

    String getShadowColorAttrName();

    int getSrcAttr();

    String getSrcAttrName();
}
