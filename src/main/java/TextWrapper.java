import javax.microedition.lcdui.Font;

/**
 * Utility routines to break a string into rows based on line length.
 */
public final class TextWrapper {

	/** Unlike String#split(String), this cannot handle a regular expression */
	public static String[] split(String source, char sep) {
		char[] chars = source.toCharArray();
		int previ = 0;
		CommandSet substrs = null;
		String[] result = null;
		// Adjacent separators give empty strings, and a trailing separator gives an empty last
		// element.
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == sep) {
				if (substrs == null) {
					substrs = new CommandSet();
				}
				substrs.add(new String(chars, previ, i - previ));
				previ = i + 1;
			}
		}
		if (substrs == null) {
			result = new String[] {source};
		} else {
			substrs.add(new String(chars, previ, chars.length - previ));
			result = (String[]) substrs.toArray(new String[substrs.size()]);
		}
		return result;
	}
	
	/**
	 * Splits the passed string into separate lines. The first line may have a
	 * different width than the following ones. Current implementation does not
	 * perform hyphenization.
	 * 
	 * @param str original string
	 * @param f font to use
	 * @param inputWidth width of the first line in pixels
	 * @param maxWidth width of the other lines in pixels
	 */
	public static String[] wrapText(String str, Font f, int inputWidth, int maxWidth) {
		// A width of zero or less means no wrapping; the whole string comes back as one row.
		if (inputWidth <= 0 || maxWidth <= 0) {
			return new String[] {str};
		}
		int width = inputWidth;
		int strWidth = f.stringWidth(str);
		boolean hasCR = str.indexOf('\n') != -1;
		if (strWidth <= width && !hasCR) {
			// Only one row
			return new String[] {str};
		}
		CommandSet substrs = new CommandSet();
		if (!hasCR) {
			wrapLine(str, f, strWidth, width, maxWidth, substrs);
		} else {
			// Now check each line
			char[] chars = str.toCharArray();
			int previ = 0;
			int cnt = 0;
			char prevc = ' ';
			int start = 0;
			for (int i = 0; i < chars.length; i++) {
				char c = chars[i];
				prevc = c;
				boolean crlf = false;
				// CR followed by LF is taken as one line break; the LF is skipped further down.
				if (c == '\r' && i < chars.length - 1) {
					if (chars[i+1] == '\n') {
						crlf = true;
					}
				}
				if (c == '\n' || i == chars.length - 1 || crlf) {
					cnt++;
					String str2 = null;
					// The last character ends the final row and is kept in it, unlike a newline,
					// which is dropped.
					if (i == chars.length - 1 && c != '\n') {
						str2 = new String(chars, previ, i+1-previ);
					} else {
						str2 = new String(chars, previ, i-previ);
					}
					int width2 = f.stringWidth(str2);
					if (width2 <= width) {
						substrs.add(str2);
					} else {
						wrapLine(str2, f, width2, width, maxWidth, substrs);
					}
					// Only the first row uses inputWidth; every later row uses maxWidth.
					width = maxWidth;
					if (crlf) {
						i++;
					}
					start = i + 1;
					previ = start;
				}
			}
			// A string ending in a newline gets an empty last row.
			if (cnt > 0 && prevc == '\n') {
				// Trailing newline gives an empty last row
				substrs.add("");
			}
		}
		return (String[]) substrs.toArray(new String[substrs.size()]);
	}

	/**
	 * Wraps lines not delimited by newlines in the source text.
	 */
	public static void wrapLine(String str, Font f, int strWidth, int width, int maxWidth, CommandSet substrs) {
		char[] chars = str.toCharArray();
		int previ = 0;
		int prevWS = -1;
		int prevWSWidth = 0;
		int lineWidth = 0;
		for (int i = 0; i < chars.length; i++) {
			int cwidth = f.charWidth(chars[i]);
			char c = chars[i];
			lineWidth += cwidth;
			if (c == '\n') {
				substrs.add(new String(chars, previ, i-previ));
				// restart
				lineWidth = 0;
				previ = i + 1;
				width = maxWidth;
				prevWS = -1;
			} else if (lineWidth > width && i > 0) {
				if (c == ' ' || c == '\t') {
					substrs.add(new String(chars, previ, i-previ));
					// restart
					previ = i + 1;
					prevWS = -1;
					lineWidth = 0;
				} else {
					if (prevWS == -1) {
						// A word with no space is cut before the overflowing character, keeping at
						// least one character in the row.
						if (i > previ + 1) {
							i--;
						}
						substrs.add(new String(chars, previ, i-previ));
						// restart
						previ = i;
						// The new row starts with the character at previ, which the loop has passed.
						lineWidth = f.charWidth(chars[previ]);
					} else {
						// break at the last whitespace
						lineWidth -= prevWSWidth;
						substrs.add(new String(chars, previ, prevWS-previ));
						// restart
						previ = prevWS + 1; // skip whitespace
						prevWS = -1;
					}
				}
				width = maxWidth;
			} else if (c == ' ' || c == '\t') {
				prevWS = i;
				prevWSWidth = lineWidth;
			}
		}
		substrs.add(new String(chars, previ, chars.length-previ));
	}
}
