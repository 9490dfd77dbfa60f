package unnamed;

/**
 * A screen of the desktop (tag <code>screen</code>): a title bar, the content (where its XML
 * children go), and a bottom bar holding the two soft-key menus (parts
 * <code>screenfirstmenu</code> and <code>screensecondmenu</code>). Keys go through its
 * {@link KeyEventHandler}.
 */
public class Screen extends Widget {

    private final Widget topBar;
    private final TextElement title;
    private final ScreenContent content;
    private final ScreenBottomBar bottomBar;
    private final OwnedElement firstMenu;
    private final OwnedElement secondMenu;
    private final KeyEventHandler keyHandler;
    private BackAction backAction;
    private String backName;
    private long timeout;
    private boolean modal;

    /** False while another screen stands in for this one (a choice's list). */
    public boolean active = true;
    /** A floating bottom bar lies over the content instead of below it (not set by the files: off). */
    boolean floatingBottomBar;

    public Screen() {
        this("screen");
    }

    public Screen(String tagName) {
        super(tagName);
        topBar = new Widget("screentopbar") {
            public Tagged getLayoutData() {
                return Mode.ONE;
            }
        };
        title = new TextElement("screentitle");
        topBar.addChild(title);
        topBar.setVisibleFlag(false);
        content = new ScreenContent(this);
        bottomBar = new ScreenBottomBar(this, "screenbottombar");
        firstMenu = new OwnedElement(this, "screenfirstmenu", false, false);
        secondMenu = new OwnedElement(this, "screensecondmenu", true, true);
        bottomBar.addChild(firstMenu);
        bottomBar.addChild(secondMenu);
        super.addChild(topBar);
        super.addChild(content);
        super.addChild(bottomBar);
        keyHandler = new KeyEventHandler(this, this, true);
    }

    public boolean setAttribute(String name, String value) {
        if ("title".equals(name)) {
            setTitle(value);
            return true;
        } else if ("onback".equals(name)) {
            backName = value;
            backAction = value != null ? new BackAction(this) : null;
            return true;
        } else if ("timeout".equals(name)) {
            timeout = Long.parseLong(value.trim());
            return true;
        }
        return super.setAttribute(name, value);
    }

    public Object getAttribute(String name) {
        if ("title".equals(name)) {
            return title.getText();
        }
        return super.getAttribute(name);
    }

    public void setTitle(String text) {
        title.setText(text);
        topBar.setVisibleFlag(text != null && text.length() != 0);
    }

    public void setModal() {
        modal = true;
    }

    /**
     * XML children go into the content.
     */
    public Widget addChild(Widget child) {
        content.addChild(child);
        return this;
    }

    public Widget findChild(String name) {
        if ("screenfirstmenu".equals(name)) {
            return firstMenu;
        } else if ("screensecondmenu".equals(name)) {
            return secondMenu;
        } else if ("screentopbar".equals(name)) {
            return topBar;
        }
        return super.findChild(name);
    }

    public Layout getDefaultLayout() {
        return BorderLayout.INSTANCE;
    }

    public Painter getTransition() {
        Object transition = evaluate("transition", false);
        return transition instanceof Painter ? (Painter) transition : null;
    }

    /**
     * Shows this screen on the desktop.
     */
    public void show() {
        Desktop desktop = org.kalmeo.kuix.core.Kuix.getCanvas().getDesktop();
        if (desktop != null && desktop.getCurrentScreen() != this) {
            desktop.setCurrentScreen(this);
            if (timeout > 0) {
                FrameClock.INSTANCE.addTask(new TimeoutChecker(this));
            }
        }
    }

    /**
     * Shows the screen again once its data changed (unless another one stands in for it).
     */
    public void update() {
        if (active) {
            show();
        }
        invalidate();
    }

    /**
     * Brings back a screen set aside for another (the choice's list).
     */
    public void suspend() {
        show();
    }

    /**
     * The screen will not be used any more: it stops following its data.
     */
    public void reset() {
        super.reset();
        keyHandler.reset();
        Dictionary dictionary = Widget.getDictionary(this);
        if (dictionary != null) {
            dictionary.removeListener(this);
        }
    }

    public void dispose() {
        Desktop desktop = getDesktop();
        if (desktop != null && desktop.getCurrentScreen() == this) {
            desktop.setCurrentScreen(null);
        }
        onClose();
        super.dispose();
    }

    protected void onAttached(Widget newRoot) {
        keyHandler.createView();
        onShow();
    }

    /**
     * The soft-key menu for key state 32 (left) or 64 (right), when it holds something.
     */
    public SoftKeyAction getSoftKeyAction(int keyState) {
        boolean left = keyState == KEY_SOFT1;
        OwnedElement menu = left != org.kalmeo.kuix.core.Kuix.softKeysSwapped ? firstMenu : secondMenu;
        return menu.isVisible() && menu.getFirstChild() != null ? menu : null;
    }

    /**
     * The back key: the screen's own back (a choice's list closes), else its <code>onback</code>
     * action, if any.
     */
    public boolean handleBack() {
        if (onBack(firstMenu, false, true)) {
            return true;
        }
        return backAction != null && backAction.onBackPressed();
    }

    /**
     * A soft-key menu asks for back before doing its own work. Returns true when the screen used it.
     */
    protected boolean onBack(MenuView menu, boolean forward, boolean current) {
        return false;
    }

    /**
     * The menus are laid out again (before one closes).
     */
    public void layoutMenu() {
        bottomBar.invalidate();
    }

    static OwnedElement getForwardMenu(Screen screen) {
        return screen.secondMenu;
    }

    static OwnedElement getBackMenu(Screen screen) {
        return screen.firstMenu;
    }

    /** The action the back key fires. */
    static String getBackName(Screen screen) {
        return screen.backName;
    }

    /** Milliseconds after showing before the screen goes away (0: never). */
    static long getTimeout(Screen screen) {
        return screen.timeout;
    }
}
