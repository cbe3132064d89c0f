/*
 * Fills the whole area given in one colour as a rectangle with round corners, and RoundRectBorder
 * draws its rings over this fill using the same arcs.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Fills the area as a rectangle with round corners.
 */
public class RoundRectBackdrop extends Frame {

	protected int colour;
	protected int arcWidth;
	protected int arcHeight;

	public RoundRectBackdrop(int colour, int arcWidth, int arcHeight) {
		this.colour = colour;
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
	}

	public void paint(int x, int y, int width, int height, Graphics g) {
		g.setColor(colour);
		g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}
}
