/*
 * Widget that passes every lookup, with its strict flag, to the screen that owns it.
 */
package unnamed;

final class FieldLookup extends Widget {
    final Screen owner;

    FieldLookup(final Screen theOwner) {
        owner = theOwner;
    }

    protected Object lookup(final String theKey, final boolean theStrict) {
        return this.owner.lookup(theKey, theStrict);
    }
}
