/*
 * Paints a solid rectangle in the colour its ValueSource gives, reading that colour again on every
 * paint.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Fills the area with one colour.
 */
public class FillBackdrop extends Frame {

	private ValueSource colour;

	public FillBackdrop(ValueSource colour) {
		this.colour = colour;
	}

	public void paint(int x, int y, int width, int height, Graphics g) {
		g.setColor(colour.get());
		g.fillRect(x, y, width, height);
	}
}
