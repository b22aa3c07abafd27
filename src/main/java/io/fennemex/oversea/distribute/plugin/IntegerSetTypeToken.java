/*
 * Gson type token that captures the generic type Set<Integer> and keeps the UserPluginManager
 * given to its constructor.
 */
package io.fennemex.oversea.distribute.plugin;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

class IntegerSetTypeToken extends TypeToken<Set<Integer>> {
    final UserPluginManager outer;

    IntegerSetTypeToken(UserPluginManager outer) {
        this.outer = outer;
    }
}
