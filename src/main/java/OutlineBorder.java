import javax.microedition.lcdui.Graphics;

/**
 * A border with round corners, layer pixels wide.
 */
public class OutlineBorder extends Backdrop {

	private int colour;
	private int arcWidth;
	private int arcHeight;

	public OutlineBorder(int colour, int width, int arcWidth, int arcHeight) {
		this.colour = colour;
		this.layer = width;
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
	}

	public void paint(int x, int y, int width, int height, Graphics g) {
		drawRings(g, colour, layer, arcWidth, arcHeight, x, y, width, height);
	}

	/**
	 * Draws count rings, each one pixel further in; arcs of 0 give square corners.
	 */
	static void drawRings(Graphics g, int colour, int count, int arcWidth, int arcHeight,
			int x, int y, int width, int height) {
		g.setColor(colour);
		// A count of 0 or less draws nothing.
		for (int i = 0; i < count; i++) {
			// Each ring shrinks 2 pixels on each axis; width - 1 because drawRoundRect spans width
			// + 1. Three rings on 50 give 49, 47, 45.
			g.drawRoundRect(x + i, y + i, width - 1 - (i << 1), height - 1 - (i << 1), arcWidth, arcHeight);
		}
	}
}
