/*
 * Static helpers that turn JSON text or arrays into int or long arrays, parse numbers with
 * fallback values, close streams quietly and detect device vendors. Every parser reports failure
 * through null or a default value instead of throwing. The vendor checks cache their answer in
 * static Boolean fields after the first call.
 */
package com.ss.android.common.util;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.io.Closeable;
import java.lang.reflect.Method;

import org.json.JSONArray;

public final class ParseUtils {

	/**
	 * Returns null for empty text, text that is not a JSON array, an empty array, or any element
	 * that getInt cannot read. For example, "[1,2]" gives {1, 2}.
	 */
	public static int [] parseIntArray(String str) {
		if(StringUtils.isEmpty(str)) {
			return null;
		}
		
		try {
			JSONArray jsonArray = new JSONArray(str);
			return jsonToIntArray(jsonArray);
		} catch (Exception e) {
		}
		
		return null;
	}

	private static int [] jsonToIntArray(JSONArray jsonArray) {
		
		// An empty array yields null, not a zero-length array.
		if(jsonArray.length() <= 0) {
			return null;
		}
		
		try {
			int [] retArray = new int[jsonArray.length()];
			for(int i = 0; i < retArray.length; i++) {
				retArray[i] = jsonArray.getInt(i);
			}
			return retArray;
		} catch (Exception e) {
		}
		
		return null;
	}
	
	/**
	 * Follows the same rules as the int version, and also returns null for a null array.
	 */
	public static long[] jsonToLongArray(final JSONArray src) {
		if (src == null || src.length() <= 0) {
			return null;
		}

		try {
			final long[] retArray = new long[src.length()];
			for (int i = 0; i < retArray.length; i++) {
				retArray[i] = src.getLong(i);
			}
			return retArray;
		} catch (final Exception e) {
		}

		return null;
	}	
	
	public static void closeQuietly(Closeable closeable) {
	    if (closeable != null) {
	        try {
	            closeable.close();
	        } catch (Exception ignored) {
	        }
	    }
	}
	
	/**
	 * "12" gives 12. Null, "", "abc" or a value beyond the long range gives 0.
	 */
	public static long parseLongOrZero(String value) {
	    try {
	        if (value == null || value.length() == 0) {
	            return 0L;
	        } else {
	            return Long.parseLong(value);
	        }
	    } catch (Exception ignored){
	        return 0L;
	    }
	}

	/**
	 * Follows the same rule as parseLongOrZero but falls back to def. For example, ("x", 5) gives
	 * 5.
	 */
	public static int parseIntOrDefault(String value, int def) {
		try {
			if (value == null || value.length() == 0) {
				return def;
			} else {
				return Integer.parseInt(value);
			}
		} catch (Exception ignored){
			return def;
		}
	}
	
	private static Boolean emuiCache;				// Huawei
	/**
	 * Reads the system property ro.build.version.emui through reflection on Build's getString. Any
	 * non-empty value other than "unknown" counts as EMUI. A reflection failure gives false, which
	 * is cached like a real answer.
	 */
	public static boolean isEmui() {
		boolean versionFlag = false;
		if (emuiCache != null) {
			return emuiCache;
		}
		try {
			Class<?> localClass = Build.class;
			Class[] arrayOfClass = new Class[1];
			arrayOfClass[0] = String.class;
			Method MethodBuild = localClass
					.getDeclaredMethod("getString", arrayOfClass);
			MethodBuild.setAccessible(true);
			Object[] arrayOfObject1 = new Object[1];
			arrayOfObject1[0] = "ro.build.version.emui";
			Object str = MethodBuild.invoke(null, arrayOfObject1);
			if ((str instanceof String) && !StringUtils.isEmpty((String) str) && !"unknown".equals(str)) {
				versionFlag = true;
			}
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
		emuiCache = versionFlag;
		return versionFlag;
	}

	private static Boolean coolpadCache;

	/**
	 * Looks for "coolpad" in the lowercased Build.BRAND. An empty or null brand gives false.
	 */
	public static boolean isCoolpad() {
		if (coolpadCache != null) {
			return coolpadCache;
		}
		String brand = Build.BRAND;
		if (!TextUtils.isEmpty(brand)) {
			coolpadCache = brand.toLowerCase().contains("coolpad");
		} else {
			coolpadCache = false;
		}
		return coolpadCache;
	}
}
