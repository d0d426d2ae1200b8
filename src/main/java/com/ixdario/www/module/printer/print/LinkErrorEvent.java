/*
 * Empty event class with no fields, so only its type tells it apart.
 */
package com.ixdario.www.module.printer.print;

/**
 * 类功能描述：打印机连接错误
 */
public class LinkErrorEvent {
    public LinkErrorEvent() {
    }
}
