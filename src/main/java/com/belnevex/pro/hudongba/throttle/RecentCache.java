package com.belnevex.pro.hudongba.throttle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the most recent entries, at most capacity of them. Adding to a full cache drops the
 * oldest entry first.
 */
public class RecentCache<T> {
  private final int capacity;
  private final LinkedList<T> entries = new LinkedList<>();

  public RecentCache(int capacity) {
    this.capacity = capacity;
  }

  public synchronized void add(T entry) {
    if (entries.size() >= capacity) {
      entries.removeFirst();
    }
    entries.addLast(entry);
  }

  /**
   * A copy, oldest first, so callers may iterate while others add.
   */
  public synchronized List<T> values() {
    return new ArrayList<>(entries);
  }
}
