import javax.microedition.lcdui.TextField;

/**
 * A MIDP text field; the phone draws it in its own style.
 */
public class NumberField extends TextField {

	public NumberField(String label, String text, int maxSize, int constraints, AttributeSet style) {
		super(label, text, maxSize, constraints);
	}

	/**
	 * Reads the field's current text from the phone.
	 */
	public String getText() {
		return getString();
	}
}
