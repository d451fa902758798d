/*
 * Stand-in for GPrinter's EscCommand (com.gprinter.command), a vendor jar that no registry serves:
 * builds the ESC/POS byte stream for a receipt printer, one command after another. Text is
 * encoded in GBK, as Chinese receipt printers read it.
 */
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;
    private static final Charset TEXT_CHARSET = Charset.forName("GBK");

    public enum ENABLE {
        OFF, ON
    }

    /** Font A (12x24) or font B (9x17). */
    public enum FONT {
        FONTA, FONTB
    }

    public enum JUSTIFICATION {
        LEFT(0), CENTER(1), RIGHT(2);

        private final byte value;

        JUSTIFICATION(int value) {
            this.value = (byte) value;
        }
    }

    private final Vector<Byte> command = new Vector<>();

    private void add(byte... bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /** ESC @: clears the print buffer and resets the modes. */
    public void addInitializePrinter() {
        add(ESC, (byte) '@');
    }

    /** ESC d n: prints the buffer and feeds n lines. */
    public void addPrintAndFeedLines(byte n) {
        add(ESC, (byte) 'd', n);
    }

    /** LF: prints the buffer and feeds one line. */
    public void addPrintAndLineFeed() {
        add(LF);
    }

    /** ESC $ nL nH: moves to the absolute position n (in horizontal motion units) from the line start. */
    public void addSetAbsolutePrintPosition(short n) {
        add(ESC, (byte) '$', (byte) (n & 0xFF), (byte) ((n >> 8) & 0xFF));
    }

    /** GS P x y: sets the horizontal and vertical motion units to 1/x and 1/y inch. */
    public void addSetHorAndVerMotionUnits(byte x, byte y) {
        add(GS, (byte) 'P', x, y);
    }

    public void addText(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        add(text.getBytes(TEXT_CHARSET));
    }

    /** Raw bytes, sent as they are. */
    public void addUserCommand(byte[] bytes) {
        add(bytes);
    }

    /** ESC a n: left, centre or right alignment. */
    public void addSelectJustification(JUSTIFICATION justification) {
        add(ESC, (byte) 'a', justification.value);
    }

    /**
     * ESC ! n: font (bit 0), emphasized (bit 3), double height (bit 4), double width (bit 5),
     * underline (bit 7).
     */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = 0;
        if (font == FONT.FONTB) n |= 0x01;
        if (emphasized == ENABLE.ON) n |= 0x08;
        if (doubleHeight == ENABLE.ON) n |= 0x10;
        if (doubleWidth == ENABLE.ON) n |= 0x20;
        if (underline == ENABLE.ON) n |= 0x80;
        add(ESC, (byte) '!', (byte) n);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
