import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Container that stacks its items top to bottom, each in its style's background and border, and
 * scrolls them with UP and DOWN when they are taller than the view.
 */
public class Page extends Item {

	/**
	 * Pixels moved by one UP or DOWN press or repeat.
	 */
	static final int SCROLL_STEP = 16;

	public boolean horizontal;
	public int viewHeight;
	public int topOffset;
	// The last item whose bottom is in view
	public int currentIndex;
	public Item focusedItem;
	public boolean allowsFocus;
	public int focusStart;
	public int scrollWidth;

	private Vector items = new Vector();

	public Page(boolean focusFirst) {
		this(focusFirst, null);
	}

	public Page(boolean focusFirst, AttributeSet style) {
		super(null, 0, 0, style);
		allowsFocus = focusFirst;
	}

	public void add(Item item) {
		// owner is copied again in layout and onShow, so items added before the page gets its
		// canvas still reach it.
		item.owner = owner;
		items.addElement(item);
		laidOut = false;
	}

	public Item[] getItems() {
		Item[] result = new Item[items.size()];
		items.copyInto(result);
		return result;
	}

	public int getItemCount() {
		return items.size();
	}

	public void setStyle(AttributeSet style, boolean relayout) {
		applyStyle(style);
		if (relayout) {
			laidOut = false;
		}
	}

	public void setHeight(int height) {
		viewHeight = height;
	}

	public void reset() {
		topOffset = 0;
		currentIndex = 0;
		laidOut = false;
	}

	/**
	 * Lays out every item at the given width, one below the other and lineGap apart; an item
	 * with no content takes no room.
	 */
	protected void layout(int firstWidth, int width) {
		int top = 0;
		scrollWidth = 0;
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.elementAt(i);
			item.owner = owner;
			// Forces each item to measure again at the current width.
			item.laidOut = false;
			// Every item gets the page's full content width, its first row included.
			item.measureHeight(width, width);
			item.x = 0;
			item.y = top;
			// An item with no content width keeps its y but takes no room.
			if (item.contentWidth > 0) {
				top += item.boundsHeight + lineGap;
				scrollWidth = Math.max(scrollWidth, item.boundsWidth);
			}
		}
		contentWidth = scrollWidth;
		// Drops the gap after the last item; no items gives 0.
		contentHeight = Math.max(0, top - lineGap);
		laidOut = true;
		// Clamps the scroll position again, since the content height may have shrunk.
		scrollTo(topOffset);
	}

	/**
	 * Returns the content size without the page's own margins, and ignores width while laid out.
	 */
	public int measureHeight(int firstWidth, int width) {
		if (!laidOut) {
			layout(firstWidth, width);
		}
		return contentHeight;
	}

	public int measureWidth(int firstWidth, int width) {
		if (!laidOut) {
			layout(firstWidth, width);
		}
		return contentWidth;
	}

	/**
	 * Where the content starts relative to the top of the view; adding its height gives its
	 * bottom.
	 */
	public int getContentBottom() {
		return -topOffset;
	}

	/**
	 * Moves the view to offset, kept between the top and the last screenful; returns whether it
	 * moved.
	 */
	private boolean scrollTo(int offset) {
		int old = topOffset;
		// Content 300 and view 120 keep the offset in 0..180; content shorter than the view gives
		// 0.
		topOffset = Math.max(0, Math.min(offset, contentHeight - viewHeight));
		currentIndex = 0;
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.elementAt(i);
			// The item's bottom relative to the view top; an item without content uses its top.
			item.contentEnd = item.y - topOffset;
			if (item.contentWidth > 0) {
				item.contentEnd += item.boundsHeight;
			}
			// currentIndex ends as the last item ending at or above the view's bottom, 0 if none
			// does.
			if (item.contentEnd <= viewHeight) {
				currentIndex = i;
			}
		}
		return topOffset != old;
	}

	public void paint(int x, int y, int left, int right, Graphics g) {
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.elementAt(i);
			item.originX = x;
			// Origins are set for every item, even skipped ones, so getX and getY follow the
			// scroll.
			item.originY = y - topOffset;
			AttributeSet a = item.attributes;
			// Items without content or without a style are not painted.
			if (item.contentWidth == 0 || a == null) {
				continue;
			}
			int boxX = item.getX() + a.marginLeft;
			int boxY = item.getY() + a.marginTop;
			// The box lies inside the margins: bounds 100 wide with margins 2+2 give a box 96
			// wide.
			int boxWidth = item.boundsWidth - a.marginLeft - a.marginRight;
			int boxHeight = item.boundsHeight - a.marginTop - a.marginBottom;
			if (a.background != null) {
				a.background.paint(boxX, boxY, boxWidth, boxHeight, g);
			}
			if (a.border != null) {
				a.border.paint(boxX, boxY, boxWidth, boxHeight, g);
			}
			// The content sits inside the border layer and the padding.
			int layer = item.getLayer();
			int contentX = boxX + layer + a.paddingLeft;
			item.paint(contentX, boxY + layer + a.paddingTop, contentX,
					boxX + boxWidth - layer - a.paddingRight, g);
		}
	}

	public void renderLayers(long time, PaintContext context) {
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.elementAt(i);
			AttributeSet a = item.attributes;
			if (a != null && a.background != null) {
				// Background and border add their changed areas for the animator's pass.
				a.background.paint(owner, item, time, context);
			}
			if (a != null && a.border != null) {
				a.border.draw(owner, item, time, context);
			}
		}
	}

	protected boolean handleKeyPressed(int keyCode, int gameAction) {
		if (gameAction == Canvas.UP) {
			// True only when the view moved, so a key at either end reports unhandled.
			return scrollTo(topOffset - SCROLL_STEP);
		}
		if (gameAction == Canvas.DOWN) {
			return scrollTo(topOffset + SCROLL_STEP);
		}
		return false;
	}

	protected boolean handleKeyRepeated(int keyCode, int gameAction) {
		// A held key scrolls like repeated presses.
		return handleKeyPressed(keyCode, gameAction);
	}

	protected boolean handleKeyReleased(int keyCode, int gameAction) {
		return false;
	}

	public void onShow() {
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.elementAt(i);
			item.owner = owner;
			item.onShow();
		}
	}

	public void onHide() {
		for (int i = 0; i < items.size(); i++) {
			((Item) items.elementAt(i)).onHide();
		}
	}
}
