import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Image;

/**
 * A MIDP choice group; the phone draws it in its own style.
 */
public class OptionGroup extends ChoiceGroup {

	public OptionGroup(String label, int choiceType, AttributeSet style) {
		super(label, choiceType);
	}

	public void addOption(String text, Image image, AttributeSet style) {
		append(text, image);
	}

	public void setSelected(int index, boolean selected) {
		// For an EXCLUSIVE group, MIDP ignores selected false.
		setSelectedIndex(index, selected);
	}

	/**
	 * The array must hold at least size() entries.
	 */
	public void getSelected(boolean[] selected) {
		getSelectedFlags(selected);
	}
}
