/*
 * Base renderer for an Item. show and hide set or clear the dirty flag and apply an AttributeSet,
 * which sets the box size and the fill flags. drawFrame repaints the model's bounds through a
 * PaintContext only while isAnimated, which is false by default. Background and border painting
 * delegate to the Frame and Backdrop passed in.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Renders an Item using the size and layout flags taken from an AttributeSet.
 */
public abstract class Component {

    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected int style;
    protected boolean fillWidth;
    protected boolean fillHeight;
    protected transient Item model;
    protected boolean dirty;

    public void show(AttributeSet attrs, int style) {
        dirty = true;
        if (attrs != null) {
            applyStyle(attrs);
        }
    }

    protected void hide(AttributeSet attrs) {
        dirty = false;
        if (attrs != null) {
            applyStyle(attrs);
        }
    }

    /**
     * Reads the box size from gap and spacing and the flags from layoutFlags.
     */
    protected void applyStyle(AttributeSet attrs) {
        // Height comes from gap and width from spacing, so the default AttributeSet gives a 1x1
        // box.
        height = attrs.gap;
        width = attrs.spacing;
        style = attrs.layoutFlags;
        // Both low bits set means fill width only, and bit 2 alone means fill height: flags 20
        // (binary 10100) clear both, 23 sets fillWidth and 22 sets fillHeight.
        if ((style & 3) == 3) {
            fillWidth = true;
            fillHeight = false;
        } else {
            fillWidth = false;
            if ((style & 2) == 2) {
                fillHeight = true;
            } else {
                fillHeight = false;
            }
        }
    }

    public void drawFrame(long millis, PaintContext context) {
        if (isAnimated()) {
            drawItem(model, context);
        }
    }

    /**
     * Uses the item's own position and bounds, not this component's x, y, width or height.
     */
    protected void drawItem(Item item, PaintContext buffer) {
        buffer.paintRect(item.getX(), item.getY(), item.boundsWidth, item.boundsHeight);
    }

    public boolean isAnimated() {
        return false;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void paintBackground(Frame background, int x, int y, int width, int height, Graphics buffer) {
        background.paint(x, y, width, height, buffer);
    }

    public void paintBorder(Backdrop border, int x, int y, int width, int height, Graphics buffer) {
        border.paint(x, y, width, height, buffer);
    }
}
