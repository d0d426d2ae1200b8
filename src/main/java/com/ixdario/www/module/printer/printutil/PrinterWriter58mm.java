package com.ixdario.www.module.printer.printutil;

/**
 * A 58 mm printer: 384 dots, 32 columns, unless another width is given.
 */
public class PrinterWriter58mm extends PrinterWriter {

    public static final int WIDTH = 384;

    public PrinterWriter58mm(int parting, int width) {
        super(parting, width > 0 ? width : WIDTH);
    }
}
