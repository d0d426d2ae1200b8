package com.ixdario.www.module.printer.printutil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Writes ESC/POS commands and GBK text for a receipt printer. A line has width / 12 columns at
 * normal size (ASCII 12 dots wide, a Chinese character two columns). The first chunk handed out
 * starts with the printer's reset command.
 */
public abstract class PrinterWriter {

    private static final Charset GBK = Charset.forName("GBK");
    /** Columns that printThreeData lays out, those of a 58 mm line. */
    private static final int THREE_DATA_COLUMNS = 32;

    private ByteArrayOutputStream bos = new ByteArrayOutputStream();
    private final int columns;

    /**
     * parting: height of one image slice (no images are printed); width: printable dots.
     */
    PrinterWriter(int parting, int width) {
        columns = width / 12;
        write(0x1B, 0x40);
    }

    private void write(int... bytes) {
        for (int b : bytes) bos.write(b);
    }

    public void setAlignLeft() {
        write(0x1B, 0x61, 0);
    }

    public void setAlignCenter() {
        write(0x1B, 0x61, 1);
    }

    /**
     * 0 normal, 1 double height, any other size double width and height.
     */
    public void setFontSize(int size) {
        write(0x1D, 0x21, size == 0 ? 0x00 : size == 1 ? 0x01 : 0x11);
    }

    public void setEmphasizedOn() {
        write(0x1B, 0x45, 1);
    }

    public void setEmphasizedOff() {
        write(0x1B, 0x45, 0);
    }

    public void print(String text) {
        byte[] b = text.getBytes(GBK);
        bos.write(b, 0, b.length);
    }

    public void printLineFeed() {
        write(0x0A);
    }

    /** A row of dashes across the line. */
    public void printLine() {
        print(repeat('-', columns));
    }

    /**
     * left at the start of the line and right at its end; textSize above 0 means double-width
     * characters, so half the columns.
     */
    public void printInOneLine(String left, String right, int textSize) {
        int cols = textSize > 0 ? columns / 2 : columns;
        print(left + repeat(' ', Math.max(1, cols - width(left) - width(right))) + right);
    }

    /** Feeds the paper and cuts it, leaving a point uncut. */
    public void feedPaperCutPartial() {
        write(0x1D, 0x56, 0x42, 0x00);
    }

    /** The bytes written since the last hand-over; the writer goes on. */
    public byte[] getDataAndReset() {
        byte[] data = bos.toByteArray();
        bos = new ByteArrayOutputStream();
        return data;
    }

    /** The bytes written since the last hand-over; the writer takes no more. */
    public byte[] getDataAndClose() {
        byte[] data = bos.toByteArray();
        bos = null;
        return data;
    }

    /**
     * One goods line of a 58 mm receipt: name from the start, count from column 16, amount ending
     * the line.
     */
    public static String printThreeData(String left, String middle, String right) {
        StringBuilder sb = new StringBuilder(left);
        sb.append(repeat(' ', Math.max(1, 16 - width(left)))).append(middle);
        int used = width(sb.toString());
        sb.append(repeat(' ', Math.max(1, THREE_DATA_COLUMNS - used - width(right)))).append(right);
        return sb.toString();
    }

    /** Columns the text takes: its GBK length. */
    private static int width(String text) {
        return text.getBytes(GBK).length;
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(c);
        return sb.toString();
    }
}
