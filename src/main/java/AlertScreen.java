/*
 * An alert that is its own command listener and puts returnScreen on Anchor.display when any of
 * its commands is chosen.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * An alert that shows returnScreen when it is dismissed.
 */
public class AlertScreen extends Alert implements CommandListener {

	/**
	 * Has to be set before the alert is dismissed.
	 */
	public Displayable returnScreen;

	public AlertScreen(String title, String text, Image image, AlertType type) {
		super(title, text, image, type);
		setCommandListener(this);
	}

	/**
	 * Every command leads back to returnScreen, whichever it is.
	 */
	public void commandAction(Command command, Displayable displayable) {
		Anchor.display.setCurrent(returnScreen);
	}
}
