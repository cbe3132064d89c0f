/*
 * Holds box metrics (margins, paddings, spacing, gap, layout flags), font colour, font, background
 * frame and border backdrop for a styled element. It also holds an optional pair of parallel
 * arrays that map short keys to extra values. The typed getters scan keys in order and read the
 * value at the same index. They return null when no keys array is set or no key matches. The font
 * colour is resolved at read time through getFontColor.
 */
import javax.microedition.lcdui.Font;

/**
 * Layout and rendering attributes plus optional extra values looked up by a
 * numeric key.
 */
public class AttributeSet {

	public static final Boolean TRUE = new Boolean(true);
	public static final Boolean FALSE = new Boolean(false);
	
	public transient String name;
	public Frame background;
	public Backdrop border;
	
	public Font font;
	public int paddingLeft;

	public int spacing;
	public int gap;
	public int marginLeft, marginRight, marginTop, marginBottom, layoutFlags;

	/**
	 * Parallel to vals: keys[i] names vals[i], so lookups need vals to be at least as long as
	 * keys.
	 */
	private short keys[];
	private Object vals[];

	public AttributeSet() {
		// Defaults: no margins, all paddings and spacings 1, layoutFlags 20, font colour 0, no font,
		// background, border or extra values.
		this(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 20, 0, null, null, null, null, null, null);
	}

	public AttributeSet(int marginLeft, int marginRight, int marginTop, int marginBottom, int paddingLeft,
			int paddingRight, int paddingTop, int paddingBottom, int spacing, int gap, int layoutFlags,
			int fontColor,
			Font font, Frame background, Backdrop border, short[] keyset, Object[] valset) {
		// Delegates with a null fontColorSource, so getFontColor returns the fixed fontColor for
		// sets built this way.
		this(marginLeft, marginRight, marginTop, marginBottom, paddingLeft, paddingRight, paddingTop,
				paddingBottom, spacing, gap, layoutFlags, fontColor,
				null, font, background, border, keyset, valset);
	}

	public AttributeSet(int marginLeft, int marginRight, int marginTop, int marginBottom, int paddingLeft,
			int paddingRight, int paddingTop, int paddingBottom, int spacing, int gap, int layoutFlags,
			int fontColor, ValueSource fontColorSource,
			Font font, Frame background, Backdrop border, short[] keyset, Object[] valset) {
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.paddingTop = paddingTop;
		this.paddingBottom = paddingBottom;
		this.spacing = spacing;
		this.gap = gap;
		this.layoutFlags = layoutFlags;
		this.fontColor = fontColor;
		this.fontColorSource = fontColorSource;
		this.font = font;

		this.background = background;
		this.border = border;
		// The arrays are stored by reference, so later changes made by the caller show through in
		// lookups.
		this.vals = valset;
		this.keys = keyset;
	}

	/**
	 * Only the first matching key counts: a null value there ends the search with null rather than
	 * checking later duplicates of the key.
	 */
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
				break;
			}
		}
		return null;
	}

	/**
	 * Returns the raw value of the first matching key, which may itself be null.
	 */
	public Object getObject(int key) {
		if (keys == null) {
			return null;
		}
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == key) {
				return vals[i];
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
				// A ValueSource entry is read through getValue on each call, so the Integer can
				// differ between calls; any other non-null type throws ClassCastException at the
				// cast.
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
				// The value is cast unchecked, so an entry of another type throws
				// ClassCastException.
				return (Boolean)vals[i];
			}
		}
		return null;
	}

	/**
	 * Lets the background frame react to being shown; does nothing when no background is set.
	 */
	public void refreshBackground() {
		if (background != null) {
			background.onShow();
		}
	}

	public int getFontColor() {
		if (fontColorSource != null) {
			// A font colour source, when set, overrides fontColor on every call.
			return fontColorSource.get();
		} else {
			return fontColor;
		}
	}

	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
	public int fontColor;
	public ValueSource fontColorSource;
}
