final class RepaintThread extends Thread {

    Bachelor_Bob_M2 owner;

    RepaintThread(Bachelor_Bob_M2 owner) {
        this.owner = owner;
    }

    public final void run() {
        while (true) {
            try {
            	
                if (owner.display.getCurrent() == owner.menuCanvas) {
                    owner.menuCanvas.repaint();
                } else if (owner.display.getCurrent() == owner.gameCanvas) {
                    owner.gameCanvas.repaint();
                }
                Thread.sleep(50);
            } catch (Exception e) {
                System.out.println("Exception caught " + e);
            }
        }
    }
}
