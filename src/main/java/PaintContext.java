/**
 * The part of the canvas to repaint: the smallest rectangle holding every area added.
 */
public class PaintContext {

	/**
	 * An empty context has width 0, and its other fields then mark no area.
	 */
	public int x, y, width, height;

	public void paintRect(int x, int y, int width, int height) {
		// Empty or negative areas are skipped, so a width of 0 always means nothing was added.
		if (width <= 0 || height <= 0) {
			return;
		}
		if (isEmpty()) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return;
		}
		// The areas are joined: (0,0,10,10) and then (5,5,10,10) give right 15 and bottom 15, so
		// the result is (0,0,15,15).
		int right = Math.max(this.x + this.width, x + width);
		int bottom = Math.max(this.y + this.height, y + height);
		this.x = Math.min(this.x, x);
		this.y = Math.min(this.y, y);
		this.width = right - this.x;
		this.height = bottom - this.y;
	}

	/**
	 * clear and clip only grow the area, just as paintRect does.
	 */
	public void clear(int x, int y, int width, int height) {
		paintRect(x, y, width, height);
	}

	public void clip(int x, int y, int width, int height) {
		paintRect(x, y, width, height);
	}

	public boolean isEmpty() {
		return width == 0;
	}

	public void reset() {
		x = y = width = height = 0;
	}
}
