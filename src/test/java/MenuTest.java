/*
 * Drives the main menu through the Phone helper: selecting Practice or Options opens that screen,
 * and Exit stores the session and ends the app.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {

	@Test
	public void menuOpensPracticeAndOptions() throws Exception {
		Phone.restart();
		Phone.select((MainMenuScreen) Anchor.display.getCurrent(), "Practice");
		assertTrue(Phone.waitFor(PracticeScreen.class) instanceof PracticeScreen);
		// Each selection leaves the menu, so the app is restarted to bring the menu back before
		// the second entry is chosen.
		Phone.restart();
		Phone.select((MainMenuScreen) Anchor.display.getCurrent(), "Options");
		assertTrue(Phone.waitFor(OptionsScreen.class) instanceof OptionsScreen);
	}

	@Test
	public void exitStoresTheSessionAndEndsTheApp() throws Exception {
		Phone.restart();
		Session.currentIndex = 7;
		Phone.select((MainMenuScreen) Anchor.display.getCurrent(), "Exit");
		// Exit ended the app, so clearing the field makes the next restart launch the emulator
		// again.
		Phone.midlet = null;
		assertEquals(7, Settings.getInt("CurrentIndex"));
		Storage.close();
		assertNull(org.microemu.MIDletBridge.getMIDletContext((FCMidlet) Anchor.midlet));
	}
}
