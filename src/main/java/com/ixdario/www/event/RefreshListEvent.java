package com.ixdario.www.event;

/**
 * An order changed; the order lists reload their first page.
 */
public class RefreshListEvent {
}
