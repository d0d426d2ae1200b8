/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.ixdario.www.data;

public class GetMyTaskNumTodayData {
}
