/**
 * Endless loop that repaints the menu or game canvas every 50 ms, whichever is current on the
 * midlet's display, and does nothing for other screens; any exception is printed and the loop
 * continues.
 */
final class RepaintThread extends Thread {

    Bachelor_Bob_M2 midlet;

    RepaintThread(Bachelor_Bob_M2 midlet) {
        this.midlet = midlet;
    }

    public final void run() {
        while (true) {
            try {
            	
                if (midlet.display.getCurrent() == midlet.menuCanvas) {
                    midlet.menuCanvas.repaint();
                } else if (midlet.display.getCurrent() == midlet.gameCanvas) {
                    midlet.gameCanvas.repaint();
                }
                Thread.sleep(50);
            } catch (Exception e) {
                System.out.println("Exception caught " + e);
            }
        }
    }
}
