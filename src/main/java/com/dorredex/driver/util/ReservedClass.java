/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorredex.driver.util;

public class ReservedClass {
}
