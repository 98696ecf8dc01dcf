package com.bytedance.usergrowth.data.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class WeakContainer<E> implements Iterable<E> {
  private final WeakHashMap<E, Object> mMap = new WeakHashMap<>();
  private final Object mValue = new Object();

  public void add(E e) {
    if (e == null) {
      mMap.size();
    } else {
      mMap.put(e, mValue);
    }
  }

  public void clear() {
    mMap.clear();
  }

  public boolean isEmpty() {
    return mMap.isEmpty();
  }

  public int size() {
    return mMap.size();
  }

  public void remove(E e) {
    if (e == null) {
      mMap.size();
    } else {
      mMap.remove(e);
    }
  }

  public E peek() {
    if (mMap.size() == 0) {
      return null;
    }
    E res = null;
    for (E e : mMap.keySet()) {
      if (e != null) {
        res = e;
        break;
      }
    }
    mMap.remove(res);
    return res;
  }

  @Override
  public Iterator<E> iterator() {
    final List<E> list = new ArrayList<>(mMap.size());
    for (E e : mMap.keySet()) {
      if (e != null) {
        list.add(e);
      }
    }
    return list.iterator();
  }

  public boolean contains(E value) {
    return mMap.containsKey(value);
  }
}
