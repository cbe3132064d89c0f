import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Main flash card screen: shows a counter, the word, its pronunciation and its
 * details, and steps through the words and the viewing history.
 */
public class MainScreen extends Page {

	// The midlet
	FCMidlet midlet = null;

	// Item to store the current info
	TextItem counterLabel = null;
	TextItem nameLabel = null;
	TextItem pronunciationLabel = null;
	TextItem detailLabel = null;

	// The current content (the user is viewing)
	ParsedLine current = new ParsedLine();

	Random random = new Random();

	int shuffleIndex = 0;

	// The last marked word
	int markedIndex = -1;

	// History tracking
	boolean historyMode = false;
	int historyIndex = -1;

	/**
	 * The constructor.
	 * @param m The midlet.
	 */
	public MainScreen (FCMidlet m, AttributeSet attributeSet) {
		super(false, attributeSet);

		midlet = m;

		// Label to show the current word
		counterLabel = new TextItem("", "", Anchor.fcTitleStyle);
		// Label to show the word info
		nameLabel = new TextItem("", "", Anchor.fcWordStyle);
		pronunciationLabel = new TextItem("", "", Anchor.fcPronunciationStyle);
		detailLabel = new TextItem("", "", Anchor.fcExplanationStyle);

		// Add items to the form
		add(counterLabel);
		add(nameLabel);
		add(pronunciationLabel);
		add(detailLabel);

		return;
	}

	/**
	 * Show the next content.
	 */
	public void showNext () {
		if (Session.numWords <= 0) {
			midlet.showMainMenu();
			return;
		}

		// If there are history
		if (historyMode) {
			// Keeps the index at -1 or higher so the increment lands at 0 or later.
			if (historyIndex < -1) {
				historyIndex = -1;
			}
			historyIndex++;

			// If still in range, show the history item
			if (historyIndex < Session.getHistorySize()) {
				current = Session.getHistoryItem(historyIndex);
				refreshLabels();
				return;
			}

			// Leaving the end of the history falls through to selecting a new word.
			historyMode = false;
		}

		// Only show the marked (important) words...
		if (Session.isOnlyMarked()) {
			// Should have the marked words at this time
			if (Session.markedWords.size() == 0) {
				midlet.showErrorAlert("No marked word found!", Display.getDisplay(midlet).getCurrent());
				return;
			}

			// Shuffle display
			if (Session.feedMethod == 2) {
				// A new shuffle order is drawn when none exists, the current one is used up or it no
				// longer fits the marked list, so each word comes once per round.
				if (Session.ranges == null || shuffleIndex >= Session.markedWords.size()
					|| Session.ranges.length != Session.markedWords.size()) {
					Session.ranges = Util.shuffledRanges(Session.markedWords.size());
					shuffleIndex = 0;
				}
				Session.currentIndex = ((Integer)Session.markedWords.elementAt(Session.ranges[shuffleIndex++].start)).intValue();
			} else {
				markedIndex++;

				if (markedIndex >= Session.markedWords.size()) {
					markedIndex = 0;
				}

				Session.currentIndex = ((Integer)Session.markedWords.elementAt(markedIndex)).intValue();
			}
		} else {
			// Shuffle ?
			if (Session.feedMethod == 2) {
				if (Session.ranges == null || shuffleIndex >= Session.numWords) {
					Session.ranges = Util.shuffledRanges(Session.numWords);

					shuffleIndex = 0;
				}

				// Shuffle positions are offsets from fromIndex within the chosen numWords.
				Session.currentIndex = Session.fromIndex + Session.ranges[shuffleIndex++].start;
			} else {
				if (Session.currentIndex < Session.fromIndex - 1) {
					Session.currentIndex = Session.fromIndex - 1;
				}

				// Step to the next word
				Session.currentIndex++;

				// Out of range, start from the first word
				if (Session.currentIndex >= Session.fromIndex + Session.numWords
					|| Session.currentIndex >= Session.totalWords) {
					Session.currentIndex = Session.fromIndex;
				}
			}
		}

		ParsedLine next = new ParsedLine();

		next.index = Session.currentIndex;

		// If loading fails the previous card stays shown and nothing is added to history.
		try {
			Storage.load(next);
		} catch (Exception e) {
			Log.log(e);

			return;
		} catch (Error e) {
			Log.log(e);

			return;
		}

		try {
			Storage.fill(next);
		} catch (Exception e) {
			Log.log(e);

			return;
		} catch (Error e) {
			Log.log(e);

			return;
		}

		current = next;
		Session.addToHistory(current);

		refreshLabels();

		return;
	}

	/**
	 * Show the previous content.
	 */
	public void showPrevious () {
		// At least two entries are needed, since the newest one is the card already on screen.
		if (Session.getHistorySize() < 2) {
			return;
		}

		if (!historyMode) {
			historyMode = true;
			// Starts at the newest entry; the decrement below then shows the one before it.
			historyIndex = Session.getHistorySize() - 1;
		}

		// Moving back from the oldest entry wraps round to the newest.
		if (historyIndex <= 0) {
			historyIndex = Session.getHistorySize();
		}

		historyIndex--;

		current = Session.getHistoryItem(historyIndex);

		refreshLabels();
	}

	/**
	 * Show the first screen.
	 */
	public void showFirst () {
		if (historyMode) {
			// Step back to the first history item
			historyIndex = 1;

			showPrevious();
		} else {
			// Set one before fromIndex so the step in showNext lands on fromIndex in sequential
			// mode.
			Session.currentIndex = Session.fromIndex - 1;
			showNext();
		}
	}

	/**
	 * Show the last screen.
	 */
	public void showLast () {
		// Combined with the increment in showNext, this shows the last history entry while history
		// mode is active.
		historyIndex = Session.getHistorySize() - 2;

		// Set one before the last word so the step in showNext lands on it in sequential mode.
		Session.currentIndex = Session.fromIndex + Session.numWords - 2;

		showNext();
	}

	/**
	 * Update the counter.
	 */
	public void updateCounter () {
		// Shows a one-based position, for example index 4 of 100 words gives "5/100".
		String toShow = "" + (current.index+1) + "/" + Session.totalWords;

		if (Session.feedMethod == 2) {
			toShow += " R";
		}

		if (historyMode) {
			toShow += " H(" + (historyIndex+1) + "/" + Session.getHistorySize() + ")";
		}
	
		if (Session.isMarked(current)) {
			toShow += " M";
		}
		
		counterLabel.setText(toShow);
	}

	/**
	 * Clear the labels.
	 */
	private void clearLabels () {
		pronunciationLabel.setText("");
		detailLabel.setText("");
	}
	
	/**
	 * Refresh the labels.
	 */
	public void refreshLabels () {
		updateCounter();

		// Update the text
		nameLabel.setText(current.name);

		clearLabels();

		if (Session.isPronunciation()) {
			pronunciationLabel.setText(current.pronunciation);
		}

		if (Session.isDontHide()) {
			updateDetail();
		}

		return;
	}
	
	/**
	 * Refresh the detail.
	 */
	public void updateDetail () {
		String detail = "";
		if (Session.isEnglishExplanation()) {
			detail += current.from;
		}
		
		if (Session.isVietnameseExplanation()) {
			if (detail.length() > 0) {
				detail += "\n";
			}
			detail += current.to;
		}

		detailLabel.setText(detail);

		return;
	}

	/**
	 * Mark the current content as an important one.
	 */
	public void markCurrent () {
		// An empty name means nothing is loaded yet, so there is nothing to mark.
		if (current.name.length() > 0) {
			Session.toggleMarked(current);
		}
		updateCounter();
		return;
	}

	protected boolean handleKeyReleased(int keyCode, int action) {
		Log.log("HandleKeyReleased: " + keyCode + "/" + action);
		super.handleKeyReleased(keyCode, action);

		// RIGHT goes to the next card and LEFT to the previous one; the key counts as
		// handled in every case.
		if (action == Canvas.RIGHT) {
			// Next card
			this.showNext();
		}
		
		if (action == Canvas.LEFT) {
			// Previous card
			this.showPrevious();
		}
		return true;
	}
}
