import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws screen titles and soft-key captions ("Back", "Yes", "No", "Continue") centred on x, in
 * bold gold, or white when highlighted.
 */
final class LabelRenderer {

    Font labelFont;

    LabelRenderer() {
        labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    void drawLabel(Graphics g, String text, int x, int y, int anchor, boolean highlighted) {
        if (highlighted) {
            g.setColor(255, 255, 255);
        } else {
            g.setColor(255, 215, 75);
        }
        g.setFont(labelFont);
        g.drawString(text, x - labelFont.stringWidth(text) / 2, y, anchor);
    }
}
