/*
 * A runtime-retained annotation for fields that carries an array of string keys, readable through
 * reflection.
 */
package io.fennemex.oversea.customer.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SignKeys {
    public abstract String[] value();
}
