/*
 * Routes put, get and remove to the StaticResHook from BasicEventHook. With no hook, put and
 * remove do nothing and get returns null.
 */
package com.ss.android.event;

public class FakeStaticRes {

	public static void put(Object key, Object value) {
		BasicEventHook.StaticResHook hook = BasicEventHook.getStaticResHook();
		if(hook != null) {
			hook.put(key, value);
		}
	}

	public static Object get(Object key) {
		BasicEventHook.StaticResHook hook = BasicEventHook.getStaticResHook();
		if(hook != null) {
			return hook.get(key);
		}
		return null;
	}

	public static void remove(Object key) {
		BasicEventHook.StaticResHook hook = BasicEventHook.getStaticResHook();
		if(hook != null) {
			hook.remove(key);
		}
	}
}
