import javax.microedition.lcdui.Font;

/**
 * Layout and rendering attributes plus optional extra values looked up by a
 * numeric key.
 */
public class AttributeSet {

	public static final Boolean TRUE = new Boolean(true);
	public static final Boolean FALSE = new Boolean(false);
	
	public transient String name;
	public Frame frame;
	public Backdrop backdrop;
	
	public Font font;
	public int align;

	public int spacing;
	public int gap;
	public int x, y, width, height, maxWidth;

	private short keys[];
	private Object vals[];

	public AttributeSet() {
		// Defaults: align and all margins and spacings 1, maxWidth 20, no height source, font,
		// frame, backdrop or extra values.
		this(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 20, 0, null, null, null, null, null, null);
	}

	/**
	 * Argument names do not match the fields they fill, for example marginTop goes to marginX and
	 * spacingBottom to gap.
	 */
	public AttributeSet(int x, int y, int width, int height, int align, int marginTop, int paddingLeft,
			int paddingBottom, int spacingRight, int spacingBottom, int maxWidth,
			int maxHeight,
			Font font, Frame frame, Backdrop backdrop, short[] keyset, Object[] valset) {
		this(x, y, width, height, align, marginTop, paddingLeft, paddingBottom, spacingRight, spacingBottom,
				maxWidth, maxHeight,
				null, font, frame, backdrop, keyset, valset);
	}

	public AttributeSet(int x, int y, int width, int height, int align, int marginTop, int paddingLeft,
			int paddingBottom, int spacingRight, int spacingBottom, int maxWidth,
			int maxHeight, ValueSource heightSource,
			Font font, Frame frame, Backdrop backdrop, short[] keyset, Object[] valset) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.align = align;
		this.marginX = marginTop;
		this.padding = paddingLeft;
		this.marginY = paddingBottom;
		this.spacing = spacingRight;
		this.gap = spacingBottom;
		this.maxWidth = maxWidth;
		this.defaultHeight = maxHeight;
		this.heightSource = heightSource;
		this.font = font;

		this.frame = frame;
		this.backdrop = backdrop;
		this.vals = valset;
		// keys and vals are parallel arrays; each lookup below scans them in order and the first
		// matching key wins, so a duplicate key is never reached.
		this.keys = keyset;
	}

	public String getString(int key) {
		if (keys == null) {
			return null;
		}
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == key) {
				Object obj = vals[i];
				if (obj != null) {
					return obj.toString();
				}
				// A null value for the key ends the search rather than trying a later duplicate.
				break;
			}
		}
		return null;
	}

	public Object getObject(int key) {
		if (keys == null) {
			return null;
		}
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == key) {
				Object obj = vals[i];
				return obj;
			}
		}
		return null;
	}

	public Integer getInteger(int key) {
		if (keys == null) {
			return null;
		}
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == key) {
				Object obj = vals[i];
				// A ValueSource stored as the value is evaluated on each call; any other
				// non-Integer value throws ClassCastException.
				if (obj instanceof ValueSource) {
					return ((ValueSource)obj).getValue();
				}
				return (Integer)obj;
			}
		}
		return null;
	}

	public Boolean getBoolean(int key) {
		if (keys == null) {
			return null;
		}
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == key) {
				// Throws ClassCastException if the stored value is not a Boolean.
				return (Boolean)vals[i];
			}
		}
		return null;
	}

	public void refreshFrame() {
		if (frame != null) {
			frame.onShow();
		}
	}

	public int getHeight() {
		if (heightSource != null) {
			// A height source, when set, overrides defaultHeight on every call.
			return heightSource.get();
		} else {
			return defaultHeight;
		}
	}

	public int padding;
	public int marginX;
	public int marginY;
	public int defaultHeight;
	public ValueSource heightSource;
}
