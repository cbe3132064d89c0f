/*
 * Loads a bitmap font from a resource on first use, then maps text to glyph indices for a Marquee
 * or measures its width. get keeps one instance per path. createLayout, measureWidth and getHeight
 * each call load while the glyph image is missing and return null or -1 if it is still missing, so
 * a failed load is retried on the next call.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class TextLayout {
	
	private static Hashtable fontCache = new Hashtable();

	private Image glyphImage;
	private String resourcePath;
	private boolean caseSensitive;
	private String charset;
	private short[] charOffsets;
	private byte[] charWidths;
	private int imageHeight;
	private int spaceIndex;

	private TextLayout(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	// Reads the bitmap font: case flag, charset, one width per character, then the glyph image
	private void load() {
		InputStream in = null;
		try {
			in = getClass().getResourceAsStream(resourcePath);
			if (in == null) {
				return;
			}

			DataInputStream stream = new DataInputStream(in);
			this.caseSensitive = stream.readBoolean();

			String set = stream.readUTF();
			this.charset = set;

			
			// This is -1 when the charset contains no space.
			this.spaceIndex = set.indexOf(' ');
			
			
			
			int cnt = set.length();
			this.charWidths = new byte[cnt];
			this.charOffsets = new short[cnt];
			// Offsets are running sums of the widths: widths 3, 5 and 4 give offsets 0, 3 and 8
			// into the glyph strip.
			short offset = 0;
			for (int i = 0; i < cnt; ++i) {
				byte width = stream.readByte();
				charWidths[i] = width;
				charOffsets[i] = offset;
				offset += width;
			}

			// The image bytes follow the widths in the same stream. DataInputStream adds no
			// buffering, so in is positioned just after the last width.
			this.glyphImage = Image.createImage(in);

			this.imageHeight = glyphImage.getHeight();
			// Cleared only after a successful load, which sets glyphImage so load is not called
			// again.
			this.resourcePath = null;
		} catch (IOException ex) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex1) {
				}
			}
		}
	}

	public Marquee createLayout(String text) {
		if (this.glyphImage == null) {
			load();
			if (glyphImage == null) {
				return null;
			}
		}
		if (!caseSensitive) {
			text = text.toLowerCase();
		}

		int cnt = text.length();
		int[] chars = new int[cnt];
		for (int i = cnt - 1; i >= 0; --i) {
			char ch = text.charAt(i);
			if (ch != '\n') {
				// -1 marks a character missing from the charset, and -2 marks a line break.
				chars[i] = charset.indexOf(ch);
			} else {
				chars[i] = -2;
			}
		}
		return new Marquee(this.glyphImage, chars, this.charOffsets,
				this.charWidths, this.imageHeight, this.spaceIndex,1);
	}

	public static TextLayout get(String url) {
		TextLayout font = (TextLayout) fontCache.get(url);
		if (font == null) {
			font = new TextLayout(url);
			fontCache.put(url, font);
		}
		return font;
	}

	public int measureWidth(String text) {
		if (this.glyphImage == null) {
			load();
			if (glyphImage == null) {
				return -1;
			}
		}

		if (!caseSensitive) {
			text = text.toLowerCase();
		}
		int l = 0;
		for (int i = 0; i < text.length(); ++i) {
			char ch = text.charAt(i);
			
			// A character not found in the charset adds nothing to the width.
			for (int j = 0; j < charset.length(); ++j) {
				if (charset.charAt(j) == ch) {
					l += charWidths[j];
					break;
				}
			}
		}

		return l;
	}

	public int getHeight() {
		if (this.glyphImage == null) {
			load();
			if (glyphImage == null) {
				return -1;
			}
		}

		return this.imageHeight;
	}
}
