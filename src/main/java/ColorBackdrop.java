import javax.microedition.lcdui.Graphics;

/**
 * Fills the area with a colour that keeps its own alpha, so what is below shows through.
 */
public class ColorBackdrop extends Frame {

	private int argb;

	public ColorBackdrop(int argb) {
		this.argb = argb;
	}

	public void paint(int x, int y, int width, int height, Graphics g) {
		// Nothing to draw; this also avoids an empty buffer.
		if (width <= 0 || height <= 0) {
			return;
		}
		// A 20 by 10 area takes a 200-int buffer on every paint.
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = argb;
		}
		// With processAlpha true, each pixel blends with what is below.
		g.drawRGB(pixels, 0, width, x, y, width, height, true);
	}
}
