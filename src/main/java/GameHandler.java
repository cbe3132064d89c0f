import javax.microedition.lcdui.Graphics;

/**
 * A scene that takes the keys of a canvas and paints itself.
 */
public interface GameHandler {
	/**
	 * Each receives the key code of the matching canvas key event.
	 */
	void keyPressed(int keyCode);
	void keyReleased(int keyCode);
	void keyRepeated(int keyCode);
	void paint(Graphics g);
}
