package io.fennemex.oversea.distribute.util;

/**
 * Java string escapes (such as \n in texts from the ini or the server), handed on to commons-lang.
 */
public class StringEscapeUtils {
    public static String unescapeJava(String str) {
        return org.apache.commons.lang3.StringEscapeUtils.unescapeJava(str);
    }
}
