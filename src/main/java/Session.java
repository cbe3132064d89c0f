/*
 * Static holder for the session's settings, marked words and recent-word history. The static
 * initializer loads saved values through Settings and reads the word count from Storage when the
 * class is first used; storeSessionInfo writes the settings back. Display options share the bit
 * field showFlags. History keeps an ordered list of word ids plus a table from id to parsed line.
 */
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class Session {
	public static Range[] ranges = null;
	public static int fromIndex = 0;
	public static int numWords = 0;
	public static int currentIndex = 0;
	public static int feedMethod = 2;
	public static int showFlags = 7;
	public static int historySize = 10;
	public static int totalWords = 0;
	public static int[] markedWordIds = null;
	public static Vector markedWords = new Vector();
	private static Vector historyIds = new Vector();
	private static Hashtable historyCache = new Hashtable();

	static {
		// Load failures, including Errors, are logged rather than thrown, so class initialization
		// still completes.
		try {
			Log.log("Session initializing");
			loadSessionInfo();
			totalWords = Storage.getWordCount();
		} catch (Exception e) {
			Log.log("Session", e);
		} catch (Error e) {
			Log.log(e.getMessage());
		}
	}

	public static void storeSessionInfo() {
		try {
			Log.log("storeSessionInfo called");
			Settings.put("FromIndex", String.valueOf(fromIndex));
			Settings.put("NumWords", String.valueOf(numWords));
			Settings.put("CurrentIndex", String.valueOf(currentIndex));
			Settings.put("FeedMethod", String.valueOf(feedMethod));
			// bit 0x80 marks the flags as stored
			Settings.put("Showing", String.valueOf(showFlags | 0x80));
			Settings.put("HistorySize", String.valueOf(historySize));
			// Marked ids are copied from the Integer vector into an int array for Settings.put.
			markedWordIds = new int[markedWords.size()];

			for (int i = 0; i < markedWords.size(); ++i) {
				markedWordIds[i] = ((Integer) markedWords.elementAt(i))
						.intValue();
			}

			Settings.put("MarkedWords", markedWordIds);

		} catch (Exception e) {
			Log.log("storeSessionInfo", e);
		} catch (Error e) {
		}
	}

	public static void loadSessionInfo() throws IOException {
		totalWords = Storage.getWordCount();
		fromIndex = Settings.getInt("FromIndex");
		numWords = Settings.getInt("NumWords");
		// Saved zero values fall back: numWords to totalWords, feedMethod to 1, and historySize
		// (also when negative) to 10.
		if (numWords == 0) {
			numWords = totalWords;
		}
		currentIndex = Settings.getInt("CurrentIndex");
		feedMethod = Settings.getInt("FeedMethod");
		if (feedMethod == 0) {
			feedMethod = 1;
		}
		showFlags = Settings.getInt("Showing");
		// Flags saved without the 0x80 marker are replaced by 7, which turns on pronunciation and
		// both explanations.
		if ((showFlags & 0x80) == 0) {
			showFlags = 7;
		}
		historySize = Settings.getInt("HistorySize");
		if (historySize <= 0) {
			historySize = 10;
		}
		markedWordIds = Settings.getIntArray("MarkedWords");
		markedWords.removeAllElements();
		if (markedWordIds != null) {
			for (int i = 0; i < markedWordIds.length; ++i) {
				markedWords.addElement(new Integer(markedWordIds[i]));
			}
		}
	}

	public static boolean isPronunciation() {
		return (showFlags & 0x1) != 0;
	}

	/**
	 * Setters clear a bit by masking with the low byte minus that bit; for example, showFlags 7
	 * with setEnglishExplanation(false) gives 7 & 253 = 5.
	 */
	public static void setPronunciation(boolean show) {
		if (show) {
			showFlags |= 1;
		} else {
			showFlags &= 254;
		}
	}

	public static boolean isEnglishExplanation() {
		return (showFlags & 0x2) != 0;
	}

	public static void setEnglishExplanation(boolean show) {
		if (show) {
			showFlags |= 2;
		} else {
			showFlags &= 253;
		}
	}

	public static boolean isVietnameseExplanation() {
		return (showFlags & 0x4) != 0;
	}

	public static void setVietnameseExplanation(boolean show) {
		if (show) {
			showFlags |= 4;
		} else {
			showFlags &= 251;
		}
	}

	public static boolean isDontHide() {
		return (showFlags & 0x8) != 0;
	}

	public static void setDontHide(boolean show) {
		if (show) {
			showFlags |= 8;
		} else {
			showFlags &= 247;
		}
	}

	public static boolean isOnlyMarked() {
		return (showFlags & 0x10) != 0;
	}

	public static void setOnlyMarked(boolean show) {
		if (show) {
			showFlags |= 16;
		} else {
			showFlags &= 239;
		}
	}

	/**
	 * Vector.contains compares with equals, so a fresh Integer finds a stored id of the same
	 * value.
	 */
	public static boolean isMarked(ParsedLine word) {
		Integer wordId = new Integer(word.index);
		return markedWords.contains(wordId);
	}

	public static void toggleMarked(ParsedLine word) {
		if (!isMarked(word)) {
			Integer wordId = new Integer(word.index);
			markedWords.addElement(wordId);
		} else {
			removeMarked(word);
		}
	}

	public static void removeMarked(ParsedLine word) {
		Integer wordId = new Integer(word.index);
		markedWords.removeElement(wordId);
	}

	/**
	 * Returns the number of history entries held, not the configured limit historySize.
	 */
	public static int getHistorySize() {
		return historyIds.size();
	}

	/**
	 * Appends the word and drops the oldest entry once the count exceeds historySize. The cached
	 * line stays when the same id still appears later: with limit 2, adding A, B, A leaves B, A
	 * and keeps A cached.
	 */
	public static void addToHistory(ParsedLine word) {
		Integer wordId = new Integer(word.index);
		historyIds.addElement(wordId);
		historyCache.put(wordId, word);
		if (historyIds.size() > historySize) {
			Integer id = (Integer) historyIds.elementAt(0);
			historyIds.removeElementAt(0);
			if (!historyIds.contains(id)) {
				historyCache.remove(id);
			}
		}
	}

	/**
	 * Index 0 is the oldest entry; an index outside the list makes elementAt throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static ParsedLine getHistoryItem(int index) {
		Integer wordId = (Integer) historyIds.elementAt(index);
		return (ParsedLine) historyCache.get(wordId);
	}

}
