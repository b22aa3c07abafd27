/*
 * Looks up Android resource ids by name for the running app's package, either through
 * Resources.getIdentifier or by reflecting over the generated R class and its nested type classes.
 * The typed getters only fix the type string passed to getResourceId. Style and styleable lookups
 * use reflection and cache results in static maps keyed by the bare name, so repeat lookups skip
 * reflection. getStyleableMap is a separate helper that ranks attribute names by their ids.
 */
package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ResourceUtil {
	private static final String ANIM = "anim";
	private static final String ATTR = "attr";
	private static final String COLOR = "color";
	private static final String STRING = "string";
	private static final String DRAWABLE = "drawable";
	private static final String DIMEN = "dimen";
	private static final String ID = "id";
	private static final String LAYOUT = "layout";
	/**
	 * Holds styleable values, either a single index or an int array, shared by getStyleable and
	 * getStyleableArray; it is public, so outside code can read or seed it too.
	 */
	public static HashMap<String, Object> styleableMap = new HashMap<String, Object>();
	private static final String STYLE = "style";
	private static final String STYLEABLE = "styleable";
	private static final String RAW = "raw";
	private static final String INTEGER = "integer";
	private static Map<String, Integer> styleMap = new HashMap<String, Integer>();
	
	/**
	 * getIdentifier yields 0 when no resource of that name and type exists in the package.
	 */
	public static int getResourceId(Context context, String name,
			String defType) {
		Resources res = context.getResources();
		return res.getIdentifier(name, defType, context.getPackageName());
	}

	public static int getAnimId(Context context, String name) {
		return getResourceId(context, name, ANIM);
	}

	public static int getAttrId(Context context, String name) {
		return getResourceId(context, name, ATTR);
	}

	public static int getColorId(Context context, String name) {
		return getResourceId(context, name, COLOR);
	}

	public static int getStringId(Context context, String name) {
		return getResourceId(context, name, STRING);
	}

	public static int getDrawableId(Context context, String name) {
		return getResourceId(context, name, DRAWABLE);
	}
	
	public static int getDimenId(Context context, String name) {
		return getResourceId(context, name, DIMEN);
	}

	public static int getId(Context context, String name) {
		return getResourceId(context, name, ID);
	}

	public static int getLayoutId(Context context, String name) {
		return getResourceId(context, name, LAYOUT);
	}

	public static int getRawId(Context context, String name) {
		return getResourceId(context, name, RAW);
	}

	public static int getIntegerId(Context context, String name) {
		return getResourceId(context, name, INTEGER);
	}

	/**
	 * A cached id is returned at once; otherwise R.style is searched by reflection. A miss returns
	 * 0 and is not cached, so every later call for that name repeats the reflection.
	 */
	public static int getStyleId(Context context, String name) {
		Integer id = null;
		if (styleMap.containsKey(name)) {
			id = styleMap.get(name);
			if (id != null) {
				return id;
			}
		}
		String className = context.getPackageName() + ".R";
		Object obj = reflectResourceId(className, name, STYLE);
		if (obj != null && obj instanceof Integer) {
			id = (Integer) obj;
			styleMap.put(name, id);
		} else {
			id = 0;
		}
		return id;
	}
	
	private static Object reflectResourceId(Context context, String name,
			String defType) {
		String className = context.getPackageName() + ".R";
		return reflectResourceId(className, name, defType);
	}

	/**
	 * Scans the R class's public nested classes for one whose simple name equals defType, such as
	 * "style", then reads the matching public static field with get(null). Returns null if the
	 * class, type or field is not found; only a missing R class is logged.
	 */
	private static Object reflectResourceId(String resourcepath, String name,
			String defType) {
		try {
			Class<?> r = Class.forName(resourcepath);
			Class<?>[] nestedClasses = r.getClasses();
			for (Class<?> nestedClass : nestedClasses) {
				if (nestedClass.getSimpleName().equals(defType)) {
					Field[] fields = nestedClass.getFields();
					for (Field field : fields) {
						if (field.getName().equals(name)) {
							return field.get(null);
						}
					}
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.w("ResourceUtil","cannot found R File:"+resourcepath);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Unlike reflectResourceId, this calls getField directly, which throws when the name is
	 * absent; the exception is printed and null returned.
	 */
	private static Object getStyleableId(Context context, String name) {
		if (styleableMap.containsKey(name)) {
			Object obj = styleableMap.get(name);
			if (obj != null) {
				return obj;
			}
		}
		String className = context.getPackageName() + ".R";
		Class<?> r;
		try {
			r = Class.forName(className);
			Class<?>[] nestedClasses = r.getClasses();
			for (Class<?> nestedClass : nestedClasses) {
				if (nestedClass.getSimpleName().equals(STYLEABLE)) {
					Field field = nestedClass.getField(name);
					Object object = field.get(null);
					styleableMap.put(name, object);
					return object;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns 0 when the styleable cannot be found.
	 */
	public static int getStyleable(Context context, String name) {
		Object o = getStyleableId(context, name);
		if (o != null) {
			return (Integer) o;
		} else {
			LogUtil.i("gamesdk", "styleable not exists " + name);
			return 0;
		}
	}
	
	public static int[] getStyleableArray(Context context, String name) {
		Object obj = getStyleableId(context, name);
		return (int[]) obj;
	}
	
	// Sorts the ids ascending (keeping names paired) and maps each name to its sorted index.
	public static HashMap<String, Integer> getStyleableMap(int[] styleableId,String[] attrName){
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		// Bubble sort reorders the caller's arrays in place, and attrName needs at least as many
		// entries as styleableId. E.g. ids {30,10,20} with names {a,b,c} become {10,20,30} and
		// {b,c,a}, giving b=0, c=1, a=2.
		for (int i = 0; i < styleableId.length - 1; i++) {
			for (int j = 0; j < styleableId.length - 1 - i; j++) {
				if (styleableId[j] > styleableId[j + 1]) {
					int temp = styleableId[j];
					styleableId[j] = styleableId[j + 1];
					styleableId[j + 1] = temp;
					String stringTemp = attrName[j];
					attrName[j] = attrName[j + 1];
					attrName[j + 1] = stringTemp;
				}
				
			}
		}
		// A name that occurs twice keeps the index of its later position.
		for (int i = 0; i < styleableId.length; i++) {
			map.put(attrName[i], i);
		}
		return map;
	}
	
}
