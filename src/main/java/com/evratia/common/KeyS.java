/*
 * Declares an empty public class with no fields or methods.
 */
package com.evratia.common;

public class KeyS {
}
