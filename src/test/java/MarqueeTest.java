/*
 * Tests the bitmap-font layout and the system-font wrapper. Row counts come from dividing a
 * Marquee's height by the font height, which holds because layout is given a line gap of 0. Row
 * limits are taken from the measured widths of sample text, so each case falls just on a break or
 * just past it. The last test checks that the two font files hold every character of the word
 * list.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class MarqueeTest {

	/**
	 * A single font, loaded once, is shared by every test.
	 */
	static TextLayout font = TextLayout.get("/MicroSS.bmf");

	static int rows(String text, int firstWidth, int width) {
		Marquee m = font.createLayout(text);
		m.layout(firstWidth, width, 0, Graphics.LEFT);
		return m.getHeight() / font.getHeight();
	}

	static int width(String text) {
		return font.createLayout(text).getWidth();
	}

	@Test
	public void breaksRowsAtSpacesAndNewlines() throws Exception {
		Phone.restart();
		assertEquals(1, rows("ab cd", width("ab cd"), width("ab cd")));
		// With one pixel less than the full width, the text breaks at the space into "ab" and
		// "cd".
		assertEquals(2, rows("ab cd", width("ab cd") - 1, width("ab cd") - 1));
		// Only the first row is narrower
		assertEquals(2, rows("ab cd ef", width("ab"), width("cd ef")));
		assertEquals(2, rows("ab\ncd", 200, 200));
		// A leading newline gives an empty first row and then "cd".
		assertEquals(2, rows("\ncd", 200, 200));
	}

	@Test
	public void cutsAWordWiderThanTheRow() throws Exception {
		Phone.restart();
		Marquee m = font.createLayout("abcdefgh");
		m.layout(width("abcd"), width("abcd"), 0, Graphics.LEFT);
		// The word is cut, giving two rows that are each no wider than "abcd".
		assertEquals(2, m.getHeight() / font.getHeight());
		assertTrue(m.getWidth() <= width("abcd"));
	}

	@Test
	public void wrapsSystemFontTextInsideTheRow() throws Exception {
		Phone.restart();
		Font f = Font.getDefaultFont();
		// A row that starts after a break at a space, and one that starts after a cut word
		assertRowsFit(f, "iW WW", f.stringWidth("iW"));
		// The second text has no spaces, so the wrapper has to cut the word itself.
		assertRowsFit(f, "iiWiiiiiiiiiii", f.stringWidth("iiW"));
	}

	static void assertRowsFit(Font f, String text, int width) {
		String[] rows = TextWrapper.wrapText(text, f, width, width);
		for (int i = 0; i < rows.length; i++) {
			assertTrue(rows[i], f.stringWidth(rows[i]) <= width);
		}
	}

	@Test
	public void theFontsHoldEveryCharacterOfTheWordList() throws Exception {
		String pronunciations = charset("/pronun.bmf");
		String explanations = charset("/MicroSS.bmf");
		BufferedReader words = new BufferedReader(new InputStreamReader(
				getClass().getResourceAsStream("/words.txt"), "UTF-8"));
		for (String line; (line = words.readLine()) != null;) {
			ParsedLine word = new ParsedLine();
			word.parse(line);
			assertCovered(pronunciations, word.pronunciation);
			// from and to are checked against the explanation font, and the pronunciation is
			// checked against its own font.
			assertCovered(explanations, word.from + word.to);
		}
	}

	static String charset(String path) throws Exception {
		InputStream in = MarqueeTest.class.getResourceAsStream(path);
		DataInputStream data = new DataInputStream(in);
		// The charset string follows a leading boolean, so that boolean is read and dropped.
		data.readBoolean();
		return data.readUTF();
	}

	static void assertCovered(String charset, String text) {
		for (int i = 0; i < text.length(); i++) {
			assertTrue(text, charset.indexOf(text.charAt(i)) >= 0);
		}
	}
}
