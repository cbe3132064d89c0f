/*
 * The start menu is an implicit MIDP list that handles its own selections: Practice starts
 * practice, Options shows the options screen, and any other choice ends the application.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The start menu: Practice, Options and Exit.
 */
public class MainMenuScreen extends List implements CommandListener {

	FCMidlet midlet;

	public MainMenuScreen(FCMidlet midlet) {
		super("Flash Cards", Choice.IMPLICIT);
		this.midlet = midlet;
		append("Practice", null);
		append("Options", null);
		append("Exit", null);
		setCommandListener(this);
	}

	public void show() {
		Anchor.setScreen(Display.getDisplay(midlet), this);
	}

	public void commandAction(Command command, Displayable displayable) {
		// Only the list's select command acts, and all other commands are ignored.
		if (command != SELECT_COMMAND) {
			return;
		}
		switch (getSelectedIndex()) {
		case 0:
			midlet.startPractice();
			break;
		case 1:
			midlet.showOptions();
			break;
		// Exit, at index 2, and any other index end up here.
		default:
			// The session is stored before the application ends
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
		}
	}
}
