package io.fennemex.oversea;

import java.lang.reflect.Field;

/** Reads or sets a private field, where a test must see a value or start from the state of a new process. */
public final class PrivateFields {

    private PrivateFields() {
    }

    /** The value of the field of that name that o's class declares. */
    public static Object get(Object o, String name) {
        try {
            // Only fields o's runtime class declares itself; one on a superclass is not found and
            // ends in an AssertionError.
            return field(o.getClass(), name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the field of that name that type declares, on target (null for a static field). */
    public static void set(Class<?> type, Object target, String name, Object value) {
        try {
            field(type, name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        // Lifts the private check for the get and set that follow.
        f.setAccessible(true);
        return f;
    }
}
