/*
 * Base for border painters: subclasses implement paint, and draw paints the target item, or the
 * whole canvas rect, through the context only when isVisible, which is false by default.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Backdrop {

	public int layer = 1;

	public abstract void paint(int x, int y, int width, int height, Graphics buffer);

	public void draw(BaseCanvas2 canvas, Item target, long millis, PaintContext context) {
		if (!isVisible()) {
			return;
		}
		if (target != null) {
			target.paint(context, 0, 0, target.x, target.y);
		} else {
			context.paintRect(0, 0, canvas.getWidth(), canvas.getCanvasHeight());
		}
	}

	public boolean isVisible() {
		return false;
	}

	public void onStart() {
	}

	public void onStop() {
	}
}
