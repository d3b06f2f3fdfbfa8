// Type-only declaration of an obfuscated barcode-scanner type that com.google.a.c_2's unused scanner half names; nothing calls it.
package com.google.a.a;

public class a_2 {
}
