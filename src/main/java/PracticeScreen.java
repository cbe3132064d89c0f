/*
 * The flash-card screen is a BaseCanvas2 whose scroll panel is a MainScreen, and it has a command
 * for each card action. The screen listens to its own commands and hands each one to mainScreen,
 * except Back, which returns to the main menu. start makes the screen current and then asks
 * mainScreen for the next card.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The flash card screen: a MainScreen on a BaseCanvas2, with commands that step through the
 * cards. LEFT and RIGHT step too, UP and DOWN scroll.
 */
public class PracticeScreen extends BaseCanvas2 implements CommandListener {

	FCMidlet midlet;
	MainScreen mainScreen;

	Command nextCommand = new Command("Next", Command.SCREEN, 1);
	Command previousCommand = new Command("Previous", Command.SCREEN, 2);
	Command firstCommand = new Command("First", Command.SCREEN, 3);
	Command lastCommand = new Command("Last", Command.SCREEN, 4);
	Command markCommand = new Command("Mark", Command.SCREEN, 5);
	Command explainCommand = new Command("Explain", Command.SCREEN, 6);
	Command backCommand = new Command("Back", Command.BACK, 1);

	public PracticeScreen(FCMidlet midlet) {
		super("Flash Cards", Anchor.flashCardScreenStyle, false);
		this.midlet = midlet;
		mainScreen = new MainScreen(midlet, Anchor.flashCardScreenStyle);
		// Item.invalidate reaches the panel through owner.scrollPanel and repaints through owner,
		// so the panel and the owner link are both needed.
		scrollPanel = mainScreen;
		scrollPanel.owner = this;
		addCommand(nextCommand);
		addCommand(previousCommand);
		addCommand(firstCommand);
		addCommand(lastCommand);
		addCommand(markCommand);
		addCommand(explainCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void start() {
		Anchor.setScreen(Display.getDisplay(midlet), this);
		// The screen is made current before the first card is requested.
		mainScreen.showNext();
	}

	/**
	 * Clears the style's margins, which BaseCanvas2 leaves unpainted, before it paints.
	 */
	public void paint(Graphics g) {
		// The whole canvas is filled white first, so the margins left unpainted by the base paint
		// show white.
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paint(g);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == nextCommand) {
			mainScreen.showNext();
		} else if (command == previousCommand) {
			mainScreen.showPrevious();
		} else if (command == firstCommand) {
			mainScreen.showFirst();
		} else if (command == lastCommand) {
			mainScreen.showLast();
		} else if (command == markCommand) {
			mainScreen.markCurrent();
		} else if (command == explainCommand) {
			// Explain goes to updateDetail on the main screen.
			mainScreen.updateDetail();
		} else if (command == backCommand) {
			midlet.showMainMenu();
		}
	}
}
