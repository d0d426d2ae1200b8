package com.ixdario.www.event;

/**
 * The shop's goods changed; the goods screens reload.
 */
public class UpGoodsEvent {
}
