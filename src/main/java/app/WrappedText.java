/*
 * Wraps a string into lines that fit a pixel width, using a medium monospace font, once in the
 * constructor. paint then draws as many of those lines as fit inside the computed view height. A
 * token that is exactly ">" forces a line break.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class WrappedText {

    private int padding = 4;
    private int fontHeight = 1;
    private Font font;
    private int border = 1;
    private int lineSpacing = 2;
    private int textWidth = 0;
    private int viewHeight = 0;
    private int contentHeight = 0;
    private String[] lines = null;
    private int bottomMargin = 30;

    public WrappedText(String text, int screenWidth, int screenHeight) {
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        this.fontHeight = this.font.getHeight();
        // With a 240x320 screen and a 16 px font, textWidth = 240 - 32 - 2 - 4 - 30 = 172 and
        // viewHeight = 320 - 32 - 2 - 60 - 20 = 206.
        this.textWidth = (screenWidth - 2 * this.fontHeight - 2 * this.border - this.padding) - 30;
        this.viewHeight = (screenHeight - 2 * this.fontHeight - 2 * this.border) - 2 * bottomMargin - 20;

        try {
            this.lines = wrapText(text, this.font, this.textWidth);
            this.contentHeight = this.lines.length * (this.lineSpacing + this.font.getHeight());
        } catch (Exception e) {
            // Exceptions are only printed, so lines keeps its initial null.
            System.out.println("Exception in SetText = " + e);
        }
    }

    // draws the lines that fit in the view, from (x, y) down
    public void paint(Graphics g, int x, int y) {
        g.setFont(this.font);
        int lineY = y;
        // With a 16 px font, 2 px spacing and a 206 px view, the lines start at offsets 0, 18, …,
        // 180. That is 11 lines, since 180 + 16 = 196 fits and 198 + 16 = 214 does not.
        for (int i = 0; i < this.lines.length && lineY + this.fontHeight <= y + this.viewHeight; i++) {
            g.drawString(this.lines[i], x, lineY, Graphics.TOP | Graphics.LEFT);
            lineY += this.lineSpacing + this.fontHeight;
        }
    }

    /**
     * Words are split on single spaces, so consecutive spaces give empty words. lineWidth adds
     * each word's width, plus one space width when the line already has text. A word wider than
     * desiredWidth is never split and sits alone on its line.
     */
    private static String[] wrapText(String text, Font font, int desiredWidth) {
        Vector result = new Vector();
        StringBuffer line = new StringBuffer();

        int prevBreakIndex = 0;
        int nextBreakIndex = 0;
        if ((nextBreakIndex = text.indexOf(' ', prevBreakIndex)) == -1) {
            nextBreakIndex = text.length();
        }
        int lineWidth = 0;
        int spaceWidth = font.stringWidth(" ");
        do {
            String word = text.substring(prevBreakIndex, nextBreakIndex);
            int wordWidth = font.stringWidth(word);
            // A lone ">" forces a line break.
            if (word.equals(">")) {
                // The ">" is dropped: the substring after it is empty, so an empty word starts the
                // new line. The current line is added even when empty, so consecutive markers give
                // blank lines.
                word = text.substring(prevBreakIndex + 1, nextBreakIndex);
                wordWidth = 0;
                result.addElement(line.toString());
                line.delete(0, line.length());
                line.setLength(0);
                lineWidth = 0;


            }
            lineWidth += wordWidth;
            if (line.length() > 0) {
                lineWidth += spaceWidth;
            }
            // For example, with desiredWidth 100, a line at 90 plus a 20 px word and a 5 px space
            // reaches 115. The line is pushed and the word starts a new line at width 20.
            if (line.length() > 0 && lineWidth > desiredWidth) {
                result.addElement(line.toString());
                line.setLength(0);
                line.append(word);

                lineWidth = wordWidth;
            } else {
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);

            }



            if (nextBreakIndex == text.length()) { // Nothing left to consume.
                break;
            } else {
                // Skips the space that ended the word just consumed.
                prevBreakIndex = nextBreakIndex + 1;
                if ((nextBreakIndex = text.indexOf(' ', prevBreakIndex)) == -1) {
                    nextBreakIndex = text.length();
                }
            }
        } while (true);

        // Add remaining part of text.
        if (line.length() > 0) {
            result.addElement(line.toString());
        }

        String[] array = new String[result.size()];
        result.copyInto(array);
        return array;
    }
}
