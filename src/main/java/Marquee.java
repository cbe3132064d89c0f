import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A text in a bitmap font: charset indexes into glyphs that sit side by side in one image, broken
 * into rows at spaces and newlines.
 */
public class Marquee {

	private Image glyphs;
	private int[] chars;
	private short[] offsets;
	private byte[] widths;
	private int height;
	private int spaceIndex;
	private int spacing;

	// Each row is {first char, end char, width in pixels}
	private Vector rows = new Vector();
	private int width;
	private int lineGap;
	private int align = Graphics.LEFT;

	/**
	 * chars holds charset indexes, -1 for a character the font lacks and -2 for a newline.
	 */
	public Marquee(Image glyphs, int[] chars, short[] offsets, byte[] widths, int height,
			int spaceIndex, int spacing) {
		this.glyphs = glyphs;
		this.chars = chars;
		this.offsets = offsets;
		this.widths = widths;
		this.height = height;
		this.spaceIndex = spaceIndex;
		this.spacing = spacing;
		// Starts with no width limit, so rows break only at newlines until layout is called again.
		layout(0, 0, 0, Graphics.LEFT);
	}

	private int advance(int c) {
		// Negative codes, a missing character or a newline, take no width.
		return c < 0 ? 0 : widths[c] + spacing;
	}

	/**
	 * Breaks the text into rows: the first at most firstWidth wide, the others at most width; a
	 * width of zero or less breaks only at newlines. A word wider than a row is cut.
	 */
	public void layout(int firstWidth, int width, int lineGap, int alignment) {
		this.lineGap = lineGap;
		this.align = alignment;
		// Rows and the widest width are rebuilt from scratch on each layout.
		rows.removeAllElements();
		this.width = 0;
		int limit = firstWidth;
		int start = 0;
		int rowWidth = 0;
		int lastSpace = -1;
		for (int i = 0; i < chars.length; i++) {
			int c = chars[i];
			// i > start keeps at least one character in a row, so a glyph wider than the limit
			// still fits alone.
			boolean full = limit > 0 && i > start && rowWidth + advance(c) > limit;
			// A newline, or a space where the row is full, ends the row and is dropped
			if (c == -2 || full && c == spaceIndex) {
				addRow(start, i, rowWidth);
				start = i + 1;
				rowWidth = 0;
				lastSpace = -1;
				limit = width;
				continue;
			}
			if (full) {
				// Breaks after the row's last space; with none past start, cuts the word at i. "ab
				// cd" full at d gives row "ab".
				int end = lastSpace > start ? lastSpace : i;
				addRow(start, end, measure(start, end));
				// The space at the break is dropped; a cut word continues at i.
				start = end == i ? i : end + 1;
				// Width carried into the new row, from its start up to i.
				rowWidth = measure(start, i);
				lastSpace = -1;
				limit = width;
			}
			if (c == spaceIndex) {
				lastSpace = i;
			}
			rowWidth += advance(c);
		}
		// A trailing newline adds an empty last row, so "ab\n" gives two rows; empty text gives
		// none.
		if (start < chars.length || chars.length > 0 && chars[chars.length - 1] == -2) {
			addRow(start, chars.length, rowWidth);
		}
	}

	private int measure(int start, int end) {
		int w = 0;
		for (int i = start; i < end; i++) {
			w += advance(chars[i]);
		}
		return w;
	}

	private void addRow(int start, int end, int rowWidth) {
		rows.addElement(new int[] { start, end, rowWidth });
		width = Math.max(width, rowWidth);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		if (rows.size() == 0) {
			return 0;
		}
		// Gaps lie only between rows: 3 rows of height 10 with a gap of 2 give 34.
		return rows.size() * (height + lineGap) - lineGap;
	}

	public void setAlign(int alignment) {
		align = alignment;
	}

	/**
	 * Draws the rows from y down; x is their left edge, centre or right edge by the alignment.
	 */
	public void paint(int x, int y, Graphics g) {
		for (int r = 0; r < rows.size(); r++) {
			int[] row = (int[]) rows.elementAt(r);
			int drawX = x;
			if (align == Graphics.HCENTER) {
				// row[2] is the row's width, so centring shifts left by half of it.
				drawX = x - row[2] / 2;
			} else if (align == Graphics.RIGHT) {
				drawX = x - row[2];
			}
			for (int i = row[0]; i < row[1]; i++) {
				int c = chars[i];
				if (c >= 0) {
					// Copies the glyph's strip from the font image at its offset.
					g.drawRegion(glyphs, offsets[c], 0, widths[c], height, 0, drawX, y,
							Graphics.TOP | Graphics.LEFT);
				}
				// Advance includes spacing and is 0 for missing characters, which draw nothing.
				drawX += advance(c);
			}
			y += height + lineGap;
		}
	}
}
