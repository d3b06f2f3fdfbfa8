// Type declaration only: the scanner luminance source returned by b_2.a().
package com.google.a;

public abstract class h {
  public abstract int b();

  public abstract int c();
}
