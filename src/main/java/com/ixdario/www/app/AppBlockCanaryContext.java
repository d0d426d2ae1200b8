/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixdario.www.app;

public class AppBlockCanaryContext {
}
