import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full screen canvas that forwards key events to a scene, paints the scene
 * into an image and restores the previous screen once it is done.
 */
public abstract class BaseCanvas extends Canvas implements Runnable {

	protected Display display;
	protected GameHandler scene;
	protected Image offscreen;
	protected int offscreenBuf[];
	protected Image snapshot;
	protected int snapshotBuf[];
	protected int bufWidth;
	protected int bufHeight;
	protected Displayable savedDisplayable;

	public BaseCanvas() {
		this.setFullScreenMode(true);
	}

	/**
	 * Returns true while the canvas should keep repainting.
	 */
	protected abstract boolean isBusy();

	/**
	 * Draws and updates current graphics buffer.
	 */
	protected abstract void drawContent(Graphics g);

	/**
	 * Painting only happens while a snapshot exists; each paint queues run, which either repaints
	 * again or tears the canvas down, so this acts as the repaint loop.
	 */
	public final void paint(Graphics g) {
		try {
			if (snapshot != null) {
				try {
					drawContent(g);
				} finally {
					display.callSerially(this);
				}
			}
		} catch (Exception e) {
			// Ignore
		}
	}

	public void showNotify() {
		this.setFullScreenMode(true);
	}

	public void hideNotify() {
	}

	public void sizeChanged(int w, int h) {
	}

	public void keyRepeated(int keyCode) {
		// Fields are copied into locals first because run may null them between the check and the
		// use.
		GameHandler s = scene;
		Image snap = snapshot;
		try {
			if (s != null) {
				s.keyRepeated(keyCode);
				drawScene(s, snap, snapshotBuf);
			}
		} catch (Exception e) {
			// Ignore
		}
	}

	public void keyReleased(int keyCode) {
		GameHandler s = scene;
		Image snap = snapshot;
		try {
			if (s != null) {
				s.keyReleased(keyCode);
				drawScene(s, snap, snapshotBuf);
			}
		} catch (Exception e) {
			// Ignore
		}
	}

	public void keyPressed(int keyCode) {
		GameHandler s = scene;
		Image snap = snapshot;
		try {
			if (s != null) {
				s.keyPressed(keyCode);
				drawScene(s, snap, snapshotBuf);
			}
		} catch (Exception e) {
			// Ignore
		}
	}

	protected void drawScene(GameHandler s, Image snap, int snapBuf[]) {
		Graphics g = snap.getGraphics();
		s.paint(g);
		if (snapBuf != null) {
			snap.getRGB(snapBuf, 0, bufWidth,
					0, 0, bufWidth, bufHeight);
		}
	}

	public void run() {
		try {
			if (scene != null && isBusy()) {
				this.repaint();
			} else {
				// Teardown once the scene is gone or no longer busy: release buffers, then put
				// back the saved screen.
				offscreen = null;
				offscreenBuf = null;
				snapshot = null;
				snapshotBuf = null;
				scene = null;
				// The display and saved screen are cleared before switching, so a later run cannot
				// switch a second time.
				Display d = display;
				display = null;
				Displayable dsbl = savedDisplayable;
				savedDisplayable = null;
				// Help gc along
				System.gc();
				if (d != null && dsbl != null) {
					d.setCurrent(dsbl);
				}
			}
		} catch (Exception e) {
			// Restore the previous screen even on failure.
			Display d = display;
			Displayable dsbl = savedDisplayable;
			if (d != null && dsbl != null) {
				d.setCurrent(dsbl);
			}
		}
	}
}
