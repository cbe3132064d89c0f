/*
 * Checks the options form end to end. Each test opens it after a restart, which puts the session
 * back to its defaults, edits the fields directly, and then sends OK or Cancel through
 * Phone.command. The saved values are then checked in Session or Settings, or through a practice
 * round that follows them. Invalid input must raise an alert that leads back to the same form and
 * leaves the session as it was.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class OptionsTest {

	/**
	 * waitFor polls for up to 200 times 10 ms and returns whatever screen is current, so callers
	 * cast and check the result.
	 */
	static OptionsScreen options() throws Exception {
		Phone.restart().showOptions();
		return (OptionsScreen) Phone.waitFor(OptionsScreen.class);
	}

	@Test
	public void showsTheCurrentValuesWithTheShippedWordCount() throws Exception {
		OptionsScreen o = options();
		// The session's fromIndex is 0 after restart, yet the field reads 1, so the form shows the
		// start position one-based.
		assertEquals("1", o.feedFromField.getText());
		// restart sets numWords to Session.totalWords, which the practice counter shows as 14.
		assertEquals("14", o.numWordsField.getText());
		assertEquals(0, o.feedMethodGroup.getSelectedIndex());
		boolean[] shown = new boolean[5];
		o.displayOptions.getSelected(shown);
		assertEquals("[false, true, true, true, false]", java.util.Arrays.toString(shown));
	}

	@Test
	public void savesChangedValuesThatTheNextPracticeFollows() throws Exception {
		OptionsScreen o = options();
		o.feedFromField.setString("3");
		o.numWordsField.setString("5");
		// Selecting choice index 1 is stored as FeedMethod 2, so the stored method is the choice
		// index plus one.
		o.feedMethodGroup.setSelected(1, true);
		Phone.command(o, o.okCommand);
		assertTrue(Phone.waitFor(MainMenuScreen.class) instanceof MainMenuScreen);
		assertEquals(2, Settings.getInt("FeedMethod"));

		Phone.midlet.startPractice();
		PracticeScreen p = (PracticeScreen) Phone.waitFor(PracticeScreen.class);
		// A random round gives each of the five words once
		java.util.Hashtable seen = new java.util.Hashtable();
		for (int i = 0; i < 5; i++) {
			String counter = p.mainScreen.counterLabel.text;
			assertTrue(counter, counter.endsWith(" R"));
			// With feed from 3 and five words, the one-based counter must stay within 3 to 7, and
			// the " R" suffix marks the random feed.
			int n = Integer.parseInt(counter.substring(0, counter.indexOf('/')));
			assertTrue(counter, n >= 3 && n <= 7);
			// Keying the table by counter text counts distinct cards, so five entries after five
			// steps means no card came twice in the round.
			seen.put(counter, counter);
			p.handleCommand(p.nextCommand);
		}
		assertEquals(5, seen.size());
	}

	@Test
	public void onlyMarkedShowsTheMarkedWordsOrSaysThereAreNone() throws Exception {
		OptionsScreen o = options();
		Session.markedWords.addElement(new Integer(4));
		Session.markedWords.addElement(new Integer(9));
		// Checking the first display entry turns on only-marked practice, so the round cycles
		// through words 4 and 9 and then wraps.
		o.displayOptions.setSelected(0, true);
		Phone.command(o, o.okCommand);
		Phone.midlet.startPractice();
		PracticeScreen p = (PracticeScreen) Phone.waitFor(PracticeScreen.class);
		assertEquals("achieve", p.mainScreen.nameLabel.text);
		p.handleCommand(p.nextCommand);
		assertEquals("forget", p.mainScreen.nameLabel.text);
		p.handleCommand(p.nextCommand);
		assertEquals("achieve", p.mainScreen.nameLabel.text);

		// Clearing the marks while practising leaves the next step nothing to show, which raises
		// the alert.
		Session.markedWords.removeAllElements();
		p.handleCommand(p.nextCommand);
		Alert alert = (Alert) Phone.waitFor(AlertScreen.class);
		assertEquals("No marked word found!", alert.getString());
	}

	@Test
	public void refusesAnEmptyOrOutOfRangeRangeWithAnAlertThatReturns() throws Exception {
		OptionsScreen o = options();
		o.feedFromField.setString("");
		assertRefused(o, "Please specify 'Feed From'");
		o.feedFromField.setString("15");
		assertRefused(o, "Feed from must be between 1 and 14");
		o.feedFromField.setString("10");
		o.numWordsField.setString("6");
		// With 14 words and feed from 10, the cards left are 10 to 14, which is 14 - 10 + 1 = 5,
		// so asking for 6 is refused.
		assertRefused(o, "Because 'Feed from' is 10, num words must be between 1 and 5");
		// Refused input never reaches the session, which keeps the restart values.
		assertEquals(0, Session.fromIndex);
		assertEquals(14, Session.numWords);
	}

	/**
	 * Sends OK, checks the alert text, dismisses it, and requires the very same form instance to
	 * return.
	 */
	static void assertRefused(OptionsScreen o, String message) throws Exception {
		Phone.command(o, o.okCommand);
		AlertScreen alert = (AlertScreen) Phone.waitFor(AlertScreen.class);
		assertEquals(message, alert.getString());
		Phone.command(alert, Alert.DISMISS_COMMAND);
		assertSame(o, Phone.waitFor(OptionsScreen.class));
	}

	@Test
	public void cancelLeavesTheValuesAsTheyWere() throws Exception {
		OptionsScreen o = options();
		o.feedFromField.setString("4");
		o.feedMethodGroup.setSelected(1, true);
		o.displayOptions.setSelected(1, false);
		Phone.command(o, o.cancelCommand);
		assertTrue(Phone.waitFor(MainMenuScreen.class) instanceof MainMenuScreen);
		assertEquals(0, Session.fromIndex);
		// Cancel keeps the feed method at 1 and pronunciation on, even though the form's choices
		// were changed.
		assertEquals(1, Session.feedMethod);
		assertTrue(Session.isPronunciation());
	}
}
