/*
 * Holds one private string field and has no accessors for it.
 */
package com.ixdario.www.data;

public class Gtest {

    private String string;
}
