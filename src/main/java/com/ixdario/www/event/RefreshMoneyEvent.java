package com.ixdario.www.event;

/**
 * An order changed the shop's money.
 */
public class RefreshMoneyEvent {
}
