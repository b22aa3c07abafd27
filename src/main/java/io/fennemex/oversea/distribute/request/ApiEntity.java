/*
 * Holds a request URL together with its string parameter map in two public final fields.
 */
package io.fennemex.oversea.distribute.request;

import java.util.Map;

public class ApiEntity {

    public final String url;
    public final Map<String, String> params;

    public ApiEntity(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
