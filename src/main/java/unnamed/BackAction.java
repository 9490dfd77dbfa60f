/*
 * Back-key handler that turns a back press on its screen into the Kuix action named by
 * Screen.getBackName.
 */
package unnamed;

final class BackAction implements BackListener {

    final Screen owner;

    BackAction(Screen screen) {
        this.owner = screen;
    }

    public boolean onBackPressed() {
        org.kalmeo.kuix.core.Kuix.dispatchAction(org.kalmeo.kuix.core.Kuix.parseAction(Screen.getBackName(owner), owner));
        return true;
    }
}
