/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.ixdario.www.module;

public class a_2 {
}
