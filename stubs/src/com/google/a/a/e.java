// Type declaration only: the comparator c_2's insertion sort takes.
package com.google.a.a;

public interface e {
  int a(Object left, Object right);
}
