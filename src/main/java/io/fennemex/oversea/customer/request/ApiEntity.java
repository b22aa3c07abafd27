/*
 * Holds a request URL together with its named parameters in two final fields.
 */
package io.fennemex.oversea.customer.request;

import java.util.Map;

public class ApiEntity<T> {
    public final String url;
    public final Map<String, T> params;

    public ApiEntity(String url, Map<String, T> params) {
        this.url = url;
        this.params = params;
    }
}
