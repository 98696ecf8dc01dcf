/*
 * Maps between org.json objects and plain Java objects by reflection over fields annotated with
 * KeyName. Parsing runs parseObject (factory method, instance creator or no-arg constructor), then
 * populateObject, which reads each annotated field through optFieldValue, optArrayItem or
 * parseListField and recurses into parseObject for nested objects. serializeValue walks the same
 * field lists the other way, recursing into arrays, lists and nested objects. Field lists and
 * factory lookups are cached per class in a static map only for classes annotated with
 * CacheMember; other classes are rescanned on each call. SpecialFieldHandler objects may take over
 * single keys, and JsonParseListener objects are told when their parse ends.
 */
package com.ss.android.common.util.json;

import com.bytedance.common.utility.StringUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonMapper {

	/**
	 * Optional hook consulted by parseObject before the no-arg constructor; it is used only when a
	 * type has no createInstanceForJson factory.
	 */
	private static JsonInstanceCreator instanceCreator;

	public static void setInstanceCreator(JsonInstanceCreator creator) {
		instanceCreator = creator;
	}

	/**
	 * One entry per class ever looked up, either a real ClassInfo or the shared EMPTY marker.
	 */
	private static HashMap<Class<?>, ClassInfo> classCache = new HashMap<Class<?>, ClassInfo>();

	public JsonMapper() {
	}

	/**
	 * Returns null, not an empty list, for a null or empty array; items that convert to null are
	 * dropped, so the result can be shorter than the array.
	 */
	public static<T> List<T> parseList(JSONArray jsonArray, Class<T> itemtype) {
		if (jsonArray == null || jsonArray.length() == 0)
			return null;
		int size = jsonArray.length();
		List<T> list = new ArrayList<T>(size);
		for (int i = 0; i < size; i++) {
			Object obj = optArrayItem(itemtype, jsonArray, i);
			if (obj != null)
				list.add((T) obj);
		}
		return list;
	}
	
	/**
	 * Returns an empty string for empty input or unparsable JSON; a missing key also yields empty
	 * because optString defaults to it.
	 */
	public static String getJsonString(String json, String jsonKey) {
		if(StringUtils.isEmpty(json) || StringUtils.isEmpty(jsonKey)) {
			return "";
		}
		String value = "";
		try {
			JSONObject jsonObj = new JSONObject(json);
			value = jsonObj.optString(jsonKey);
			// The value click_motor_car is reported as click_category.
			if("click_motor_car".equals(value)) {
				value = "click_category";
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return value;
	}

	/**
	 * Any empty argument or a JSON parse failure returns the input unchanged, so callers always
	 * get a usable string back.
	 */
	public static String putJsonField(String json, String jsonKey, String value) {
		if(StringUtils.isEmpty(json) || StringUtils.isEmpty(jsonKey)
				|| StringUtils.isEmpty(value)) {
			return json;
		}
		
		try {
			JSONObject obj = new JSONObject(json);
			obj.put(jsonKey, value);
			return obj.toString();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		
		return json;
	}

	/**
	 * Fills the already-created object o in place; keys absent from json leave their fields at
	 * their current values.
	 */
	public static void populateObject(JSONObject json, Object o) {
		if(o == null || json == null)
			return;
		// Both checks are per object class, so a handler or listener declared only through an
		// interface inherited from another interface is not seen.
		boolean needParseSpecialField = isAssignableTo(o.getClass(), SpecialFieldHandler.class);
		boolean needParseListener = isAssignableTo(o.getClass(), JsonParseListener.class);
		List<FieldInfo> fieldInfos = getFieldInfos(o.getClass());
		if (fieldInfos == null || fieldInfos.size() == 0) {
			if(needParseListener)
				((JsonParseListener) o).onFinishParse(json);
			return;
		}
		int size = fieldInfos.size();
		
		for (int i = 0; i < size; i++) {
			FieldInfo fi = fieldInfos.get(i);
			String key = fi.keyName;
			// Skipping absent keys keeps defaults set by the constructor or factory.
			if (!json.has(key)) {
				continue;
			}
			if(key == null || key.length() == 0)
				continue;
			// A true return from parseSpecialField means the handler already stored the value, so
			// default conversion is skipped for that key.
			if(needParseSpecialField) {
				SpecialFieldHandler t = (SpecialFieldHandler) o;
				if(t.parseSpecialField(key, fi.field, json))
					continue;
			}
			try {
				Class<?> keyType = fi.keyType;
				Field field = fi.field;
				Object value = null;
				// Array fields are built element by element; null and unconvertible entries are
				// skipped, so a JSON array of three items with one null gives a Java array of
				// length two.
				if (keyType.isArray()) {
					// TODO 不支持数组的数组
					JSONArray ja = json.optJSONArray(key);
					
					Class<?> clazz = keyType.getComponentType();
					int length = ja == null ? 0 : ja.length();
					ArrayList<Object> objList = new ArrayList<Object>();
					for (int j = 0; j < length; j++) {
						// Skips JSON nulls before conversion, since a null entry would otherwise
						// turn into a default value such as 0.
						if(ja.opt(j) == null)
							continue;
						Object obj = optArrayItem(clazz, ja, j);
						if (obj != null)
							objList.add(obj);
					}
					// An empty result leaves value null, so the field keeps whatever it held
					// before.
					if (objList.size() == 0) {
						value = null;
					} else {
						value = Array.newInstance(clazz, objList.size());
						for (int j = 0; j < objList.size(); j++) {
							Array.set(value, j, objList.get(j));
						}
					}

				} else if(isAssignableTo(keyType, List.class))
					value = parseListField(json.optJSONArray(key), keyType, fi);
				else
					value = optFieldValue(key, keyType, json);
				
				// Reference-typed fields take the value directly; primitive fields need the typed
				// setter picked by keyType, e.g. keyType int gives an Integer from optFieldValue,
				// which goes through setInt.
				if(value != null && !field.getType().isPrimitive()) {
					field.set(o, value);
				} else if(value != null) {
					if (keyType != int.class && keyType != Integer.class) {
						if (keyType != long.class && keyType != Long.class) {
							if (keyType != float.class && keyType != Float.class) {
								if (keyType != double.class
										&& keyType != Double.class) {
									if (keyType != boolean.class
											&& keyType != Boolean.class) {
										if (keyType != char.class
												&& keyType != Character.class) {
											if (keyType != short.class
													&& keyType != Short.class) {
												if (keyType != byte.class
														&& keyType != Byte.class) {
													field.set(o, value);
												} else {
													field.setByte(o,
															(Byte) value);
												}
											} else {
												field.setShort(o,
														(Short) value);
											}
										} else {
											field.setChar(o,
													(Character) value);
										}
									} else {
										field.setBoolean(o,
												(Boolean) value);
									}
								} else {
									field.setDouble(o,
											(Double) value);
								}
							} else {
								field.setFloat(o, (Float) value);
							}
						} else {
							field.setLong(o, (Long) value);
						}
					} else {
						field.setInt(o, (Integer) value);
					}
				}
			} catch (Exception e) {
				// Reflection failures and bad casts abort the whole parse as unchecked exceptions.
				throw new RuntimeException(e);
			}
		}
		if(needParseListener)
			((JsonParseListener) o).onFinishParse(json);
	}

	/**
	 * Creates an instance of type from json and populates it; every checked failure is rethrown
	 * wrapped in RuntimeException.
	 */
	public static<T> T parseObject(JSONObject json, Class<T> type) {
		if (json == null || type == null)
			return null;
		try {
			Object object = null;
			ClassInfo ci = getClassInfo(type);
			// 尝试从缓存取createMethod
			Method createMethod = null;
			// Flag bit 2 marks that the createInstanceForJson lookup was already done for this
			// class, whether or not a method was found.
			if((ci.flags & 2) == 0) {
			createMethod = null;
			try {
				createMethod = type.getMethod("createInstanceForJson",
						JSONObject.class);
			} catch (Exception e) {
			}
			// The factory is accepted only if it is public, static and returns something
			// assignable to type; otherwise it is treated as absent.
			if (createMethod != null) {
				int modifier = createMethod.getModifiers();
				createMethod = isAssignableTo(createMethod.getReturnType(), type)
						&& Modifier.isPublic(modifier)
						&& Modifier.isStatic(modifier) ? createMethod : null;
			}
			// The shared EMPTY marker is never written, so uncached classes repeat this lookup on
			// every call.
			if(ci != ClassInfo.EMPTY) {
				synchronized (ci) {
					ci.createMethod = createMethod;
					ci.flags |= 2;
				}
			}
			} else {
				createMethod = ci.createMethod;
			}
			// Without a factory, the instance creator is tried first and the public no-arg
			// constructor is used only if it returns null.
			if (createMethod == null) {
				// 有回调先调用回调，以便于扩展
				if(instanceCreator != null)
					object = instanceCreator.create(type, json);
				// 回调没有返回，才用默认方式创建
				if(object == null)
					object = type.newInstance();
			} else {
				// 如果createMethod不为空，就此时createMethod已经是public static且是createInstanceForJson
				object = createMethod.invoke(null, new Object[] { json });
			}
			// Objects made by the factory are still populated, so the factory need only construct,
			// not fill fields.
			populateObject(json, object);
			return (T) object;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the list for a List-typed field; the item type comes from the ListItemType annotation
	 * or else the field's first generic argument.
	 */
	private static Object parseListField(JSONArray ja, Class<?> type,
			FieldInfo fi) {
		// TODO 不支持数组的数组
		List<Object> list = null;
		// Interfaces such as List report abstract modifiers, so they get an ArrayList; concrete
		// list classes need a public no-arg constructor.
		if(Modifier.isAbstract(type.getModifiers()))
			list = new ArrayList<Object>();
		else {
			try {
			list = (List<Object>) type.newInstance();
			} catch (InstantiationException e) {
				throw new RuntimeException("You must provide a public access Contructor without params", e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException("You must provide a public access Contructor without params",e);
			}
		}
		
		Type clazz = fi.itemType;
		if(clazz == null) {
			Type type2 = fi.field.getGenericType();
			if(type2 instanceof ParameterizedType) {
				Type[] t = ((ParameterizedType) type2).getActualTypeArguments();
				if(t.length > 0)
					clazz = t[0];
			} 
		}
			// Only plain non-list classes are supported as items; nested lists, parameterized,
			// array, variable or wildcard item types throw here.
			if((clazz instanceof Class<?>) && isAssignableTo((Class<?>) clazz, List.class) || clazz instanceof ParameterizedType || clazz instanceof GenericArrayType
					|| clazz instanceof TypeVariable<?> || clazz instanceof WildcardType) {
				throw new RuntimeException("field :" + fi.field.getName() + ", type:" + fi.field.getGenericType() + ", the type is too complex, Please parse it yourself with override method of JsonSerializable#parseSpecialField()");
			}
			// A raw List field with no ListItemType annotation has no item type and yields null.
			if(clazz == null || !(clazz instanceof Class<?>))
				return null;
			Class<?> clazz2 = (Class<?>)clazz;
		int size = ja == null ? 0 : ja.length();
		for (int j = 0; j < size; j++) {
			if(ja.opt(j) == null)
				continue;
			Object obj = optArrayItem(clazz2, ja, j);
			if (obj != null)
				list.add(obj);
		}
		// Empty lists become null so the field is left untouched.
		if (list != null && list.size() > 0) {
			return list;
		}
		return null;
	}

	/**
	 * Reads one array entry as clazz; numeric types use optInt, optLong or optDouble and so give 0
	 * or NaN for missing or non-numeric entries rather than null.
	 */
	private static Object optArrayItem(Class<?> clazz, JSONArray ja, int index) {
		Object obj = null;
		if (clazz != int.class && clazz != Integer.class) {
			if (clazz != long.class && clazz != Long.class) {
				if (clazz != float.class && clazz != Float.class) {
					if (clazz != double.class && clazz != Double.class) {
						if (clazz != boolean.class && clazz != Boolean.class) {
							if (clazz != char.class && clazz != Character.class) {
								if (clazz != short.class && clazz != Short.class) {
									if (clazz != byte.class && clazz != Byte.class) {
										if (clazz == String.class) {
											obj = ja.optString(index);
										} else if (clazz == JSONObject.class) {
											obj = ja.optJSONObject(index);
										} else if (clazz == JSONArray.class) {
											obj = ja.optJSONArray(index);
										} else {
											// Elements that are themselves arrays or lists are
											// rejected; any other class is parsed as a nested
											// object, and a non-object entry gives null.
											if(clazz.isArray() || isAssignableTo(clazz, java.util.List.class)) {
												throw new RuntimeException("Not support array or List with level >1 ! (即不支持多维数组)");
											} else {
											obj = parseObject(ja.optJSONObject(index), clazz);
											}
										}
									} else {
										obj = (byte) ja.optInt(index);
									}
								} else {
									obj = (short) ja.optInt(index);
								}
							} else {
								// Characters are read as their integer code, so 65 becomes 'A'.
								obj = (char) ja.optInt(index);
							}
						} else {
							obj =Boolean.valueOf(optBooleanItem(ja, index));
						}
					} else {
						obj = ja.optDouble(index);
					}
				} else {
					obj = (float) ja.optDouble(index);
				}
			} else {
				obj = ja.optLong(index);
			}
		} else {
			obj = ja.optInt(index);
		}
		return obj;
	}

	/**
	 * Same type dispatch as optArrayItem but by key; numbers default to 0 when the key is missing
	 * or not numeric.
	 */
	private static Object optFieldValue(String key, Class<?> clazz,
			JSONObject json) {
		Object obj = null;
		try {
		if (clazz != int.class && clazz != Integer.class) {
			if (clazz != long.class && clazz != Long.class) {
				if (clazz != float.class && clazz != Float.class) {
					if (clazz != double.class && clazz != Double.class) {
						if (clazz != boolean.class && clazz != Boolean.class) {
							if (clazz != char.class && clazz != Character.class) {
								if (clazz != short.class && clazz != Short.class) {
									if (clazz != byte.class && clazz != Byte.class) {
										if (clazz == String.class) {
											obj = json.optString(key);
										} else if (clazz == JSONObject.class) {
											obj = json.optJSONObject(key);
										} else if (clazz == JSONArray.class) {
											obj = json.optJSONArray(key);
										} else {
											// Nested objects recurse; parseObject returns null
											// when the key does not hold a JSON object.
											obj = parseObject(json.optJSONObject(key), clazz);
										}
									} else {
										obj = (byte) json.optInt(key);
									}
								} else {
									obj = (short) json.optInt(key);
								}
							} else {
								obj = (char) json.optInt(key);
							}
						} else {
							obj =Boolean.valueOf(optBooleanField(key, json));
						}
					} else {
						obj = json.optDouble(key, 0);
					}
				} else {
					obj = (float) json.optDouble(key, 0);
				}
			} else {
				obj = json.optLong(key, 0);
			}
		} else {
			obj = json.optInt(key, 0);
		}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return obj;
	}

	/**
	 * serializeValue turns null into an empty string, so null input yields that empty string
	 * rather than null.
	 */
	public static String toJsonString(Object obj) {
		obj = serializeValue(obj);
		if (obj != null)
			return obj.toString();
		return null;
	}

	/**
	 * A JSON boolean is returned as is; otherwise the value is read as an int with default -1 and
	 * only positives count, e.g. 1 or "2" is true while 0, -3 or "abc" is false.
	 */
	private static boolean optBooleanField(String key, JSONObject json) {
		int i = 0;
		try {
			Object value = json.opt(key);
			if (value instanceof Boolean) {
				return (Boolean) value;
			}
			i = json.optInt(key, -1);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			return false;
		}
		return i > 0;
	}
	
	/**
	 * Array counterpart of optBooleanField with the same rule: booleans pass through, otherwise
	 * only values above zero are true.
	 */
	private static boolean optBooleanItem(JSONArray json, int index) {
		int i = 0;
		try {
			Object value = json.opt(index);
			if (value instanceof Boolean) {
				return (Boolean) value;
			}
			i = json.optInt(index, -1);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			return false;
		}
		return i > 0;
	}

	/**
	 * Converts a value into something JSONObject or JSONArray can hold: strings, boxed primitives,
	 * JSONArray, JSONObject or an empty string for null.
	 */
	public static Object serializeValue(Object obj) {
		if (obj == null)
			return "";
		// Any CharSequence, e.g. a StringBuilder, is flattened to a String.
		if (isAssignableTo(obj.getClass(), CharSequence.class)) {
			obj = obj.toString();
		} else {
			Class<? extends Object> clazz = obj != null ? obj.getClass() : null;
			if (!(clazz != null
					&& (clazz.isPrimitive()
							|| clazz == java.lang.Long.class
							|| clazz == java.lang.Integer.class
							|| clazz == java.lang.Float.class
							|| clazz == java.lang.Double.class
							|| clazz == java.lang.Character.class
							|| clazz == java.lang.Boolean.class
							|| clazz == java.lang.Short.class || clazz == java.lang.Byte.class))) {
				// Arrays and lists both become JSONArray with each element converted recursively;
				// a null element becomes an empty string, not a JSON null.
				if (clazz.isArray()) {
					JSONArray ja = new JSONArray();
					Object array = obj;
					int length = Array.getLength(array);
					Class<?> clazz2 = clazz.getComponentType();
					for (int i = 0; i < length; i++) {
						Object value = serializeValue(Array.get(array, i));
						if (value != null)
							ja.put(value);
					}
					obj = ja;
				} else if (isAssignableTo(clazz, List.class)) {
					JSONArray ja = new JSONArray();
					List<Object> list = (List<Object>) obj;
					int size = list == null ? 0 : list.size();
					for (int i = 0; i < size; i++) {
						Object item = list.get(i);
						Object value = serializeValue(item);
						if (value != null)
							ja.put(value);
					}
					obj = ja;
				} else {
					// Existing org.json values are returned unchanged instead of being reflected
					// over.
					if(clazz == JSONObject.class || clazz == JSONArray.class) {
						return obj;
					}
					try {
						List<FieldInfo> fieldInfos = getFieldInfos(clazz);
						boolean needParseSpecialField = isAssignableTo(clazz, SpecialFieldHandler.class);
						JSONObject jb = new JSONObject();
						if (fieldInfos != null && fieldInfos.size() != 0) {
							for (FieldInfo fi : fieldInfos) {
								Field field = fi.field;
								String key = fi.keyName;
								// A true return from seriSpecialField means the handler wrote the
								// key into jb itself.
								if(needParseSpecialField) {
									SpecialFieldHandler t = (SpecialFieldHandler) obj;
									if(t.seriSpecialField(key, field, jb))
										continue;
								}
								// Null fields are left out of the output rather than written as
								// empty strings.
								Object values = field.get(obj);
								if (values != null)
									jb.put(key, serializeValue(values));
							}
						}
						obj = jb;
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		return obj;
	}
	
	/**
	 * Creates the entry on first use; classes annotated with CacheMember get their own ClassInfo,
	 * all others share EMPTY.
	 */
	private static ClassInfo getClassInfo(Class<?> type) {
		ClassInfo ci = classCache.get(type);
		if(ci != null)
			return ci;
		synchronized (classCache) {
			// 判断是应该Cache
			ci = type.isAnnotationPresent(CacheMember.class) ? new ClassInfo() : ClassInfo.EMPTY;
			classCache.put(type, ci);
			return ci;
		}
	}

	/**
	 * Returns the annotated fields of type, cached after the first scan when the class has its own
	 * ClassInfo.
	 */
	private static List<FieldInfo> getFieldInfos(Class<?> type) {
		ClassInfo ci = getClassInfo(type);
		if (ci == ClassInfo.EMPTY)
			return scanFields(type);
		List<FieldInfo> fi = ci.fieldInfos;
		// Flag bit 1 marks that fieldInfos has been filled.
		if ((ci.flags & 1) > 0)
			return fi;
		List<FieldInfo> fieldInfos = scanFields(type);
		synchronized (ci) {
			ci.fieldInfos = fieldInfos;
			ci.flags |= 1;
		}
		return fieldInfos;
	}

	/**
	 * Walks from type up through its superclasses, stopping before Object, so subclass fields come
	 * first in the result.
	 */
	private static List<FieldInfo> scanFields(Class<?> type) {
		ArrayList<FieldInfo> result = new ArrayList<JsonMapper.FieldInfo>();
		Class<?> tmpType = type;
		while (tmpType != null && tmpType != Object.class) {
			Field[] fields = tmpType.getDeclaredFields();
			if (fields != null && fields.length > 0) {
				for (Field f : fields) {
					// Only non-static, non-enum-constant fields carrying KeyName are mapped;
					// everything else is ignored both ways.
					if (!f.isAnnotationPresent(KeyName.class)
							|| Modifier.isStatic(f.getModifiers())
							|| f.isEnumConstant())
						continue;
					f.setAccessible(true);
					FieldInfo fi = new FieldInfo();
					fi.field = f;
					if (f.isAnnotationPresent(KeyName.class))
						fi.keyName = f.getAnnotation(KeyName.class).value();
					// KeyType overrides the declared type for conversion, while the field itself
					// is still written through its real type.
					if (f.isAnnotationPresent(KeyType.class))
						fi.keyType = f.getAnnotation(KeyType.class).value();
					else
						fi.keyType = f.getType();
					if (f.isAnnotationPresent(ListItemType.class))
						fi.itemType = f.getAnnotation(ListItemType.class)
								.value();
					result.add(fi);
				}
			}
			tmpType = tmpType.getSuperclass();
		}
		return result;
	}

	/**
	 * Tests whether thisClass equals toClass, has it as a superclass, or implements it directly on
	 * itself or on any superclass; interfaces inherited only through other interfaces do not
	 * match.
	 */
	private static boolean isAssignableTo(Class<?> thisClass, Class<?> toClass) {
		if(thisClass == null || toClass ==null)
			return false;
		if(thisClass == toClass)
			return true;
		boolean result = false;
		if(thisClass != null && toClass != null) {
			Class<?> interfaces[] = thisClass.getInterfaces();
			int interfaceCount = interfaces != null ? interfaces.length : 0;
			for (int i = 0; i < interfaceCount; i++) {
				Class<?> clazz = interfaces[i];
				if(clazz == toClass) {
					result = true;
					break;
				}
			}
			if(!result) {
				Class<?> clazz = thisClass.getSuperclass();
				while (clazz != null) {
					if(clazz == toClass) {
						result = true;
						break;
					}
					interfaces = clazz.getInterfaces();
					interfaceCount = interfaces != null ? interfaces.length : 0;
					for (int i = 0; i < interfaceCount; i++) {
						Class<?> clazz2 = interfaces[i];
						if(clazz2 == toClass) {
							result = true;
							break;
						}
					}
					if(result)
						break;
					clazz = clazz.getSuperclass();
				}
			}
			return result;
		}
		return false;
	}

	/**
	 * Per-class cache entry; fields are written under the entry's own lock.
	 */
	private static final class ClassInfo {
		List<FieldInfo> fieldInfos;
		/**
		 * Bit 1 means fieldInfos is set, bit 2 means createMethod was looked up.
		 */
		int flags;
		Method createMethod;
		/**
		 * Marker for classes that are not cached; it is never filled.
		 */
		public static final ClassInfo EMPTY = new ClassInfo();
	}

	private static final class FieldInfo {
		public Field field;
		/**
		 * JSON key from KeyName.
		 */
		public String keyName;
		/**
		 * Type used to pick the conversion, from KeyType or the declared field type.
		 */
		public Class<?> keyType;
		/**
		 * List element type from ListItemType, or null to fall back to the field's generic
		 * argument.
		 */
		public Class<?> itemType;
	}
}
