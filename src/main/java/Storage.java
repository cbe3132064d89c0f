import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStoreException;

/**
 * The word list, one UTF-8 line a word in the resource /words.txt, and the record store that
 * Settings writes.
 */
public class Storage {

	private static byte[] words;
	// Where each word's line starts in words
	private static int[] lineStarts;
	private static int wordCount;

	private static void open() throws IOException {
		// Reads and indexes the word list once; later calls return at once.
		if (words != null) {
			return;
		}
		InputStream in = Storage.class.getResourceAsStream("/words.txt");
		if (in == null) {
			throw new IOException("/words.txt not found");
		}
		try {
			words = readAll(in);
		} finally {
			Util.closeQuietly(in);
		}
		lineStarts = new int[16];
		wordCount = 0;
		for (int i = 0; i < words.length; i++) {
			// A line starts at byte 0 and after each newline with a byte after it: "a\nb\n" gives
			// starts 0 and 2; an empty file gives no words.
			if (i == 0 || words[i - 1] == '\n') {
				if (wordCount == lineStarts.length) {
					// Doubles the index when full: 16, 32, 64.
					int[] larger = new int[wordCount * 2];
					System.arraycopy(lineStarts, 0, larger, 0, wordCount);
					lineStarts = larger;
				}
				lineStarts[wordCount++] = i;
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		byte[] buf = new byte[4096];
		int len = 0;
		int n;
		// The buffer doubles whenever it fills, so read never gets a zero length.
		while ((n = in.read(buf, len, buf.length - len)) > 0) {
			len += n;
			if (len == buf.length) {
				byte[] larger = new byte[len * 2];
				System.arraycopy(buf, 0, larger, 0, len);
				buf = larger;
			}
		}
		// Trimmed to exactly the bytes read.
		byte[] result = new byte[len];
		System.arraycopy(buf, 0, result, 0, len);
		return result;
	}

	public static int getWordCount() throws IOException {
		open();
		return wordCount;
	}

	/**
	 * Sets the offset of the word at line.index; an index out of range throws.
	 */
	public static void load(ParsedLine line) throws IOException {
		open();
		if (line.index < 0 || line.index >= wordCount) {
			throw new IOException("No word " + line.index);
		}
		line.offset = lineStarts[line.index];
	}

	/**
	 * Reads the word's line at line.offset into its fields.
	 */
	public static void fill(ParsedLine line) throws IOException {
		open();
		// offset comes from load; the line runs to the next newline or the end.
		int start = (int) line.offset;
		int end = start;
		while (end < words.length && words[end] != '\n') {
			end++;
		}
		byte[] bytes = new byte[end - start];
		System.arraycopy(words, start, bytes, 0, bytes.length);
		line.parse(Util.decodeUtf8(bytes));
	}

	public static void close() {
		if (Settings.store != null) {
			try {
				Settings.store.closeRecordStore();
			} catch (RecordStoreException e) {
				Log.log("close", e);
			}
			// Cleared even when closing fails, so the next Settings call opens the store again.
			Settings.store = null;
		}
	}
}
