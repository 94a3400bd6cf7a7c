import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the menu and game text. Callers pass the centre x of the text, so each string is drawn
 * centred on it. Normal text is white and highlighted text gold.
 */
final class TextRenderer {

    static Font normalFont;
    static Font highlightFont;

    static void init() {
        normalFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        highlightFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    /**
     * offset moves the text right of x; every caller passes 0.
     */
    static void drawText(Graphics g, String text, int x, int y, int anchor, int offset, Font font) {
        if (font == highlightFont) {
            g.setColor(255, 215, 75);
        } else {
            g.setColor(255, 255, 255);
        }
        g.setFont(font);
        g.drawString(text, x + offset - font.stringWidth(text) / 2, y, anchor);
    }
}
