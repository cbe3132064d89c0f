/*
 * Steps through a practice session on the word list and checks what each label shows. Navigation
 * is driven by key presses and commands, alongside the explain and mark commands. Labels are laid
 * out only when Phone.paint draws the canvas, so positions and bitmaps are read after painting.
 * Tests also set Session fields directly to steer the next step: the show flags, an unreadable
 * start index, a prepared random round and a jump index. The last test scrolls a long explanation
 * inside its page.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PracticeTest {

	@Test
	public void stepsThroughTheCardsWithKeysAndCommands() throws Exception {
		PracticeScreen p = Phone.practice();
		MainScreen m = p.mainScreen;
		// restart sets currentIndex to -1, so practice opens on the first word, counted one-based.
		assertEquals("1/14", m.counterLabel.text);
		assertEquals("abandon", m.nameLabel.text);
		assertEquals("/əˈbændən/", m.pronunciationLabel.text);
		// The explanation stays hidden until Explain
		assertEquals("", m.detailLabel.text);

		// RIGHT and LEFT step like the next and previous commands.
		Phone.press(p, Canvas.RIGHT);
		assertEquals("ability", m.nameLabel.text);
		Phone.press(p, Canvas.LEFT);
		assertEquals("abandon", m.nameLabel.text);
		// After stepping back, the counter gains an " H(" part, which is shown only while moving
		// back through history.
		assertTrue(m.counterLabel.text.indexOf(" H(") > 0);
		p.handleCommand(p.nextCommand);
		assertEquals("ability", m.nameLabel.text);
		p.handleCommand(p.previousCommand);
		assertEquals("abandon", m.nameLabel.text);

		p.handleCommand(p.nextCommand);
		p.handleCommand(p.nextCommand);
		// Two next steps from card 1 reach card 3.
		assertEquals("3/14", m.counterLabel.text);
		p.handleCommand(p.lastCommand);
		assertEquals("14/14 weather", m.counterLabel.text + " " + m.nameLabel.text);
		p.handleCommand(p.firstCommand);
		assertEquals("1/14 abandon", m.counterLabel.text + " " + m.nameLabel.text);

		p.handleCommand(p.explainCommand);
		// Explain fills the detail label with the English line, then the Vietnamese line,
		// separated by a newline.
		assertEquals("to leave someone or something and never go back\ntừ bỏ, bỏ rơi", m.detailLabel.text);

		p.handleCommand(p.backCommand);
		assertTrue(Phone.waitFor(MainMenuScreen.class) instanceof MainMenuScreen);
	}

	@Test
	public void marksAndUnmarksTheCard() throws Exception {
		PracticeScreen p = Phone.practice();
		// Mark toggles: the first press adds the card's index (0 here) and appends " M" to the
		// counter, and the second press removes both.
		p.handleCommand(p.markCommand);
		assertEquals("1/14 M", p.mainScreen.counterLabel.text);
		assertTrue(Session.markedWords.contains(new Integer(0)));
		p.handleCommand(p.markCommand);
		assertEquals("1/14", p.mainScreen.counterLabel.text);
		assertEquals(0, Session.markedWords.size());
	}

	@Test
	public void keepsTheCardWhenTheWordCannotBeRead() throws Exception {
		PracticeScreen p = Phone.practice();
		// A start index past the 14 words makes the next word unreadable, so the screen keeps the
		// card it had.
		Session.fromIndex = 20;
		p.handleCommand(p.nextCommand);
		assertEquals("abandon", p.mainScreen.nameLabel.text);
		// Mark still takes the card shown
		p.handleCommand(p.markCommand);
		assertEquals("1/14 M", p.mainScreen.counterLabel.text);
	}

	@Test
	public void showsTheCardInItsStylesAndFonts() throws Exception {
		PracticeScreen p = Phone.practice();
		p.handleCommand(p.explainCommand);
		Phone.paint(p);
		MainScreen m = p.mainScreen;
		// Counter, word, pronunciation and explanation stand one below the other
		assertEquals(0, m.counterLabel.y);
		assertTrue(m.counterLabel.y + m.counterLabel.boundsHeight < m.nameLabel.y);
		assertTrue(m.nameLabel.y + m.nameLabel.boundsHeight < m.pronunciationLabel.y);
		assertTrue(m.pronunciationLabel.y + m.pronunciationLabel.boundsHeight < m.detailLabel.y);
		// The pronunciation and the explanations are drawn in the bitmap fonts
		assertNull(m.nameLabel.marquee);
		assertTrue(m.pronunciationLabel.marquee.getWidth() > 0);
		// and the explanations wrap inside their box
		assertTrue(m.detailLabel.marquee.getHeight() > 3 * TextLayout.get("/MicroSS.bmf").getHeight());
		assertTrue(m.detailLabel.marquee.getWidth() <= m.detailLabel.boundsWidth - 6);
		assertTrue(Anchor.animator.isAlive());
	}

	@Test
	public void hidesTheLabelsThatAreSwitchedOff() throws Exception {
		PracticeScreen p = Phone.practice();
		// Turning pronunciation off, showing the explanation without Explain, and turning English
		// off leaves only the Vietnamese text for the next word.
		Session.setPronunciation(false);
		Session.setDontHide(true);
		Session.setEnglishExplanation(false);
		p.handleCommand(p.nextCommand);
		Phone.paint(p);
		MainScreen m = p.mainScreen;
		assertEquals("", m.pronunciationLabel.text);
		// An empty label takes no room, and the Vietnamese explanation starts on the first row
		assertEquals(m.pronunciationLabel.y, m.detailLabel.y);
		assertEquals("khả năng, năng lực", m.detailLabel.text);
	}

	@Test
	public void drawsANewRandomRoundWhenAMarkIsTakenOff() throws Exception {
		PracticeScreen p = Phone.practice();
		// Marks words 1 to 3 and sets a fixed random round with its position at the start, so the
		// next step is predictable.
		for (int i = 1; i <= 3; i++) {
			Session.markedWords.addElement(new Integer(i));
		}
		Session.setOnlyMarked(true);
		Session.feedMethod = 2;
		// A round whose second entry is the third marked word
		Session.ranges = new Range[] {new Range(0, 0), new Range(2, 1), new Range(1, 2)};
		p.mainScreen.shuffleIndex = 0;
		p.handleCommand(p.nextCommand);
		assertEquals("ability", p.mainScreen.nameLabel.text);
		// Unmarking the shown card leaves two marks, so the round built for three no longer fits,
		// and the next step draws a new random round that lands on a marked card.
		p.handleCommand(p.markCommand);
		assertEquals(2, Session.markedWords.size());
		p.handleCommand(p.nextCommand);
		assertTrue(p.mainScreen.counterLabel.text.endsWith(" R M"));
		assertTrue(Session.isMarked(p.mainScreen.current));
	}

	@Test
	public void scrollsALongExplanationWithUpAndDown() throws Exception {
		PracticeScreen p = Phone.practice();
		// Jumping to index 10 makes the next step show a word whose explanation is taller than the
		// view.
		Session.currentIndex = 10;
		p.handleCommand(p.nextCommand);
		assertEquals("knowledge", p.mainScreen.nameLabel.text);
		p.handleCommand(p.explainCommand);
		Phone.paint(p);
		Page page = p.scrollPanel;
		assertTrue(page.contentHeight > page.viewHeight);
		assertTrue(page.currentIndex < page.getItemCount() - 1);

		// UP at the top is clamped, so the offset stays 0.
		Phone.press(p, Canvas.UP);
		assertEquals(0, page.topOffset);
		Phone.press(p, Canvas.DOWN);
		assertEquals(Page.SCROLL_STEP, page.topOffset);
		// A hundred DOWN presses run past the end, so the offset stops at contentHeight minus
		// viewHeight and the page index reaches the last item.
		for (int i = 0; i < 100; i++) {
			Phone.press(p, Canvas.DOWN);
		}
		assertEquals(page.contentHeight - page.viewHeight, page.topOffset);
		assertEquals(page.getItemCount() - 1, page.currentIndex);
		// From the bottom, one UP press moves back by exactly one scroll step.
		Phone.press(p, Canvas.UP);
		assertEquals(page.contentHeight - page.viewHeight - Page.SCROLL_STEP, page.topOffset);
	}
}
