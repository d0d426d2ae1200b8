package com.ixdario.www.event;

/**
 * The account was logged out; MainActivity closes.
 */
public class LoginOutEvent {
}
