/*
 * Starts the flash-card program. startApp publishes the Display and MIDlet in Anchor, loads
 * session and language data, builds the main menu and practice screens once, and then shows the
 * menu. destroyApp saves session info before it closes storage.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class FCMidlet extends MIDlet {

    MainMenuScreen navigator;
    PracticeScreen practiceScreen = null;

    protected void startApp() {
        Anchor.display = Display.getDisplay(this);
        Anchor.midlet = this;
        // Resources load before either screen is constructed.
        loadResources();
        navigator = new MainMenuScreen(this);
        practiceScreen = new PracticeScreen(this);
        showMainMenu();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        Session.storeSessionInfo();
        Storage.close();
    }

    public void showMainMenu() {
        navigator.show();
    }

    public void showBrowser() {
        OptionsScreen optionsScreen = new OptionsScreen(this);
        optionsScreen.showOptions();
    }
    
    public void showOptions() {
        // Clearing Session.ranges is the one difference from showBrowser, which leaves them as
        // they are.
        Session.ranges = null;
        OptionsScreen opts = new OptionsScreen(this);
        opts.showOptions();
    }

    /**
     * The alert's return screen is left unset here, so Anchor.setScreen fills it with whatever is
     * showing now.
     */
    public void showErrorAlert(String message, Displayable nextScreen) {
        AlertScreen alertScreen = new AlertScreen(
                "Flash Cards", message, null,
                AlertType.INFO);
        alertScreen.setTimeout(Alert.FOREVER);
        Anchor.setScreen(Display.getDisplay(this), alertScreen);
    }

    protected void loadResources() {
        try {
            // A failure is logged and startup continues; an Error logs only its message.
            Session.loadSessionInfo();
        } catch (Exception ex) {
            Log.error("initialize", ex);
        } catch (Error err) {
            Log.error(err.getMessage());
        }

        // Missing language files are ignored
        try {
            LanguageLoader.load(LanguageLoader.vietnamese, "/lang.vi");
        } catch (Exception ex) {
        } catch (Error err) {
        }

        // This try is separate from the Vietnamese load, so one missing file does not skip the
        // other.
        try {
            LanguageLoader.load(LanguageLoader.english, "/lang.en");
        } catch (Exception ex) {
        } catch (Error err) {
        }
    }

    public void startPractice() {
        practiceScreen.start();
    }
}
