// Type declaration only: the scanner's bit row.
package com.google.a.a;

public class a_2 {
}
