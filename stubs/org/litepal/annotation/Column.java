/*
 * Stands in for LitePal (not served by the registry): a small replacement over
 * android.database.sqlite with only the members the chat and customer-service SDKs call.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a model field; with ignore = true the field gets no column. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Only ignore is offered here; LitePal's Column also has nullable, unique, defaultValue and
     * index.
     */
    boolean ignore() default false;
}
