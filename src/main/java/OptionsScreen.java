/*
 * Options form that shows the current Session settings as check boxes, number fields and a
 * feed-method choice. On OK it validates the entries, writes them back to Session, stores them
 * with storeSessionInfo and returns to the main menu. A validation error shows an alert and keeps
 * the form open; any other command returns to the main menu without saving.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class OptionsScreen extends BaseForm implements CommandListener {

	FCMidlet midlet;

	OptionGroup displayOptions;
	NumberField feedFromField;
	NumberField numWordsField;
	NumberField historySizeField;
	OptionGroup feedMethodGroup;

	Command okCommand;
	Command cancelCommand;

	public OptionsScreen(FCMidlet midlet) {
		super("Options");
		this.midlet = midlet;

		displayOptions = new OptionGroup("Showing", Choice.MULTIPLE,
				Anchor.choiceContainerStyle);
		displayOptions.addOption("Only marked words", null, Anchor.choiceItemStyle);
		displayOptions.addOption("Pronunciation", null, Anchor.choiceItemStyle);
		displayOptions.addOption("English explanation", null, Anchor.choiceItemStyle);
		displayOptions.addOption("Vietnamese explanation", null, Anchor.choiceItemStyle);
		displayOptions.addOption("Don't hide explanation", null, Anchor.choiceItemStyle);
		// Check-box indices 0 to 4 must stay in the same order as in saveOptions, which reads them
		// back by index.
		displayOptions.setSelected(0, Session.isOnlyMarked());
		displayOptions.setSelected(1, Session.isPronunciation());
		displayOptions.setSelected(2, Session.isEnglishExplanation());
		displayOptions.setSelected(3, Session.isVietnameseExplanation());
		displayOptions.setSelected(4, Session.isDontHide());
		addItem(displayOptions);

		// The field shows the 1-based position of fromIndex. Its text limit is the digit count of
		// totalWords, so with 1500 words at most four digits fit.
		feedFromField = new NumberField("Feed from:", String
				.valueOf(Session.fromIndex + 1), String.valueOf(
				Session.totalWords).length(), TextField.NUMERIC, Anchor.optionTextFieldStyle);

		numWordsField = new NumberField("Num words:", String
				.valueOf(Session.numWords), String.valueOf(Session.totalWords)
				.length(), TextField.NUMERIC, Anchor.optionTextFieldStyle);

		// History size is limited to two digits.
		historySizeField = new NumberField("History size:", String
				.valueOf(Session.historySize), 2, TextField.NUMERIC, Anchor.optionTextFieldStyle);

		addItem(feedFromField);
		addItem(numWordsField);
		addItem(historySizeField);

		feedMethodGroup = new OptionGroup("Feed method",
				Choice.EXCLUSIVE, Anchor.choiceContainerStyle);
		feedMethodGroup.addOption("Sequential feed", null, Anchor.choiceItemStyle);
		feedMethodGroup.addOption("Random feed", null, Anchor.choiceItemStyle);
		// feedMethod 1 selects option 0 (sequential) and 2 selects option 1 (random).
		feedMethodGroup.setSelected(Session.feedMethod - 1, true);
		addItem(feedMethodGroup);

		okCommand = new Command("OK", Command.OK, 1);
		cancelCommand = new Command("Cancel", Command.CANCEL, 1);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == okCommand) {
			saveOptions();
		} else {
			midlet.showMainMenu();
		}
	}

	/**
	 * Validates in order and stops at the first error with an alert over this form. Session is
	 * changed only after the feed-from and word-count checks pass.
	 */
	protected void saveOptions() {
		String feedFrom = feedFromField.getText();
		if (feedFrom.length() == 0) {
			midlet.showErrorAlert("Please specify 'Feed From'", this);
			return;
		}

		String numWords = numWordsField.getText();
		if (numWords.length() == 0) {
			midlet.showErrorAlert("Please specify 'Num words'", this);
			return;
		}

		int feedF = Integer.parseInt(feedFrom);
		if (feedF > Session.totalWords || feedF < 1) {
			midlet.showErrorAlert("Feed from must be between 1 and "
					+ Session.totalWords, this);
			return;
		}
		int numW = Integer.parseInt(numWords);
		// Feed from plus count must not go past the last word: with 100 words and feed from 91, up
		// to 10 words are accepted, since 91 + 10 = 101.
		if (numW <= 0 || feedF + numW > Session.totalWords + 1) {
			midlet.showErrorAlert("Because 'Feed from' is " + feedF
					+ ", num words must be between 1 and "
					+ (Session.totalWords - feedF + 1), this);
			return;
		}

		// An empty or non-positive history size keeps the current Session value.
		int history = 0;
		if (historySizeField.getText().length() > 0) {
			history = Integer.parseInt(historySizeField.getText());
			if (history > 0) {
				Session.historySize = history;
			}
		}

		Session.fromIndex = feedF - 1;
		// currentIndex is set one before the first word, for example -1 for feed from 1.
		Session.currentIndex = feedF - 2;
		Session.numWords = numW;
		Session.feedMethod = feedMethodGroup.getSelectedIndex() + 1;

		boolean[] selectedOptions = new boolean[displayOptions.size()];
		displayOptions.getSelected(selectedOptions);
		Session.setOnlyMarked(selectedOptions[0]);
		Session.setPronunciation(selectedOptions[1]);
		Session.setEnglishExplanation(selectedOptions[2]);
		Session.setVietnameseExplanation(selectedOptions[3]);
		Session.setDontHide(selectedOptions[4]);

		Session.storeSessionInfo();

		midlet.showMainMenu();
	}

	public void showOptions() {
		Anchor.setScreen(Display.getDisplay(midlet), this);
	}

}
