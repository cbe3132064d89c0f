import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Starts FCMidlet once in MicroEmulator, headless in the test's JVM, and drives its screens.
 */
public class Phone {

	static FCMidlet midlet;

	/**
	 * Starts the app again, as on resume, with the session at its defaults; the menu shows.
	 */
	static FCMidlet restart() throws InterruptedException {
		if (midlet == null) {
			org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "FCMidlet"});
			midlet = (FCMidlet) Anchor.midlet;
		}
		// startApp restores the stored session, so the defaults are set after it to override what
		// was loaded.
		midlet.startApp();
		Session.fromIndex = 0;
		Session.numWords = Session.totalWords;
		Session.currentIndex = -1;
		Session.feedMethod = 1;
		Session.showFlags = 0x87;
		Session.ranges = null;
		Session.markedWords.removeAllElements();
		waitFor(MainMenuScreen.class);
		return midlet;
	}

	static PracticeScreen practice() throws InterruptedException {
		restart().startPractice();
		return (PracticeScreen) waitFor(PracticeScreen.class);
	}

	static Displayable waitFor(Class type) throws InterruptedException {
		// Polls for up to about 2 seconds. The current screen is returned even if it never became
		// the type, so callers check it.
		for (int i = 0; i < 200 && !type.isInstance(Anchor.display.getCurrent()); i++) {
			Thread.sleep(10);
		}
		return Anchor.display.getCurrent();
	}

	static void press(BaseCanvas2 canvas, int gameAction) {
		// Key codes come from the canvas's own mapping, so no device key numbers are assumed.
		int key = canvas.getKeyCode(gameAction);
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	static void command(Displayable screen, Command command) {
		((CommandListener) screen).commandAction(command, screen);
	}

	static void select(List list, String entry) {
		// If no entry matches, SELECT is still sent with the old selection.
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(entry)) {
				list.setSelectedIndex(i, true);
			}
		}
		command(list, List.SELECT_COMMAND);
	}

	/**
	 * Paints the canvas as the display does, which lays out what changed.
	 */
	static Image paint(BaseCanvas2 canvas) {
		Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
		canvas.paint(image.getGraphics());
		return image;
	}
}
