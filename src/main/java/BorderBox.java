/*
 * Frame that fills a rectangle with one colour and outlines it with another. Both colours are read
 * once from ValueSources on the first paint and cached from then on.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A rectangular bounding box with filled interior and a border of the given
 * thickness.
 */
public class BorderBox extends Frame {

	private int fill;
	private ValueSource fillSource;
	private int border;
	private ValueSource borderSource;
	private int thickness;
	private boolean resolved;

	public BorderBox(ValueSource fillSource, ValueSource borderSource, int thickness) {
		this.fillSource = fillSource;
		this.borderSource = borderSource;
		this.thickness = thickness;
		this.resolved = false;
	}

	public void paint(int x, int y, int width, int height, Graphics buffer) {
		if (!resolved) {
			fill = fillSource.get();
			border = borderSource.get();
			resolved = true;
			// Help gc
			fillSource = null;
			borderSource = null;
		}
		buffer.setColor(fill);
		buffer.fillRect(x, y, width, height);
		// drawRect covers width+1 by height+1 pixels, so both sizes shrink by one to keep the
		// outline inside the filled area.
		width--;
		height--;
		buffer.setColor(border);
		buffer.drawRect(x, y, width, height);
		if (thickness > 1) {
			// Each extra ring is inset by i on every side: thickness 3 on 20x10 draws 19x9 at
			// offset 0, 17x7 at offset 1 and 15x5 at offset 2.
			for (int i = thickness-1; i > 0; i--)
				buffer.drawRect(x+i, y+i, width-(i<<1), height-(i<<1));
		}
	}

	public BorderBox() {
	}
}
