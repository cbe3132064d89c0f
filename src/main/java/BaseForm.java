/*
 * A titled MIDP form whose addItem appends each item in turn.
 */
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;

/**
 * A MIDP form.
 */
public class BaseForm extends Form {

	public BaseForm(String title) {
		super(title);
	}

	public void addItem(Item item) {
		append(item);
	}
}
