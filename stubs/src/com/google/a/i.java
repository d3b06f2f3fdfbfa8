// Type declaration only: the scanner's "not found" exception.
package com.google.a;

public class i extends Exception {
}
