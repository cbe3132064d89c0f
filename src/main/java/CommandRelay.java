/*
 * Passes every command fired on a displayable to BaseCanvas2.handleCommand, dropping the
 * displayable argument.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Forwards command events to the owning canvas.
 */
class CommandRelay implements CommandListener {

    private final BaseCanvas2 screen;

    CommandRelay(BaseCanvas2 screen) {
        this.screen = screen;
    }

    public void commandAction(Command command, Displayable displayable) {
        screen.handleCommand(command);
    }
}
