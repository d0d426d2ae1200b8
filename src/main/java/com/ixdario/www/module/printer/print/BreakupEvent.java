/*
 * Event object that carries one public integer state, which the constructor sets.
 */
package com.ixdario.www.module.printer.print;

public class BreakupEvent {
    public int state;

    public BreakupEvent(int state) {
        this.state = state;
    }
}
