package com.ixdario.www.event;

/**
 * The shop was opened or closed; the 店铺 tab reloads its state.
 */
public class UpShopStateEvent {
}
