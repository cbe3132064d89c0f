/*
 * Abstract MIDP canvas that draws an optional scrolling Page inside a frame built from style
 * padding, an optional border, a header item and a text indicator. Layout runs lazily from
 * showNotify or paint, and again on sizeChanged. It produces the content rectangle that paint and
 * paintContent draw into, and the style's fixed-size and alignment flags decide where the frame
 * sits. Key handlers run under a shared lock with inKeyEvent set, so repaints requested meanwhile
 * become one repaint at the end. Platform commands reach a CommandRelay; a listener given to
 * setCommandListener is consulted only from handleCommand.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;

public abstract class BaseCanvas2 extends Canvas implements GameHandler
{
    private Item menu;
    /**
     * Height measured for the header item in layoutContent; it is part of the header band, and the
     * indicator is drawn below it.
     */
    protected int itemHeight;
    protected int topGap;
    protected Frame background;
    /**
     * Its layer value is the border thickness, taken off every side of the content area.
     */
    protected Backdrop border;
    protected AttributeSet style;
    protected int height;
    /**
     * Height seen before the latest resize; sizeChanged compares the new height against it.
     */
    protected int previousHeight;
    protected int width;
    private CommandRelay commandRelay;
    protected Page scrollPanel;
    /**
     * Alignment and sizing flags decoded from the style's layoutFlags in setStyle.
     */
    private boolean hCentered;
    private boolean hRight;
    private boolean vCentered;
    private boolean vBottom;
    private boolean fixedWidth;
    private boolean fixedHeight;
    /**
     * Set once layout has run with non-zero dimensions; renderLayers draws nothing before that,
     * and showNotify and paint lay out first.
     */
    boolean laidOut;
    Item currentMenu;
    /**
     * Recomputed on each paintContent from whether the Page's measured content is taller than its
     * view.
     */
    private boolean arrowsVisible;
    private boolean upArrow;
    private boolean downArrow;
    private int arrowColor;
    private int arrowX;
    private int arrowY;
    private int arrowSize;
    private TextItem indicator;
    private boolean indicatorVisible;
    protected int indicatorHeight;
    /**
     * Content rectangle below the header band, computed by layoutContent and used to clip and
     * place the Page.
     */
    protected int contentX;
    protected int contentY;
    protected int contentWidth;
    protected int contentHeight;
    private int marginLeft;
    private int marginRight;
    private int topMargin;
    private int bottomMargin;
    protected Dispatcher dispatcher;
    /**
     * Limits requestDispatch to one dispatcher notification; only the end of keyPressed clears it.
     */
    private boolean dispatchPending;
    protected WidgetListener listener;
    /**
     * Monitor shared by paint, renderLayers and the key handlers, so drawing and key handling
     * never interleave.
     */
    private final Object lock;
    private CommandSet commandSet;
    /**
     * Time of the last key event or show, in milliseconds.
     */
    protected long lastEventTime;
    /**
     * True while a key handler runs; repaintCanvas and repaintRegion then only set repaintPending.
     */
    protected boolean inKeyEvent;
    protected boolean repaintPending;
    /**
     * Set by markFullRepaint so the next paint re-runs layoutContent before drawing.
     */
    protected boolean fullRepaint;
    /**
     * Application listener, kept apart from the CommandRelay that the platform calls.
     */
    private CommandListener commandListener;
    /**
     * paint draws nothing while this is true; showNotify clears it.
     */
    private boolean hidden;
    
    /**
     * With scrollable true, creates a Page owned by this canvas with its horizontal flag on;
     * otherwise scrollPanel stays null.
     */
    public BaseCanvas2(final String title, final AttributeSet style, final boolean scrollable) {
        if (scrollable) {
            (this.scrollPanel = new Page(true)).owner = this;
            this.scrollPanel.horizontal = true;
        }
        this.style = style;
        this.commandRelay = new CommandRelay(this);
        // Registers the relay directly with the superclass because this class overrides
        // setCommandListener to store the application listener instead.
        super.setCommandListener(this.commandRelay);
        this.setTitle(title);
        // Assigned last; sizeChanged returns while it is still null, which covers any call made
        // before the constructor reaches this point.
        this.lock = new Object();
    }
    
    /**
     * Does nothing for a zero width or height. Otherwise it records the size, applies the style,
     * places the scroll arrows in the bottom-right corner, measures the indicator and computes the
     * content rectangle, then marks the canvas laid out.
     */
    private void layout(final int width, final int height) {
        if (height == 0 || width == 0) {
            return;
        }
        this.height = height;
        this.previousHeight = this.height;
        this.width = width;
        boolean createdAnimator = false;
        // The shared animator is created by the first canvas to lay out, and is started only after
        // that layout has finished.
        if (Anchor.animator == null) {
            Anchor.animator = new Animator();
            createdAnimator = true;
        }
        if (this.style != null) {
            this.setStyle(this.style);
        }
        this.arrowSize = 12;
        // With width 240, height 320 and arrowSize 12, the arrow box starts at 228, 307.
        this.arrowX = this.width - this.arrowSize;
        this.arrowY = this.height - (this.arrowSize + 1);
        if (this.scrollPanel != null) {
            this.scrollPanel.owner = this;
        }
        // Re-reads the height from the platform, so the stored height follows getHeight rather
        // than the height argument.
        this.height = this.getHeight();
        if (this.indicator != null) {
            this.indicatorHeight = this.indicator.measureHeight(this.width, this.width);
            this.indicatorVisible = true;
        }
        this.layoutContent(0, 0, this.width, this.height);
        this.laidOut = true;
        if (createdAnimator) {
            Anchor.animator.start();
        }
    }
    
    /**
     * Only fixed-width or fixed-height frames need a fresh layout, because their painted size
     * depends on measured content.
     */
    protected void markFullRepaint() {
        if (this.fixedWidth || this.fixedHeight) {
            this.fullRepaint = true;
        }
    }
    
    /**
     * During a key handler the request is recorded in repaintPending, and the handler issues a
     * single repaint when it returns.
     */
    protected void repaintCanvas() {
        if (this.inKeyEvent) {
            this.repaintPending = true;
        }
        else {
            super.repaint();
        }
    }
    
    /**
     * Same deferral as repaintCanvas; a deferred region request becomes a full-canvas repaint.
     */
    protected void repaintRegion(final int x, final int y, final int w, final int h) {
        if (this.inKeyEvent) {
            this.repaintPending = true;
            return;
        }
        super.repaint(x, y, w, h);
    }
    
    /**
     * Shrinks the given area by the style padding and by the border layer on every side, then
     * moves it down by the header band of topGap, header item height and indicator height.
     * Example: width 240, padding 4 on each side and border layer 2 give x 6 and width 228. With a
     * header band of 30 and height 320, y becomes 36 and height 278.
     */
    protected void layoutContent(final int x, final int y, final int width, final int height) {
        if (width < 1 || height < 1) {
            return;
        }
        // The header item is measured against the canvas width rather than the width argument.
        int innerWidth = this.width - this.marginLeft - this.marginRight;
        if (this.border != null) {
            innerWidth -= this.border.layer << 1;
        }
        if (this.menu != null) {
            this.menu.originX = this.marginLeft;
            this.menu.originY = this.topGap;
            this.itemHeight = this.menu.measureHeight(innerWidth, innerWidth);
        }
        int areaX = x + this.marginLeft;
        int areaY = y + this.topMargin;
        int areaWidth = width - (this.marginLeft + this.marginRight);
        int areaHeight = height - (this.topMargin + this.bottomMargin);
        if (this.border != null) {
            final int layer = this.border.layer;
            areaX += layer;
            areaY += layer;
            areaWidth -= layer << 1;
            areaHeight -= layer << 1;
        }
        final int headerHeight = this.topGap + this.itemHeight + this.indicatorHeight;
        this.contentX = areaX;
        this.contentY = areaY + headerHeight;
        this.contentWidth = areaWidth;
        this.contentHeight = areaHeight - headerHeight;
        if (this.scrollPanel != null) {
            this.scrollPanel.originX = this.contentX;
            this.scrollPanel.originY = this.contentY;
            // The Page is placed at the content origin and told how tall its view is.
            this.scrollPanel.setHeight(this.contentHeight);
        }
    }
    
    /**
     * Lays out on first show, then attaches and shows each menu and the Page, and re-runs the Page
     * and content layout. Exceptions in that part are swallowed, so the canvas still becomes
     * Anchor.activeCanvas and its background and border still start.
     */
    public void showNotify() {
        try {
            if (!this.laidOut) {
                this.layout(this.screenWidth(), this.screenHeight());
            }
            final Item[] menus = this.getMenus();
            for (int i = 0; i < menus.length; ++i) {
                final Item item = menus[i];
                item.owner = this;
                item.onShow();
            }
            if (this.scrollPanel != null) {
                this.scrollPanel.onShow();
            }
            if (this.laidOut) {
                final int innerWidth = this.width - (this.marginLeft + this.marginRight);
                if (this.scrollPanel != null && !this.scrollPanel.laidOut) {
                    this.scrollPanel.layout(innerWidth, innerWidth);
                }
                this.layoutContent(0, 0, this.width, this.height);
            }
        }
        catch (Exception ex) {}
        Anchor.activeCanvas = this;
        if (this.background != null) {
            this.background.onShow();
        }
        if (this.border != null) {
            this.border.onStart();
        }
        this.lastEventTime = System.currentTimeMillis();
        this.hidden = false;
    }
    
    public void hideNotify() {
        // Clears the active canvas only if it is still this one, so a canvas that has already
        // taken over is left in place.
        if (Anchor.activeCanvas == this) {
            Anchor.activeCanvas = null;
        }
        final Item[] menus = this.getMenus();
        for (int i = 0; i < menus.length; ++i) {
            menus[i].onHide();
        }
        if (this.scrollPanel != null) {
            this.scrollPanel.onHide();
        }
        if (this.background != null) {
            this.background.onHide();
        }
        if (this.border != null) {
            this.border.onStop();
        }
    }
    
    /**
     * The style must not be null, since its fields are read directly. When a different style
     * replaces an existing one, the old style's background is refreshed first.
     */
    public void setStyle(final AttributeSet style) {
        if (style != this.style && this.style != null) {
            this.style.refreshBackground();
        }
        this.style = style;
        this.background = style.background;
        this.border = style.border;
        this.topMargin = style.paddingTop;
        this.bottomMargin = style.paddingBottom;
        this.marginLeft = style.paddingLeft;
        this.marginRight = style.paddingLeft;
        if (this.scrollPanel != null) {
            this.scrollPanel.setStyle(style, true);
        }
        // Bits 0x30 both set mean vertical centering, and 0x20 alone means bottom; bits 0x3 both
        // set mean horizontal centering, and 0x2 alone means right. For flags 0x23, vBottom and
        // hCentered are true.
        this.vCentered = ((style.layoutFlags & 0x30) == 0x30);
        this.vBottom = (!this.vCentered && (style.layoutFlags & 0x20) == 0x20);
        this.hCentered = ((style.layoutFlags & 0x3) == 0x3);
        this.hRight = (!this.hCentered && (style.layoutFlags & 0x2) == 0x2);
        // 0x400 and 0x1000 make the painted frame shrink to the measured content width and height.
        this.fixedWidth = ((style.layoutFlags & 0x400) == 0x400);
        this.fixedHeight = ((style.layoutFlags & 0x1000) == 0x1000);
    }
    
    /**
     * Draws the background, border and Page layers for the given time under the lock, and skips
     * everything before layout. An exception is swallowed, so it ends only the rest of this pass.
     */
    public void renderLayers(final long time, final PaintContext target) {
        if (!this.laidOut) {
            return;
        }
        synchronized (this.lock) {
            try {
                // hasBackdrop is false here, so the target is cleared only when a subclass returns
                // true.
                if (this.hasBackdrop()) {
                    target.clear(0, 0, this.width, this.height);
                }
                if (this.background != null) {
                    this.background.paint(this, null, time, target);
                }
                if (this.border != null) {
                    this.border.draw(this, null, time, target);
                }
                if (this.scrollPanel != null) {
                    this.scrollPanel.renderLayers(time, target);
                }
            }
            catch (Exception ex) {}
        }
    }
    
    public boolean hasBackdrop() {
        return false;
    }
    
    /**
     * Lays out lazily, or re-runs layoutContent once after markFullRepaint. Then, under the lock,
     * it draws in order: frame fill, header item, content, indicator, border, and scroll arrows on
     * top.
     */
    public void paint(final Graphics graphics) {
        if (this.hidden) {
            return;
        }
        if (!this.laidOut) {
            this.layout(this.screenWidth(), this.screenHeight());
        }
        else if (this.fullRepaint) {
            this.layoutContent(0, 0, this.width, this.height);
            this.fullRepaint = false;
        }
        synchronized (this.lock) {
            int layer = 0;
            if (this.border != null) {
                layer = this.border.layer;
            }
            // The default frame is the canvas minus the padding and one border layer on each side.
            int areaWidth = this.width - this.marginLeft - this.marginRight - (layer << 1);
            int left = this.marginLeft + layer;
            int right = left + areaWidth;
            int areaHeight = this.height - this.topMargin - this.bottomMargin - (layer << 1);
            int top = this.topMargin + layer;
            if (this.fixedWidth) {
                int width;
                if (this.scrollPanel != null) {
                    width = this.scrollPanel.measureWidth(areaWidth, areaWidth);
                }
                else {
                    width = this.contentWidth;
                }
                areaWidth = width;
                if (this.hRight) {
                    left = right - areaWidth;
                }
                else if (this.hCentered) {
                    // Shift binds looser than subtraction, so this halves the spare width: left 6,
                    // right 234 and measured width 100 give an inset of 64, leaving 70 to 170.
                    final int inset = right - left - areaWidth >> 1;
                    left += inset;
                    right -= inset;
                }
                else {
                    right = left + areaWidth;
                }
            }
            if (this.fixedHeight) {
                int contentHeight;
                if (this.scrollPanel != null) {
                    contentHeight = this.scrollPanel.measureHeight(areaWidth, areaWidth);
                    // Measured content is capped at the content height, so a long Page does not
                    // enlarge the frame.
                    if (contentHeight >= this.contentHeight) {
                        contentHeight = this.contentHeight;
                    }
                }
                else {
                    contentHeight = this.contentHeight;
                }
                // The frame covers the content plus topGap.
                areaHeight = contentHeight + this.topGap;
                // With height 320, padding 4 and 4 and areaHeight 100, top is 215 when
                // bottom-aligned, and (320 - 108) >> 1 = 106 when centered.
                if (this.vBottom) {
                    top = this.height - (this.bottomMargin + areaHeight + 1);
                }
                else if (this.vCentered) {
                    top = this.height - (this.bottomMargin + this.topMargin + areaHeight) >> 1;
                }
            }
            final int fillY = top + layer;
            if (this.background != null) {
                this.background.paint(left, fillY, areaWidth, areaHeight, graphics);
            }
            else {
                // Without a background, the frame is filled white.
                graphics.setColor(16777215);
                graphics.fillRect(left, fillY, areaWidth, areaHeight);
            }
            int menuY = top;
            if (this.menu != null) {
                this.menu.paint(left, menuY, left, right, graphics);
                // originY is updated to where the header item was actually drawn, and the
                // indicator goes directly below it.
                this.menu.originY = menuY;
                menuY += this.itemHeight;
            }
            this.paintContent(graphics);
            if (this.indicatorVisible) {
                this.indicator.paint(this.marginLeft, menuY, this.marginLeft, right, graphics);
            }
            if (this.border != null) {
                // The border is drawn after the content, on a rectangle grown by its layer on
                // every side.
                this.border.paint(left - layer, top - layer, areaWidth + (layer << 1), areaHeight + (layer << 1), graphics);
            }
            if (this.arrowsVisible) {
                graphics.setColor(this.arrowColor);
                // With arrowSize 12, the up triangle spans rows arrowY to arrowY + 5 and the down
                // triangle rows arrowY + 7 to arrowY + 12, leaving a two-pixel gap.
                final int halfSize = arrowSize / 2;
                if (this.upArrow) {
                    graphics.fillTriangle(arrowX, arrowY + halfSize - 1, arrowX + arrowSize, arrowY + halfSize - 1, arrowX + halfSize, arrowY);
                }
                if (this.downArrow) {
                    graphics.fillTriangle(arrowX, arrowY + halfSize + 1, arrowX + arrowSize, arrowY + halfSize + 1, arrowX + halfSize, arrowY + arrowSize);
                }
            }
        }
    }
    
    /**
     * Clips to the content rectangle, decides arrow visibility, aligns and paints the Page, then
     * restores the caller's clip.
     */
    protected void paintContent(final Graphics graphics) {
        final int clipX = graphics.getClipX();
        final int clipY = graphics.getClipY();
        final int clipWidth = graphics.getClipWidth();
        final int clipHeight = graphics.getClipHeight();
        int contentY = this.contentY;
        final int measureHeight = this.scrollPanel.measureHeight(contentWidth, contentWidth);
        graphics.clipRect(contentX, contentY, contentWidth, contentHeight);
        // Nothing is painted when the clip no longer overlaps the content rectangle, as in a
        // region repaint elsewhere on the canvas.
        if (graphics.getClipHeight() > 0) {
            this.arrowsVisible = false;
            if (measureHeight > this.scrollPanel.viewHeight) {
                // content overflows: show scroll arrows
                this.arrowsVisible = true;
                // upArrow marks content scrolled above the view; downArrow marks more below.
                this.upArrow = (this.scrollPanel.topOffset != 0);
                // A down arrow needs a reason to scroll further (not on the last item, or the
                // focused item ends below the view) and content that still reaches past the view.
                this.downArrow = ((this.scrollPanel.currentIndex != this.scrollPanel.getItemCount() - 1 || (this.scrollPanel.focusedItem != null && this.scrollPanel.focusedItem.contentEnd > this.scrollPanel.viewHeight)) && this.scrollPanel.getContentBottom() + measureHeight > this.scrollPanel.viewHeight);
            }
            else if (this.vCentered) {
                contentY += contentHeight - measureHeight >> 1;
            }
            else if (this.vBottom) {
                contentY += contentHeight - measureHeight;
            }
            final int scrollWidth = this.scrollPanel.scrollWidth;
            int panelX = contentX;
            int panelWidth = contentWidth;
            // Horizontal alignment uses the Page's scrollWidth; right alignment leaves panelWidth
            // equal to scrollWidth.
            if (this.hCentered) {
                panelX = contentX + (contentWidth - scrollWidth >> 1);
                panelWidth = scrollWidth;
            }
            else if (this.hRight) {
                final int extra = contentWidth - scrollWidth;
                panelX = contentX + extra;
                panelWidth = contentWidth - extra;
            }
            // The Page's origin is set to where it is drawn, so its own position data match the
            // screen.
            this.scrollPanel.originX = panelX;
            this.scrollPanel.originY = contentY;
            this.scrollPanel.paint(panelX, contentY, panelX, panelX + panelWidth, graphics);
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
    
    /**
     * Runs the subclass handler under the lock with inKeyEvent set. If the key was handled or a
     * repaint was requested meanwhile, it requests a dispatch and repaints once. The finally block
     * clears inKeyEvent and dispatchPending, so the next key press can notify the dispatcher
     * again.
     */
    public void keyPressed(final int keyCode) {
        this.lastEventTime = System.currentTimeMillis();
        synchronized (this.lock) {
            try {
                try {
                    this.inKeyEvent = true;
                    int gameAction = -1;
                    try {
                        // Canvas.getGameAction throws IllegalArgumentException for an invalid key
                        // code, and the action then stays -1.
                        gameAction = this.getGameAction(keyCode);
                    }
                    catch (Exception ex) {}
                    final boolean keyPressed = this.handleKeyPressed(keyCode, gameAction);
                    if (keyPressed || this.repaintPending) {
                        this.repaintPending = false;
                        this.requestDispatch();
                        this.repaint();
                    }
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
            finally {
                this.inKeyEvent = false;
                this.dispatchPending = false;
            }
        }
    }
    
    /**
     * Same deferral as keyPressed, but a handled repeat only repaints; no dispatch is requested.
     */
    public void keyRepeated(final int keyCode) {
        try {
            synchronized (this.lock) {
                this.inKeyEvent = true;
                this.lastEventTime = System.currentTimeMillis();
                // Unlike keyPressed, this defaults gameAction to 0.
                int gameAction = 0;
                try {
                    gameAction = this.getGameAction(keyCode);
                }
                catch (Exception ex) {}
                final boolean keyRepeated = this.handleKeyRepeated(keyCode, gameAction);
                if (keyRepeated || this.repaintPending) {
                    this.repaintPending = false;
                    this.repaint();
                }
            }
        }
        finally {
            this.inKeyEvent = false;
        }
    }
    
    /**
     * Release counterpart of keyRepeated; it also repaints without requesting a dispatch.
     */
    public void keyReleased(final int keyCode) {
        try {
            synchronized (this.lock) {
                this.inKeyEvent = true;
                this.lastEventTime = System.currentTimeMillis();
                int gameAction = 0;
                try {
                    gameAction = this.getGameAction(keyCode);
                }
                catch (Exception ex) {}
                final boolean keyReleased = this.handleKeyReleased(keyCode, gameAction);
                if (keyReleased || this.repaintPending) {
                    this.repaintPending = false;
                    this.repaint();
                }
            }
        }
        finally {
            this.inKeyEvent = false;
        }
    }
    
    /**
     * The default has no menus, so showNotify and hideNotify only notify the Page, background and
     * border.
     */
    protected Item[] getMenus() {
        return new Item[0];
    }
    
    /**
     * The default handlers forward to the Page; a return of false means no repaint is needed.
     */
    protected boolean handleKeyPressed(final int keyCode, final int gameAction) {
        if (this.scrollPanel == null) {
            return false;
        }
        return this.scrollPanel.handleKeyPressed(keyCode, gameAction);
    }
    
    protected boolean handleKeyRepeated(final int keyCode, final int gameAction) {
        if (this.scrollPanel == null) {
            return false;
        }
        return this.scrollPanel.handleKeyRepeated(keyCode, gameAction);
    }
    
    protected boolean handleKeyReleased(final int keyCode, final int gameAction) {
        if (this.scrollPanel == null) {
            return false;
        }
        return this.scrollPanel.handleKeyReleased(keyCode, gameAction);
    }
    
    /**
     * Outside keyPressed the flag stays set after the first call, so later calls do nothing until
     * a key press finishes.
     */
    public void requestDispatch() {
        if (this.dispatcher != null && !this.dispatchPending) {
            this.dispatchPending = true;
            this.dispatcher.onScreenChanged(this);
        }
    }
    
    /**
     * Overrides the platform method: the listener is stored, while the CommandRelay stays
     * registered with the platform.
     */
    public void setCommandListener(final CommandListener commandListener) {
        this.commandListener = commandListener;
    }
    
    public CommandListener getCommandListener() {
        return this.commandListener;
    }
    
    /**
     * Removes the previous commands from the canvas and clears the record, then adds each new
     * command to both. A null set only removes. The set's array is read up to its first null
     * entry.
     */
    protected void setCommands(final CommandSet set, final Item currentMenu) {
        if (set != null) {
            final Object[] commands = set.getCommands();
            if (this.commandSet == null) {
                // Capacity comes from the array length of the first set.
                this.commandSet = new CommandSet(commands.length);
            }
            else {
                if (this.commandSet.size() > 0) {
                    this.removeCommands(currentMenu);
                }
                this.commandSet.clear();
            }
            for (int i = 0; i < commands.length; ++i) {
                final Command command = (Command)commands[i];
                if (command == null) {
                    break;
                }
                this.addCommand(command);
                this.commandSet.add(command);
            }
        }
        else if (this.commandSet != null) {
            this.removeCommands(currentMenu);
            this.commandSet.clear();
        }
        this.currentMenu = currentMenu;
    }
    
    /**
     * Removes every recorded command from the canvas but keeps the record itself, which callers
     * clear. currentMenu is reset only when it matches the given item.
     */
    protected void removeCommands(final Item item) {
        if (this.commandSet != null) {
            final Object[] commands = this.commandSet.getCommands();
            for (int i = 0; i < commands.length; ++i) {
                final Command command = (Command)commands[i];
                if (command == null) {
                    break;
                }
                this.removeCommand(command);
            }
        }
        if (this.currentMenu == item) {
            this.currentMenu = null;
        }
    }
    
    /**
     * Feeds a command through the relay as if the platform had fired it; failures are ignored.
     */
    protected void dispatchCommand(final Command command) {
        if (this.commandRelay != null) {
            try {
                this.commandRelay.commandAction(command, this);
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Offers the command to the Page, or to the focused menu if there is no Page, then to the
     * application listener. It returns true if either takes it. The finally block asks for a full
     * repaint on every path, including exceptions.
     */
    protected boolean handleCommand(final Command command) {
        Item item = null;
        try {
            item = this.scrollPanel;
            if (item == null) {
                item = this.getFocusedMenu();
            }
            if (item != null && item.handleCommand(command)) {
                return true;
            }
            if (this.commandListener == null) {
                return false;
            }
            this.commandListener.commandAction(command, this);
            return true;
        }
        finally {
            this.markFullRepaint();
        }
    }
    
    public void setFullScreenMode(final boolean fullScreenMode) {
        super.setFullScreenMode(fullScreenMode);
        // Full-screen mode changes the drawable area; the repaint is deferred if a key handler is
        // running.
        this.repaintCanvas();
    }
    
    /**
     * A change in width, or in height compared with previousHeight, resets the Page and redoes the
     * full layout.
     */
    public void sizeChanged(final int newWidth, final int newHeight) {
        if (this.lock == null) {
            return;
        }
        final boolean changed = newWidth != this.width || newHeight != this.previousHeight;
        if (changed) {
            this.previousHeight = this.height;
            this.width = newWidth;
            this.height = newHeight;
            if (this.scrollPanel != null) {
                this.scrollPanel.reset();
            }
            this.layout(newWidth, newHeight);
        }
    }
    
    public int getCanvasHeight() {
        return this.height;
    }
    
    /**
     * With a focusable Page, returns the first item at or after focusStart with non-zero
     * focusWeight, for example items[3] for focusStart 2 and weights 1, 0, 0, 3. If none
     * qualifies, or focus is off, it returns the Page's focusedItem. Without a Page it returns
     * currentMenu.
     */
    public Item getFocusedMenu() {
        if (this.scrollPanel != null) {
            if (this.scrollPanel.allowsFocus) {
                final Item[] items = this.scrollPanel.getItems();
                for (int i = 0; i < items.length; ++i) {
                    if (i >= this.scrollPanel.focusStart && items[i].focusWeight != 0) {
                        return items[i];
                    }
                }
            }
            return this.scrollPanel.focusedItem;
        }
        return this.currentMenu;
    }
    
    /**
     * Listener failures are swallowed, so a menu change never throws out of this canvas.
     */
    protected void notifyListener(final Item item) {
        if (this.listener != null) {
            try {
                this.listener.onMenuChanged(item);
            }
            catch (Exception ex) {}
        }
    }
    
    protected int getTopOffset() {
        return 0;
    }
    
    /**
     * layout takes its size from these two methods, so overriding them changes the laid-out area.
     */
    public int screenHeight() {
        return this.getHeight();
    }
    
    public int screenWidth() {
        return this.getWidth();
    }
    
    public boolean isFallbackKey(final int keyCode, final int gameAction) {
        // FIRE, unless it comes from the 5 key.
        return gameAction == FIRE && keyCode != KEY_NUM5;
    }
    
    public final boolean isLeftSoftKey(final int keyCode, final int gameAction) {
        // -6 and -7 are the key codes taken as left and right soft keys, unless the key maps to
        // game actions UP, LEFT, RIGHT or DOWN.
        return gameAction != LEFT && gameAction != RIGHT && gameAction != UP && gameAction != DOWN && keyCode == -6;
    }
    
    public final boolean isRightSoftKey(final int keyCode, final int gameAction) {
        return gameAction != LEFT && gameAction != RIGHT && gameAction != UP && gameAction != DOWN && keyCode == -7;
    }
    
    /**
     * Always false, so isSoftKey reduces to the left and right soft-key tests.
     */
    public final boolean isUnmapped(final int keyCode, final int gameAction) {
        return false;
    }
    
    public boolean isSoftKey(final int keyCode, final int gameAction) {
        return this.isLeftSoftKey(keyCode, gameAction) || this.isRightSoftKey(keyCode, gameAction) || this.isUnmapped(keyCode, gameAction);
    }
}
