/*
 * Finds a field or method by name, searching the given class first and then each superclass in
 * turn, and returns it with access checks switched off. When no class in the chain declares it, it
 * throws the matching NoSuch exception, which carries only the name.
 */
package io.fennemex.oversea.distribute.util.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Declared fields and methods of a class or its superclasses, made accessible.
 */
public class ReflectUtil {
    public static Field getField(Class<?> clazz, String name) throws NoSuchFieldException {
        // getDeclaredField only sees a class's own fields, hence the walk. The most derived
        // declaration wins, and interfaces are not searched.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Parameter types must match the declaration exactly; a supertype of a parameter type finds
     * nothing.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
