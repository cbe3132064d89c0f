/*
 * Checks that options and marks are stored and then read back. destroyApp and storeSessionInfo
 * write the session, while startApp and loadSessionInfo restore it. Missing settings read back as
 * 0 or null, and language files load into a table, with a missing file throwing IOException.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Hashtable;

import org.junit.Test;

public class SessionTest {

	@Test
	public void optionsAndMarksSurviveTheNextStart() throws Exception {
		Phone.restart();
		Session.fromIndex = 3;
		Session.numWords = 4;
		Session.feedMethod = 2;
		Session.historySize = 5;
		Session.setOnlyMarked(true);
		Session.markedWords.addElement(new Integer(6));
		// destroyApp stores the session, and the two fields are then cleared so that the asserts
		// can only pass if startApp reads the values back.
		Phone.midlet.destroyApp(true);

		Session.fromIndex = 0;
		Session.markedWords.removeAllElements();
		Phone.midlet.startApp();
		assertEquals(3, Session.fromIndex);
		assertEquals(4, Session.numWords);
		assertEquals(2, Session.feedMethod);
		assertEquals(5, Session.historySize);
		assertTrue(Session.isOnlyMarked());
		// Pronunciation was never set here, so this checks that the restart default survives the
		// store and reload as well.
		assertTrue(Session.isPronunciation());
		assertEquals("[6]", Session.markedWords.toString());
	}

	@Test
	public void unmarkingEveryWordIsStoredToo() throws Exception {
		Phone.restart();
		Session.markedWords.addElement(new Integer(2));
		Session.storeSessionInfo();
		// Storing an empty mark list must overwrite the earlier list, otherwise the reload would
		// bring back index 2.
		Session.markedWords.removeAllElements();
		Session.storeSessionInfo();
		Session.loadSessionInfo();
		assertEquals(0, Session.markedWords.size());
	}

	@Test
	public void missingSettingsReadAsNothing() throws Exception {
		Phone.restart();
		// An absent key reads as 0 for an int and null for an array, rather than throwing.
		assertEquals(0, Settings.getInt("NoSuchKey"));
		assertNull(Settings.getIntArray("NoSuchKey"));
	}

	@Test
	public void readsALanguageFileAndRefusesAMissingOne() throws Exception {
		Hashtable table = new Hashtable();
		LanguageLoader.load(table, "/lang.test");
		assertEquals("Tiếng Việt", table.get("language"));
		assertEquals("Options", table.get("options"));
		try {
			// A missing language resource must throw IOException, so reaching fail means it was
			// silently accepted.
			LanguageLoader.load(table, "/lang.none");
			fail();
		} catch (IOException expected) {
		}
	}
}
