package com.ixdario.www.module.printer.printutil;

/**
 * An 80 mm printer: 576 dots, 48 columns, unless another width is given.
 */
public class PrinterWriter80mm extends PrinterWriter {

    public static final int WIDTH = 576;

    public PrinterWriter80mm(int parting, int width) {
        super(parting, width > 0 ? width : WIDTH);
    }
}
