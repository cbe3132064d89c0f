/*
 * Holds the program's shared globals. These are a fixed set of AttributeSet styles built once at
 * class load, a string-to-style table for finding them, the Display, MIDlet and canvas references,
 * and a lazily created image cache. The styles are static finals built in declaration order. Two
 * static blocks then file every style in styleTable and give each one its own name.
 * FCMidlet.startApp fills display and midlet before it builds any screen. loadImage and
 * clearImageCache share imageCache, and setScreen lets an alert learn which screen to return to.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * Style fields are initialized in textual order. A style whose Object array holds another style
 * must be declared below that style; for example, addressChoiceStyle embeds
 * addressChoiceFocusedStyle, and menuStyle embeds menuFocusedStyle. A qualified forward reference
 * such as Anchor.x compiles but captures null at run time. In each style the short array and the
 * Object array have equal length and are paired by position; scrollBarStyle, for example, pairs
 * 119 with Integer 3 and 120 with a ValueSource.
 */
public final class Anchor {
	
		
	/**
	 * A single instance that every reader of Anchor.baseBorder receives.
	 */
	public final static Backdrop baseBorder = new LayerBackdrop(0, 1);
	/**
	 * Created once and reused by many styles below. It must stay declared above them because they
	 * read it while they are being initialized.
	 */
	public final static Font defaultFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	/**
	 * Stays null until the first loadImage call with cached set to true. Keys are image resource
	 * paths.
	 */
	protected static Hashtable imageCache;
	/**
	 * A named null passed to AttributeSet constructors so that an absent background reads clearly
	 * where the style is built.
	 */
	public static final Frame noBackground = null;
	/**
	 * The same kind of named null, for an absent border.
	 */
	public static final Backdrop noBorder = null;
	
	// ---------------------------------------------------------------
	public static final AttributeSet defaultStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0,
	                null, Anchor.defaultFont, Anchor.noBackground, Anchor.noBorder, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet browserTextBoldItalicStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0,
	                Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null, null,
	                new short[] {209},
	                new Object[] {AttributeSet.FALSE});
	// ---------------------------------------------------------------
	public static final AttributeSet aboutStyle = new AttributeSet(0, 0, 0, 0, 3, 3, 3, 3, 3, 3, 2049, 0,
	                null, Anchor.defaultFont,
	                new FillBackdrop(new ValueSource(15327728,false)), null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet browserTextBoldStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0,
	                new ValueSource(0,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null,
	                new short[] {209},
	                new Object[] {AttributeSet.FALSE});
	// ---------------------------------------------------------------
	public static final AttributeSet fcWordStyle = new AttributeSet(0, 0, 0, 0, 3, 3, 3, 3, 3, 3, 2049, 2439197,
	                new ValueSource(2439197,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE),
	                new RoundRectBackdrop(16645837,8,8), null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet browserTextItalicStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0,
	                Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null, null,
	                new short[] {209},
	                new Object[] {AttributeSet.FALSE});
	// ---------------------------------------------------------------
	public static final AttributeSet infoStyle = new AttributeSet(0, 10, 0, 0, 1, 1, 1, 1, 1, 1, 2, 0,
	                null, Anchor.defaultFont,
	                new ColorBackdrop(-1426063361), null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet fcTitleStyle = new AttributeSet(0, 0, 0, 0, 3, 3, 3, 3, 3, 3, 2049, 132,
	                new ValueSource(132,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
	                new FillBackdrop(new ValueSource(13291487,false)), null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet browserOptionStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2049, 0,
	                null, Anchor.defaultFont, null, null,
	                new short[] {209},
	                new Object[] {AttributeSet.FALSE});
	// ---------------------------------------------------------------
	public static final AttributeSet leftCommandStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 3, 0, 1, 1, 1, 0,
	                new ValueSource(0,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet scrollBarStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0,
	                null, Anchor.defaultFont,
	                new FillBackdrop(new ValueSource(16777215,false)), null,
	                new short[] {209, 119, 120},
	                new Object[] {AttributeSet.FALSE, new Integer(3), new ValueSource(12632256, false)});
	// ---------------------------------------------------------------
	public static final AttributeSet browserStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0,
	                null, Anchor.defaultFont, null, null,
	                new short[] {209},
	                new Object[] {AttributeSet.FALSE});
	// ---------------------------------------------------------------
	public static final AttributeSet browserOptionItemStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0,
	                null, Anchor.defaultFont, null, null,
	                new short[] {209},
	                new Object[] {AttributeSet.FALSE});
	// ---------------------------------------------------------------
	public static final AttributeSet mainMenuScreenStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2051, 0,
	                null, Anchor.defaultFont,
	                new RoundRectBorder(15659493,8,8,8687456,2), null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet fcExplanationStyle = new AttributeSet(0, 0, 0, 0, 3, 3, 3, 3, 3, 3, 2049, 0,
	                Font.getDefaultFont(),
	                new RoundRectBackdrop(13162222,8,8), null,
	                new short[] {38},
	                new Object[] {"/MicroSS.bmf"});
	// ---------------------------------------------------------------
	public static final AttributeSet rssDescriptionAlertStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0,
	                null, Anchor.defaultFont, null, null,
	                new short[] {209},
	                new Object[] {AttributeSet.FALSE});
	// ---------------------------------------------------------------
	public static final AttributeSet browserTextStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0,
	                null, Anchor.defaultFont, null, null,
	                new short[] {209},
	                new Object[] {AttributeSet.FALSE});
	// ---------------------------------------------------------------
	public static final AttributeSet menuItemStyle = new AttributeSet(2, 2, 2, 2, 5, 2, 2, 2, 2, 2, 1, 1987926,
	                new ValueSource(1987926,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null,
	                new short[] {149, 148, 147},
	                new Object[] {new Integer(10), new Integer(8), new ValueSource(32768,false)});
	// ---------------------------------------------------------------
	public static final AttributeSet fcPronunciationStyle = new AttributeSet(0, 0, 0, 0, 3, 3, 3, 3, 3, 3, 2049, 0,
	                Font.getDefaultFont(),
	                new RoundRectBackdrop(14215643,8,8), null,
	                new short[] {38},
	                new Object[] {"/pronun.bmf"});
	// ---------------------------------------------------------------
	public static final AttributeSet rightCommandStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 3, 0, 1, 1, 2, 0,
	                new ValueSource(0,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet flashCardScreenStyle = new AttributeSet(0, 0, 0, 0, 3, 3, 3, 3, 3, 3, 2049, 0,
	                null, Anchor.defaultFont,
	                new FillBackdrop(new ValueSource(14212824,false)), null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet labelStyle = new AttributeSet(5, 2, 2, 2, 1, 1, 1, 1, 1, 1, 513, 0,
	                Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet focusedStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2049, 1987926,
	                new ValueSource(1987926,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null,
	                new OutlineBorder(0,1,4,4), null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet choiceContainerStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2049, 0,
	                null, Anchor.defaultFont,
	                new ColorBackdrop(-754974721), null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet mainMenuFocusedStyle = new AttributeSet(2, 2, 2, 2, 5, 5, 2, 2, 2, 2, 2049, 1987926,
	                new ValueSource(1987926,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null,
	                new OutlineBorder(0,1,4,4),
	                new short[] {6, 7, 191},
	                new Object[] {"/icon%INDEX%.png", new Integer(0), "/Selected.png"});
	// ---------------------------------------------------------------
	public static final AttributeSet addressInputFocusedStyle = new AttributeSet(0, 0, 0, 0, 3, 1, 1, 1, 1, 1, 2049, 0,
	                null, Anchor.defaultFont,
	                new RoundRectBorder(16777215,8,8,0,2), null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet menuFocusedStyle = new AttributeSet(2, 2, 2, 2, 5, 2, 2, 2, 2, 2, 2049, 15659493,
	                new ValueSource(15659493,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
	                new FillBackdrop(new ValueSource(8687456,false)), null,
	                new short[] {191, 149, 148, 147},
	                new Object[] {"/Selected.png", new Integer(10), new Integer(8), new ValueSource(32768,false)});
	// ---------------------------------------------------------------
	public static final AttributeSet browserLinkFocusedStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 16711680,
	                new ValueSource(16711680,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null,
	                new short[] {209},
	                new Object[] {AttributeSet.FALSE});
	// ---------------------------------------------------------------
	public static final AttributeSet browserInputFocusedStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 2049, 0,
	                null, Anchor.defaultFont, null,
	                new OutlineBorder(1321040,2,10,10),
	                new short[] {209},
	                new Object[] {AttributeSet.FALSE});
	// ---------------------------------------------------------------
	public static final AttributeSet addressChoiceFocusedStyle = new AttributeSet(0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2049, 16711680,
	                new ValueSource(16711680,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, null, null);
	// ---------------------------------------------------------------
	public static final AttributeSet addressChoiceStyle = new AttributeSet(0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2049, 8421504,
	                new ValueSource(8421504,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null,
	                new short[] {1},
	                new Object[] {Anchor.addressChoiceFocusedStyle});
	// ---------------------------------------------------------------
	public static final AttributeSet menu1Style = new AttributeSet(2, 4, 0, 4, 2, 2, 2, 2, 2, 2, 2, 15659493,
	                new ValueSource(15659493,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
	                new BorderBox(new ValueSource(16776960,false),new ValueSource(8687456,false),2), null,
	                new short[] {58, 1, 16},
	                new Object[] {new Integer(120), Anchor.menuFocusedStyle, new ValueSource(8687456,false)});
	// ---------------------------------------------------------------
	public static final AttributeSet choiceItemStyle = new AttributeSet(0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2049, 8421504,
	                new ValueSource(8421504,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null,
	                new short[] {1},
	                new Object[] {Anchor.addressChoiceFocusedStyle});
	// ---------------------------------------------------------------
	public static final AttributeSet menuStyle = new AttributeSet(2, 2, 0, 0, 2, 2, 2, 2, 2, 2, 0, 15659493,
	                new ValueSource(15659493,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
	                new RoundRectBorder(15659493,8,8,8687456,2), null,
	                new short[] {58, 1, 16},
	                new Object[] {new Integer(120), Anchor.menuFocusedStyle, new ValueSource(8687456,false)});
	// ---------------------------------------------------------------
	public static final AttributeSet browserInputStyle = new AttributeSet(0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2049, 0,
	                null, Anchor.defaultFont, null,
	                new OutlineBorder(1987926,1,10,10),
	                new short[] {209, 1},
	                new Object[] {AttributeSet.FALSE, Anchor.browserInputFocusedStyle});
	// ---------------------------------------------------------------
	public static final AttributeSet browserLinkStyle = new AttributeSet(0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 255,
	                new ValueSource(255,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null,
	                new short[] {209, 1},
	                new Object[] {AttributeSet.FALSE, Anchor.browserLinkFocusedStyle});
	// ---------------------------------------------------------------
	public static final AttributeSet mainMenuItemStyle = new AttributeSet(2, 2, 2, 2, 5, 5, 2, 2, 2, 2, 2049, 1987926,
	                new ValueSource(1987926,false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null,
	                new short[] {6, 7, 1},
	                new Object[] {"/icon%INDEX%.png", new Integer(0), Anchor.mainMenuFocusedStyle});
	// ---------------------------------------------------------------
	public static final AttributeSet optionTextFieldStyle = new AttributeSet(0, 0, 0, 0, 5, 3, 3, 3, 1, 3, 2049, 0,
	                null, Anchor.defaultFont,
	                new RoundRectBackdrop(12632256,8,8), null,
	                new short[] {150, 132, 1, 142, 143},
	                new Object[] {AttributeSet.TRUE, AttributeSet.TRUE, Anchor.addressInputFocusedStyle, Anchor.choiceContainerStyle, Anchor.addressChoiceStyle});
	// ---------------------------------------------------------------
	static final Hashtable styleTable = new Hashtable(38);
	    static {
	      // This block runs after every style field above, because static initializers execute in
	      // textual order. Hashtable.put throws NullPointerException on a null value, so moving
	      // this block above a style would make class loading fail. Lookups need the exact
	      // lower-case key; an unknown key gets null from get.
	      styleTable.put("browsertextbolditalic", Anchor.browserTextBoldItalicStyle);
	      styleTable.put("about", Anchor.aboutStyle);
	      styleTable.put("browsertextbold", Anchor.browserTextBoldStyle);
	      styleTable.put("fcword", Anchor.fcWordStyle);
	      styleTable.put("browsertextitalic", Anchor.browserTextItalicStyle);
	      styleTable.put("info", Anchor.infoStyle);
	      styleTable.put("fctitle", Anchor.fcTitleStyle);
	      styleTable.put("browseroption", Anchor.browserOptionStyle);
	      styleTable.put("leftcommand", Anchor.leftCommandStyle);
	      styleTable.put("scrollbar", Anchor.scrollBarStyle);
	      styleTable.put("browser", Anchor.browserStyle);
	      styleTable.put("browseroptionitem", Anchor.browserOptionItemStyle);
	      styleTable.put("mainmenuscreen", Anchor.mainMenuScreenStyle);
	      styleTable.put("fcexplanation", Anchor.fcExplanationStyle);
	      styleTable.put("rssdescriptionalert", Anchor.rssDescriptionAlertStyle);
	      styleTable.put("browsertext", Anchor.browserTextStyle);
	      styleTable.put("menuitem", Anchor.menuItemStyle);
	      styleTable.put("fcpronunciation", Anchor.fcPronunciationStyle);
	      // The default style sits mid-table; a Hashtable keeps no order, so only the key matters.
	      styleTable.put("default", Anchor.defaultStyle);
	      styleTable.put("rightcommand", Anchor.rightCommandStyle);
	      styleTable.put("flashcardscreen", Anchor.flashCardScreenStyle);
	      styleTable.put("label", Anchor.labelStyle);
	      styleTable.put("focused", Anchor.focusedStyle);
	      styleTable.put("choicecontainer", Anchor.choiceContainerStyle);
	      styleTable.put("mainmenufocused", Anchor.mainMenuFocusedStyle);
	      styleTable.put("addressinputfocused", Anchor.addressInputFocusedStyle);
	      styleTable.put("menufocused", Anchor.menuFocusedStyle);
	      // The key is the short form browserlinkfoc, so a lookup spelled with the full word
	      // focused misses. The same holds for browserinputfoc below.
	      styleTable.put("browserlinkfoc", Anchor.browserLinkFocusedStyle);
	      styleTable.put("browserinputfoc", Anchor.browserInputFocusedStyle);
	      styleTable.put("addresschoicefocused", Anchor.addressChoiceFocusedStyle);
	      styleTable.put("addresschoice", Anchor.addressChoiceStyle);
	      styleTable.put("menu1", Anchor.menu1Style);
	      styleTable.put("choiceitem", Anchor.choiceItemStyle);
	      styleTable.put("menu", Anchor.menuStyle);
	      styleTable.put("browserinput", Anchor.browserInputStyle);
	      styleTable.put("browserlink", Anchor.browserLinkStyle);
	      styleTable.put("mainmenuitem", Anchor.mainMenuItemStyle);
	      // optiontextfield is the one style here whose Object array embeds three other styles:
	      // addressInputFocusedStyle, choiceContainerStyle and addressChoiceStyle.
	      styleTable.put("optiontextfield", Anchor.optionTextFieldStyle);
	      // The numeric keys are second keys for exactly the eight styles that other styles embed
	      // in their Object arrays. One example is addressChoiceFocusedStyle, which sits inside
	      // both addressChoiceStyle and choiceItemStyle. Both keys map to the same instance, so
	      // either lookup returns one object.
	      styleTable.put("0", Anchor.addressChoiceFocusedStyle);
	      styleTable.put("1", Anchor.menuFocusedStyle);
	      styleTable.put("2", Anchor.browserInputFocusedStyle);
	      styleTable.put("3", Anchor.browserLinkFocusedStyle);
	      styleTable.put("4", Anchor.mainMenuFocusedStyle);
	      styleTable.put("5", Anchor.addressInputFocusedStyle);
	      styleTable.put("6", Anchor.choiceContainerStyle);
	      styleTable.put("7", Anchor.addressChoiceStyle);
	    }
	    static {
	      // Runs after the table block and sets each style's name to its word key in styleTable,
	      // so a style's name can be used as a lookup key to reach it again. The numeric aliases
	      // add no names; each aliased style keeps its word name.
	      Anchor.defaultStyle.name = "default";
	      Anchor.browserTextBoldItalicStyle.name = "browsertextbolditalic";
	      Anchor.aboutStyle.name = "about";
	      Anchor.browserTextBoldStyle.name = "browsertextbold";
	      Anchor.fcWordStyle.name = "fcword";
	      Anchor.browserTextItalicStyle.name = "browsertextitalic";
	      Anchor.infoStyle.name = "info";
	      Anchor.fcTitleStyle.name = "fctitle";
	      Anchor.browserOptionStyle.name = "browseroption";
	      Anchor.leftCommandStyle.name = "leftcommand";
	      Anchor.scrollBarStyle.name = "scrollbar";
	      Anchor.browserStyle.name = "browser";
	      Anchor.browserOptionItemStyle.name = "browseroptionitem";
	      Anchor.mainMenuScreenStyle.name = "mainmenuscreen";
	      Anchor.fcExplanationStyle.name = "fcexplanation";
	      Anchor.rssDescriptionAlertStyle.name = "rssdescriptionalert";
	      Anchor.browserTextStyle.name = "browsertext";
	      Anchor.menuItemStyle.name = "menuitem";
	      Anchor.fcPronunciationStyle.name = "fcpronunciation";
	      Anchor.rightCommandStyle.name = "rightcommand";
	      Anchor.flashCardScreenStyle.name = "flashcardscreen";
	      Anchor.labelStyle.name = "label";
	      Anchor.focusedStyle.name = "focused";
	      Anchor.choiceContainerStyle.name = "choicecontainer";
	      Anchor.mainMenuFocusedStyle.name = "mainmenufocused";
	      Anchor.addressInputFocusedStyle.name = "addressinputfocused";
	      Anchor.menuFocusedStyle.name = "menufocused";
	      // This matches the shortened table key, not the field name.
	      Anchor.browserLinkFocusedStyle.name = "browserlinkfoc";
	      Anchor.browserInputFocusedStyle.name = "browserinputfoc";
	      Anchor.addressChoiceFocusedStyle.name = "addresschoicefocused";
	      Anchor.addressChoiceStyle.name = "addresschoice";
	      Anchor.menu1Style.name = "menu1";
	      Anchor.choiceItemStyle.name = "choiceitem";
	      Anchor.menuStyle.name = "menu";
	      Anchor.browserInputStyle.name = "browserinput";
	      Anchor.browserLinkStyle.name = "browserlink";
	      Anchor.mainMenuItemStyle.name = "mainmenuitem";
	      Anchor.optionTextFieldStyle.name = "optiontextfield";
	    }
	// ---------------------------------------------------------------
	
	public static final Command okCommand = new Command("OK",Command.OK, 2);
	/**
	 * Priority 3 against okCommand's 2. In MIDP a lower value means more important, so OK ranks
	 * ahead of Cancel.
	 */
	public static final Command cancelCommand = new Command("Cancel", Command.CANCEL, 3);	
	/**
	 * Set by FCMidlet.startApp from Display.getDisplay and null before then, so any reader must
	 * run after startup.
	 */
	public static Display display;
	/**
	 * Set to the running FCMidlet in startApp.
	 */
	public static MIDlet midlet;
	public static Ticker mainScreen;
	/** The animator that BaseCanvas2 starts once, and the BaseCanvas2 now shown. */
	public static Animator animator;
	public static BaseCanvas2 activeCanvas;
	
	/**
	 * If a cached Image exists for imageURL, it is returned whatever the cached flag says.
	 * Otherwise the resource is decoded with Image.createImage and stored only when cached is
	 * true. For example, loadImage("/Selected.png", m, true) decodes and stores the image, and a
	 * later loadImage("/Selected.png", m, false) returns that same Image without decoding.
	 */
	public static Image loadImage(String imageURL,Object man,boolean cached) throws IOException {
		// The table may not exist yet, since only the first cached load creates it.
		if(imageCache!=null) {
			Image cachedImage = (Image) imageCache.get(imageURL);
			if(cachedImage!=null) {
				return cachedImage;
			}
		}
		// Reached only on a cache miss. If the resource is missing, the IOException leaves the
		// cache unchanged.
		Image img = Image.createImage(imageURL);

		if(cached) {
			if(imageCache == null){
				imageCache = new Hashtable();
			}
			// Until clearImageCache runs, any later call with this path returns this instance,
			// cached flag or not.
			imageCache.put(imageURL, img);
		}	
		
		// A call with cached false returns a fresh Image that the cache never keeps.
		return img;
	}
	
    /**
     * Shows newScreen on the given display. If newScreen is an AlertScreen with no return target,
     * the screen currently showing is recorded as that target. The display parameter is used here,
     * not the static Anchor.display.
     */
    public static void setScreen(Display display, Displayable newScreen) {
        Displayable current = display.getCurrent();
        // A BaseCanvas is swapped for its scene, so the alert's return target is the scene object
        // rather than the canvas that wraps it.
        if (current instanceof BaseCanvas) {
            current = (Displayable) ((BaseCanvas)current).scene;
        }
        
        // An alert returns to the screen that was showing before it
        if (newScreen instanceof AlertScreen) {
            AlertScreen alert = (AlertScreen)newScreen;
            // A return screen the caller set beforehand is kept; only an empty one is filled. If
            // nothing was showing, current is null and the field stays null.
            if (alert.returnScreen == null) {
                alert.returnScreen = current;
            }
        }
        // Called last so that the return target is captured from the screen being left before the
        // display changes.
        display.setCurrent(newScreen);
    }
	
    /**
     * Empties the table but keeps it, so later cached loads refill the same Hashtable. Images
     * already returned to callers remain usable by them.
     */
    public static void clearImageCache() {
		if(imageCache!=null) {
			imageCache.clear();
		}
    }

}
