/*
 * Stands in for LitePal (not served by the registry): the customer-service SDK's entry point. Its
 * queries run on the customer-service database, which the models (CsLitePalSupport) name through
 * getDatabase().
 */
package org.litepal;

public class CsLitePal extends LitePal {
    private CsLitePal() {
    }
}
