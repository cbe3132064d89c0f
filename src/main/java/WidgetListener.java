/**
 * Told when the menu item in focus changes.
 */
public interface WidgetListener {
	/**
	 * item is the menu item now in focus.
	 */
	void onMenuChanged(Item item);
}
