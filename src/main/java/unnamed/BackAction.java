package unnamed;

final class BackAction implements BackListener {

    final Screen owner;

    BackAction(Screen screen) {
        this.owner = screen;
    }

    /**
     * Always reports the back press as handled.
     */
    public boolean onBackPressed() {
        org.kalmeo.kuix.core.e.a(org.kalmeo.kuix.core.e.a(Screen.getOwnerStack(owner), owner));
        return true;
    }
}
