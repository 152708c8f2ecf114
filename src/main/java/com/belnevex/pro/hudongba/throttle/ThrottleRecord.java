/*
 * Per-key throttle that allows a call only when more than 1000 ms have passed since the last
 * allowed one.
 */
package com.belnevex.pro.hudongba.throttle;

import java.util.Calendar;

public class ThrottleRecord {
  private long lastTime = 0;
  private String key;

  public ThrottleRecord(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public boolean isThrottled() {
    long now = Calendar.getInstance().getTimeInMillis();
    // A refused call leaves lastTime unchanged: after a call allowed at t, t+1000 is refused and
    // t+1001 is allowed.
    if (now - lastTime > 1000) {
      lastTime = now;
      return false;
    } else {
      return true;
    }
  }

}
