/*
 * Mutable pair of a point value and a count, printed for logs as e.g. ReadCount{point=3, count=7}.
 */
package com.lorraro.providence.util;

public class ReadCount {

  public int point;
  public int count;

  @Override public String toString() {
    return "ReadCount{"
        + "point="
        + point
        + ", count="
        + count
        + '}';
  }

  public ReadCount() {
  }

  public ReadCount(int point, int count) {
    this.point = point;
    this.count = count;
  }
}
