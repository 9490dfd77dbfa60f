package unnamed;

/**
 * The value that a {@link ListNode} holds.
 */
class Entry {
}
