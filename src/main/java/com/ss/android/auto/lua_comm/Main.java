/*
 * Declares an empty public class in the lua_comm package, with no fields or methods.
 */
package com.ss.android.auto.lua_comm;

public class Main {
}
