/**
 * Asks the canvas shown for the layers that changed and repaints them.
 */
public class Animator extends Thread {

	public void run() {
		PaintContext context = new PaintContext();
		while (true) {
			// Read once per pass, so a canvas switch cannot mix two canvases in one pass.
			BaseCanvas2 canvas = Anchor.activeCanvas;
			if (canvas != null) {
				context.reset();
				canvas.renderLayers(System.currentTimeMillis(), context);
				if (!context.isEmpty()) {
					canvas.repaintRegion(context.x, context.y, context.width, context.height);
				}
			}
			try {
				// Polls ten times a second; an interrupt ends the thread.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
