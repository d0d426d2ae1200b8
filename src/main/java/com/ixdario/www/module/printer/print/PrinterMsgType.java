/*
 * Integer codes that tell state-change messages (1) apart from toast messages (2).
 */
package com.ixdario.www.module.printer.print;

public class PrinterMsgType {
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TOAST = 2;
}
