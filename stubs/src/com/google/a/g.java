// Type-only declaration of an obfuscated barcode-scanner type that com.google.a.c_2's unused scanner half names; nothing calls it.
package com.google.a;

public abstract class g {
  public abstract int b();

  public abstract int c();
}
