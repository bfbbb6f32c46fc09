/*
 * Holds arbitrary objects in a concurrent map under string keys, and Jeta produces it as one
 * shared instance; get reads a value and leaves it, while retrieve hands the value over and
 * removes it.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import com.google.common.collect.Maps;

import java.util.Map;

import org.brooth.jeta.inject.Producer;

@Producer
public class StorageBean {
  private Map<String, Object> storage = Maps.newConcurrentMap();

  public static class Keys {
    public static final String MAP_MAIN_SCREEN_IMAGE = "MAP_MAIN_SCREEN_IMAGE";
    public static final String BLURRED_MAIN_SCREEN_IMAGE = "BLURRED_MAIN_SCREEN_IMAGE";
    public static final String AVAILABLE_ADDRESSES = "AVAILABLE_ADDRESSES";
    public static final String DROP_OFF_ADDRESSES = "DROP_OFF_ADDRESSES";
  }

  public void store(String key, Object o) {
    storage.put(key, o);
  }

  /**
   * Returns the stored object without removing it.
   *
   * @param key key
   * @param <T> type
   * @return stored object or null if absent
   */
  @SuppressWarnings("unchecked")
  public <T> T get(String key) {
    Object o = storage.get(key);
    // The cast is unchecked, so asking for the wrong T fails with ClassCastException where the
    // caller assigns the result.
    return o == null ? null : (T) o;
  }

  @SuppressWarnings("unchecked")
  public <T> T retrieve(String key) {
    Object o = storage.get(key);
    // An absent key returns null with no change; otherwise the entry is removed, so a second
    // retrieve of the same key returns null.
    if (o == null) {
      return null;
    } else {
      storage.remove(key);
      return (T) o;
    }
  }

  public void clear() {
    storage.clear();
  }

  public int size() {
    return storage.size();
  }
}
