import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * Base of the elements a BaseCanvas2 shows. The style's margins, border and padding lie around
 * the content.
 */
public class Item {

	// Position of the item within its container, and of the container's content on the canvas
	public int x, y;
	public int originX, originY;
	public BaseCanvas2 owner;
	public AttributeSet attributes;
	public int contentWidth, contentHeight;
	public int boundsWidth, boundsHeight;
	public boolean hCentered, hRight;
	public int lineGap;
	public int focusWeight;
	// Bottom of the item relative to the top of the view that shows it
	public int contentEnd;
	boolean laidOut;

	/**
	 * A null style leaves attributes null, so measuring adds no margins and getLayer gives 0.
	 */
	public Item(String label, int layout, int mode, AttributeSet style) {
		if (style != null) {
			applyStyle(style);
		}
	}

	public void applyStyle(AttributeSet attrs) {
		attributes = attrs;
		// The same flags BaseCanvas2.setStyle reads: 0x3 both set centres, 0x2 alone is right.
		hCentered = (attrs.layoutFlags & 0x3) == 0x3;
		hRight = !hCentered && (attrs.layoutFlags & 0x2) == 0x2;
		lineGap = attrs.spacing;
		// A new style can change margins and spacing, so the next measure lays out again.
		laidOut = false;
	}

	protected void hide(AttributeSet attrs) {
		if (attrs != null) {
			applyStyle(attrs);
		}
	}

	/**
	 * Lays the item and its container out again and repaints the canvas it is on.
	 */
	public void invalidate() {
		laidOut = false;
		if (owner != null) {
			// The panel is marked too, since its height depends on this item.
			if (owner.scrollPanel != null) {
				owner.scrollPanel.laidOut = false;
			}
			owner.repaintCanvas();
		}
	}

	protected void layout(int firstWidth, int width) {
	}

	public int measureHeight(int firstWidth, int width) {
		measure(firstWidth, width);
		return boundsHeight;
	}

	public int measureWidth(int firstWidth, int width) {
		measure(firstWidth, width);
		return boundsWidth;
	}

	/**
	 * The item takes the whole width given; its content gets what the margins, border and
	 * padding leave.
	 */
	private void measure(int firstWidth, int width) {
		// Cached until the style changes or a different width is asked; firstWidth is not
		// compared.
		if (laidOut && boundsWidth == width) {
			return;
		}
		int outside = 0;
		int above = 0;
		if (attributes != null) {
			// The border layer counts on both sides: margins 2+2, padding 3+3 and layer 1 give 12,
			// so a width of 100 leaves 88 for content.
			outside = attributes.marginLeft + attributes.marginRight + attributes.paddingLeft
					+ attributes.paddingRight + getLayer() * 2;
			above = attributes.marginTop + attributes.marginBottom + attributes.paddingTop
					+ attributes.paddingBottom + getLayer() * 2;
		}
		// layout gets the content widths, not the item's.
		layout(firstWidth - outside, width - outside);
		boundsWidth = width;
		// The height is the content plus the vertical margins, padding and border.
		boundsHeight = contentHeight + above;
		laidOut = true;
	}

	int getLayer() {
		if (attributes == null || attributes.border == null) {
			return 0;
		}
		return attributes.border.layer;
	}

	/**
	 * Draws the content; x and y are where it starts, left and right its edges.
	 */
	public void paint(int x, int y, int left, int right, Graphics g) {
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public boolean handleCommand(Command command) {
		return false;
	}

	public int getX() {
		return originX + x;
	}

	public int getY() {
		return originY + y;
	}

	/**
	 * Adds the item's area, placed at x and y and shifted by fx and fy, to the repaint.
	 */
	public void paintItem(PaintContext context, int fx, int fy, int x, int y) {
		paint(context, fx, fy, x, y);
	}

	public void paint(PaintContext context, int fx, int fy, int x, int y) {
		// The bounds are outer, so the repaint includes the margins.
		context.paintRect(originX + x + fx, originY + y + fy, boundsWidth, boundsHeight);
	}
}
