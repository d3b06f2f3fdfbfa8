// Type-only declaration of an obfuscated barcode-scanner type that com.google.a.c_2's unused scanner half names; nothing calls it.
package com.google.a;

public abstract class b_2 {
  public abstract g a();

  public abstract com.google.a.a.a_2 a(int y, com.google.a.a.a_2 row) throws i;

  public abstract com.google.a.a.b_2 b() throws i;
}
