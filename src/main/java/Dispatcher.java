/**
 * A callback contract whose single method is handed a BaseCanvas2 when the screen changes.
 */
public interface Dispatcher {
	void onScreenChanged(BaseCanvas2 screen);
}
