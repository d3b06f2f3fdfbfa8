// Type declaration only: the scanner's bit matrix.
package com.google.a.a;

public class b_2 {
}
