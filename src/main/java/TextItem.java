/*
 * Lays out label text and paints it. setText stores new text and calls invalidate, and applyStyle
 * updates the colour, font, text layout and scrolling mode. layout then builds either a Marquee
 * from a named TextLayout or an array of wrapped lines, and sets contentWidth, contentHeight and
 * the overflowing flag. paint draws whichever of the two exists, clipping and shifting by
 * scrollOffset when scrolling text overflows.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text element for static text and labels.
 */
public class TextItem extends Item {

	protected String text;
	protected String[] lines;
	protected int color;
	protected Font font;

	protected TextLayout textLayout;
	protected Marquee marquee;
	/**
	 * When true, text stays on one row instead of wrapping; it is set by applyStyle from attribute
	 * key 150.
	 */
	protected boolean scrolling;
	protected boolean overflowing;
	protected int scrollOffset;
	private int overflowWidth;
	private boolean truncated;
	protected boolean enabled = true;

	public TextItem(String label, String text) {
		this(label, text, 0);
	}

	public TextItem(String label, String display, AttributeSet attrs) {
		this(label, display, 0, attrs);
	}

	public TextItem(String label, String display, int alignment) {
		this(label, display, alignment, null);
	}

	public TextItem(String label, String display, int alignment, AttributeSet styles) {
		super(label, 0, alignment, styles);
		this.text = display;
	}

	protected void hide(AttributeSet attrs) {
		super.hide(attrs);

		// Moves overflowing text back to its start position when the item is hidden.
		if (overflowing) {
			scrollOffset = 0;
		}
	}

	public void setText(String str) {
		setText(str, null);
	}

	public void setText(String str, AttributeSet attrs) {
		if (attrs != null) {
			applyStyle(attrs);
		}
		text = str;
		// Null text drops the wrapped lines; other text keeps the old lines until layout runs
		// again.
		if (str == null) {
			lines = null;
		}
		invalidate();
	}

	/**
	 * The first call caches the attribute font or, failing that, the default font; applyStyle
	 * later overwrites the cache.
	 */
	public Font getFont() {
		if (font == null) {
			if (attributes != null) {
				font = attributes.font;
			}
			if (font == null) {
				font = Font.getDefaultFont();
			}
		}
		return font;
    }

	/**
	 * Draws the text; the first line starts at x, further lines start at left,
	 * and right is the edge used for right alignment.
	 */
	public void paint(int x, int y, int left, int right, Graphics buffer) {
		if (text == null) {
			return;
		}
		int oldClipX = 0;
		int oldClipY = 0;
		int oldClipWidth = 0;
		int oldClipHeight = 0;
		// The clip is saved so it can be restored after clipping to the content box, which hides
		// the scrolled-out part.
		if (scrolling && overflowing) {
			oldClipX = buffer.getClipX();
			oldClipY = buffer.getClipY();
			oldClipWidth = buffer.getClipWidth();
			oldClipHeight = buffer.getClipHeight();
			buffer.clipRect(x, y, contentWidth, contentHeight);
		}
		if (marquee != null) {
			if (scrolling && overflowing) {
				// scrollOffset is added to x, so a negative offset shifts the text left within the
				// clip.
				x += scrollOffset;
			} else if (hCentered) {
				// A centred marquee is placed at the midpoint: left 10 and right 110 give x 60.
				x = left + (right - left) / 2;
			} else if (hRight) {
				x = right;
			}
			marquee.paint(x, y, buffer);
			if (scrolling && overflowing) {
				buffer.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
			}
		} else {
			buffer.setFont(font);
			buffer.setColor(color);
			int align;
			// Rows advance by the line height plus lineGap.
			int rowHeight = getLineHeight() + lineGap;
			int horzCenter = 0;
			if (hCentered) {
				horzCenter = left + (right - left) / 2;
			}
			for (int i = 0; i < lines.length; i++) {
				String row = lines[i];
				int drawX = x;
				if (hRight) {
					drawX = right;
					align = Graphics.TOP | Graphics.RIGHT;
				} else if (hCentered) {
					drawX = horzCenter;
					align = Graphics.TOP | Graphics.HCENTER;
				} else {
					align = Graphics.TOP | Graphics.LEFT;
				}
				// Overflowing text ignores alignment and is drawn left-aligned from x plus
				// scrollOffset.
				if (overflowing) {
					align = Graphics.TOP | Graphics.LEFT;
					drawX = x + scrollOffset;
				}
				buffer.drawString(row, drawX, y, align);
				x = left;
				y += rowHeight;
			}
			if (scrolling && overflowing) {
				buffer.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
			}
		}
    }

	/**
	 * Measures with the TextLayout when one is set, so widths match marquee rendering; otherwise
	 * uses the font.
	 */
	public int getTextWidth(String text) {
		if (textLayout != null) {
			return textLayout.measureWidth(text);
		}
		return getFont().stringWidth(text);
    }

	public int getLineHeight() {
		if (textLayout != null) {
			return textLayout.getHeight();
		}
		return getFont().getHeight();
	}

	protected void layout(int firstWidth, int width) {
		// Wrapping below needs a font, so a missing one is set to the default.
		if (text != null && font == null) {
			font = Font.getDefaultFont();
		}
		if (text == null) {
			contentHeight = 0;
			contentWidth = 0;
			lines = null;
			return;
		}
		TextLayout layout = textLayout;
		if (layout != null) {
			int alignment = Graphics.LEFT;
			if (hCentered) {
				alignment = Graphics.HCENTER;
			} else if (hRight) {
				alignment = Graphics.RIGHT;
			}
			// If createLayout returns null, layout falls through to the plain-text handling below.
			marquee = layout.createLayout(text);
			if (marquee != null) {
				if (scrolling) {
					contentHeight = marquee.getHeight();
					int maxWidth = marquee.getWidth();
					// Content wider than the available width is marked overflowing; its width is
					// capped and its full width kept in overflowWidth for scrolling.
					if (maxWidth > width) {
						overflowing = true;
						overflowWidth = maxWidth;
						maxWidth = width;
						marquee.setAlign(Graphics.LEFT);
					} else {
						marquee.setAlign(alignment);
						overflowing = false;
					}
					contentWidth = maxWidth;
				} else {
					// A non-scrolling marquee wraps itself using the first-row width and the width
					// for the rows after it.
					marquee.layout(firstWidth, width, lineGap, alignment);
					contentHeight = marquee.getHeight();
					contentWidth = marquee.getWidth();
				}
				return;
			}
		}
		// Scrolling plain text is kept as one row: text 150 wide in width 100 gives contentWidth
		// 100 and overflowWidth 150.
		if (scrolling) {
			lines = new String[] { text };
			int w = getTextWidth(text);
			if (w > width) {
				overflowing = true;
				overflowWidth = w;
				truncated = false;
				w = width;
			} else {
				overflowing = false;
			}
			contentWidth = w;
			contentHeight = getLineHeight();
		} else {
			overflowing = false;
			String wrappedText[] = TextWrapper.wrapText(text, font, firstWidth, width);
			int rowHeight = getLineHeight();
			// Gaps come only between rows: 3 rows of height 12 with lineGap 2 give 3*14-2 = 40.
			contentHeight = wrappedText.length * (rowHeight + lineGap) - lineGap;
			int maxWidth = 0;
			for (int i = 0; i < wrappedText.length; i++) {
				int w = getTextWidth(wrappedText[i]);
				if (w > maxWidth) {
					maxWidth = w;
				}
			}
			contentWidth = maxWidth;
			lines = wrappedText;
		}
	}

	public void applyStyle(AttributeSet attrs) {
		super.applyStyle(attrs);
		// The font colour may come from a ValueSource.
		color = attrs.getFontColor();
		font = attrs.font;
		// Attribute 38 names a TextLayout; without it, both the layout and any cached marquee are
		// dropped, so plain text is used.
		String layout = attrs.getString(38);
		if (layout != null) {
			textLayout = TextLayout.get(layout);
		} else {
			textLayout = null;
			marquee = null;
		}
		// Key 150 holds the inverse of scrolling, so TRUE turns scrolling off; when the key is
		// absent, the previous value stays.
		Boolean scroll = attrs.getBoolean(150);
		if (scroll != null) {
			scrolling = !scroll.booleanValue();
		}
	}
}
