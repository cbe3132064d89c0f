/*
 * A square-cornered border drawn by OutlineBorder.drawRings with both arcs 0, so layer counts
 * one-pixel rings.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A plain rectangular border, layer pixels wide.
 */
public class LayerBackdrop extends Backdrop {

	private int colour;

	public LayerBackdrop(int colour, int width) {
		this.colour = colour;
		this.layer = width;
	}

	public void paint(int x, int y, int width, int height, Graphics g) {
		OutlineBorder.drawRings(g, colour, layer, 0, 0, x, y, width, height);
	}
}
