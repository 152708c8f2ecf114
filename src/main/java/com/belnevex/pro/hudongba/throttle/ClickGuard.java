package com.belnevex.pro.hudongba.throttle;

public class ClickGuard {
  /**
   * Records are kept in a RecentCache of size 20, one record per key.
   */
  private static RecentCache<ThrottleRecord> cache = new RecentCache<>(20);

  // Returns true when the same key (or calling method, if tag is null) was seen within the last second
  public static boolean isDuplicateCall(Object tag) {
    String cacheKey;
    if (tag == null) {
      StackTraceElement[] traces = Thread.currentThread().getStackTrace();
      // With no tag, the key is the method name at stack index 2, so calls whose frame there has
      // the same name share one window.
      cacheKey = traces[2].getMethodName();
    } else {
      cacheKey = tag.toString();
    }
    // A known key reuses its record, so isThrottled both checks the window and restarts it when
    // the call passes.
    for (ThrottleRecord record : cache.values()) {
      if (record.getKey().equals(cacheKey)) {
        return record.isThrottled();
      }
    }
    ThrottleRecord record = new ThrottleRecord(cacheKey);
    cache.add(record);
    return record.isThrottled();
  }
}
