/*
 * Field annotation, retained at runtime so reflection can read it, carrying an array of string
 * keys.
 */
package io.fennemex.oversea.distribute.request;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface SignKeys {
    String[] value();
}
