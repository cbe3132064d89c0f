import javax.microedition.lcdui.Graphics;

/**
 * Fills the area as a rectangle with round corners and rings it with a border.
 */
public class RoundRectBorder extends RoundRectBackdrop {

	private int borderColour;
	private int borderWidth;

	public RoundRectBorder(int colour, int arcWidth, int arcHeight, int borderColour, int borderWidth) {
		super(colour, arcWidth, arcHeight);
		this.borderColour = borderColour;
		this.borderWidth = borderWidth;
	}

	public void paint(int x, int y, int width, int height, Graphics g) {
		super.paint(x, y, width, height, g);
		// Rings go on after the fill so they stay on top, using the fill's arcs.
		OutlineBorder.drawRings(g, borderColour, borderWidth, arcWidth, arcHeight, x, y, width, height);
	}
}
