// Type declaration only: the scanner binarizer type that com.google.a.c_2 wraps; the scanner itself is not in the project.
package com.google.a;

public abstract class b_2 {
  public abstract h a();

  public abstract com.google.a.a.a_2 a(int y, com.google.a.a.a_2 row) throws i;

  public abstract com.google.a.a.b_2 b() throws i;
}
