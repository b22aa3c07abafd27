/*
 * Looks up Android resource ids by name at run time, so code can refer to resources without
 * compiling against the host app's R class. Most getters pass a type name to getResourceId, which
 * asks Resources.getIdentifier in the context's package. Styles and styleables are instead read by
 * reflection from the nested classes of the package's R class. Found values are kept in two static
 * maps so that repeated lookups of a found name skip reflection. getStyleableMap stands apart: it
 * sorts an attribute id array and maps each paired name to its sorted position.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ResourceUtil {

	/**
	 * Resource type names, used both as getIdentifier type arguments and as the simple names of
	 * R's nested classes.
	 */
	private static final String RAW = "raw";

	private static final String ANIM = "anim";

	private static final String LAYOUT = "layout";

	private static final String ID = "id";

	private static final String STYLE = "style";

    private static final String COLOR = "color";

    private static final String STRING = "string";

    private static final String DRAWABLE = "drawable";

    private static final String DIMEN = "dimen";

    private static final String ATTR = "attr";

    private static final String STYLEABLE = "styleable";

    private static final String INTEGER = "integer";

	/**
	 * Cache of every R.styleable field name to its value, filled all at once the first time a name
	 * is missed.
	 */
	public static HashMap<String, Object> styleableMap = new HashMap<String, Object>();

	/**
	 * Cache of style names to ids; only names that were found are stored.
	 */
	private static Map<String, Integer> styleMap = new HashMap<String, Integer>();

    /**
     * Returns 0 when no resource of that name and type exists in the context's package, as
     * getIdentifier does.
     */
    public static int getResourceId(Context context, String resName, String type) {
        return context.getResources().getIdentifier(resName, type, context.getPackageName());
    }

    public static int getAnimId(Context context, String resName) {
        return getResourceId(context, resName, ANIM);
    }

    public static int getAttrId(Context context, String resName) {
        return getResourceId(context, resName, ATTR);
    }

    public static int getColorId(Context context, String resName) {
        return getResourceId(context, resName, COLOR);
    }

    public static int getStringId(Context context, String resName) {
        return getResourceId(context, resName, STRING);
    }

    public static int getDrawableId(Context context, String resName) {
        return getResourceId(context, resName, DRAWABLE);
    }

    public static int getDimenId(Context context, String resName) {
        return getResourceId(context, resName, DIMEN);
    }

    public static int getId(Context context, String resName) {
        return getResourceId(context, resName, ID);
    }

    public static int getLayoutId(Context context, String resName) {
        return getResourceId(context, resName, LAYOUT);
    }

    public static int getRawId(Context context, String resName) {
        return getResourceId(context, resName, RAW);
    }

    public static int getIntegerId(Context context, String resName) {
        return getResourceId(context, resName, INTEGER);
    }


	public static int getStyleId(Context context, String resName) {
		// A cache hit holding null falls through to reflection.
		if (styleMap.containsKey(resName))	{
            Integer style = styleMap.get(resName);
            if(style != null){
                return style;
            }
        }

		int style = 0;
		// Reads R.style.<resName>; a null, missing or non-Integer result leaves style at 0 and
		// caches nothing, so a missing name is reflected again on each call.
		Object styleObject = reflectResourceId(context.getPackageName()+".R", resName, STYLE);

		if ((styleObject != null) && (styleObject instanceof Integer)) {
			style = (Integer) styleObject;
            styleMap.put(resName, style);
		}

		return style;
	}
	
    private static Object reflectResourceId(Context context, String resName, String resType) {
        // Builds the R class name from the context's package, so package com.x gives com.x.R.
        return reflectResourceId(context.getPackageName() + ".R", resName, resType);
    }

    /**
     * 类似com.{package}.R.style.xxx
     *
     * @param rClassName    "com.A.B.R"
     * @param rname         其中一个id,比如icon_back
     * @return 资源id
     */
    private static Object reflectResourceId(String rClassName, String rname, String resType) {
        try {
            // getClasses returns the public nested classes such as R.style; the one whose simple
            // name equals resType is scanned for a public field named rname, and its static value
            // is read with a null receiver.
            Class<?>[] nestedClasses = Class.forName(rClassName).getClasses();
            for (Class<?> nestedClass : nestedClasses) {
                if (nestedClass.getSimpleName().equals(resType)) {
                    for (Field field : nestedClass.getFields()) {
                        if (field.getName().equals(rname)) {
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.w("ResourceUtil", "cannot found R File:" + rClassName);
        } catch (Exception ex) {
        }
        // Reached on a lookup miss and after any caught failure; callers treat null as not found.
        return null;
    }

    private static Object getStyleableId(Context context, String rname) {
        Object id = null;
        // On a miss it walks every field of R.styleable, caching all of them, so later lookups of
        // any styleable name are map hits. A value is an Integer for an attribute index entry or
        // an int[] for an attribute array entry.
        if (styleableMap.containsKey(rname)) {
            id = styleableMap.get(rname);
            if (id != null) {
                return id;
            }
        }

        String rClassName = context.getPackageName() + ".R";
        try {
            Class<?>[] nestedClasses = Class.forName(rClassName).getClasses();
            for (Class<?> nestedClass : nestedClasses) {
                if(nestedClass.getSimpleName().equals("styleable")) {
                    for (Field field : nestedClass.getFields()) {
                        String styleableResName = field.getName();
                        // Every field is cached, not only the requested one; if rname is absent,
                        // the whole class is scanned again on each call.
                        styleableMap.put(styleableResName, field.get(null));
                        if(styleableResName.equals(rname)) {
                            id = field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return id;
    }

    public static int getStyleable(Context context, String resName){
        // resName must name an int entry, since an int[] entry makes the Integer cast throw
        // ClassCastException; a missing name gives 0.
        Object styleable = getStyleableId(context, resName);
        if(styleable != null){
            return (Integer)styleable;
        }
        LogUtil.i("downjoy", "styleable not exists " + resName);
        return 0;
    }

    public static int[] getStyleableArray(Context context, String resName){
        // Returns null when the name is not found; resName must name an int[] entry or the cast
        // throws.
        return (int[]) getStyleableId(context, resName);
    }

    /**
     * 用冒泡排序法,将name和数组一一对应
     * value值,设置为排序后数组的下标
     * @param array 待排序数组
     * @param name 待排序数组对应的name数组
     * @return 哈希表
     */
    public static HashMap<String,Integer> getStyleableMap(int[] array, String[] name){
        // Both arrays are sorted in place, so callers see them reordered, and name needs at least
        // array.length entries. Example: array {30,10,20} with names {a,b,c} becomes {10,20,30}
        // and {b,c,a}, giving b→0, c→1, a→2.
        HashMap hashMap = new HashMap<String, Integer>();
        //冒泡排序
        for(int out = 0; out < array.length - 1; out ++){
            for(int in = 0; in < array.length - 1 - out; in++){
                // Strict greater-than means equal ids are never swapped, so their names keep their
                // input order.
                if(array[in] > array[in + 1]){
                    int i = array[in];
                    array[in] = array[in + 1];
                    array[in + 1] = i;

                    String n = name[in];
                    name[in] = name[in + 1];
                    name[in + 1] = n;
                }
            }
        }

        for(int i = 0; i < array.length; i++){
            // A name that appears twice keeps only its last, highest index; an empty array yields
            // an empty map.
            hashMap.put(name[i], i);
        }

        return hashMap;
    }
}
