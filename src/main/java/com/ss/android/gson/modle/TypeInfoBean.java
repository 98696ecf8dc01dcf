/*
 * Pairs an int type with an info payload of type T, which Gson binds as T only when given a
 * parameterized Type.
 */
package com.ss.android.gson.modle;

public class TypeInfoBean<T> {
   public T info;
   public int type;
}
