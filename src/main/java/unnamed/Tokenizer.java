/*
 * Splits a string into tokens separated by any character from a delimiter set. position marks
 * where scanning resumes. hasMoreTokens caches the start of the next token in tokenStart so
 * nextToken can reuse it. nextTokenWithDelims swaps the set and sets delimPending so that the
 * cached start is discarded and found again with the new set. With returnDelims, delimiters are
 * not skipped, and each delimiter becomes a one-character token.
 */
package unnamed;

import java.util.NoSuchElementException;

public class Tokenizer {
    private int position;
    private String str;
    private int length;
    private boolean returnDelims;
    private boolean delimPending;
    private String delimiters;
    // Highest delimiter character, lets characters above it skip the delimiter lookup
    private char maxDelim;
    private int tokenStart;

    public Tokenizer(String str, String delim) {
        this(str, delim, false);
    }

    public Tokenizer(String str, String delim, boolean returnDelims) {
        this.position = 0;
        this.tokenStart = -1;
        this.delimPending = false;
        this.str = str;
        this.length = str.length();
        this.delimiters = delim;
        this.returnDelims = returnDelims;
        this.updateMaxDelim();
    }

    public Tokenizer(String str) {
        // The default set is space, tab, newline, carriage return and form feed.
        this(str, " \t\n\r\f", false);
    }

    /**
     * Counts from the current position without moving it. For example, "a,,b" with "," counts 2.
     */
    public int countTokens() {
        int count = 0;

        int currpos;
        for(currpos = this.position; currpos < this.length; ++count) {
            currpos = this.skipDelimiters(currpos);
            if(currpos >= this.length) {
                break;
            }

            currpos = this.findTokenEnd(currpos);
        }

        return count;
    }

    public boolean hasMoreElements() {
        return this.hasMoreTokens();
    }

    public boolean hasMoreTokens() {
        // Has a side effect: it stores the next token's start, which nextToken reuses.
        this.tokenStart = this.skipDelimiters(this.position);

        return this.tokenStart < this.length;
    }

    public String nextToken() {
        int start;
        // The cached start is trusted only when no delimiter change has happened since
        // hasMoreTokens computed it.
        if(this.tokenStart >= 0 && !this.delimPending) {
            start = this.tokenStart;
        } else {
            start = this.skipDelimiters(this.position);
        }

        this.position = start;
        this.delimPending = false;
        // The cache is cleared so that each nextToken consumes at most one hasMoreTokens result.
        this.tokenStart = -1;
        if(start >= this.length) {
            // Reached when only delimiters, or nothing, remain after the position.
            throw new NoSuchElementException();
        } else {
            this.position = this.findTokenEnd(this.position);
            return this.str.substring(start, this.position);
        }
    }

    public String nextTokenWithDelims(String newDelims) {
        this.delimiters = newDelims;
        this.delimPending = true;
        this.updateMaxDelim();
        return this.nextToken();
    }

    private int findTokenEnd(int index) {
        int start;
        for(start = index; index < this.length; ++index) {
            char c = this.str.charAt(index);
            // Characters above maxDelim cannot be delimiters, so the indexOf search is skipped for
            // them.
            if(c <= this.maxDelim && this.delimiters.indexOf(c) >= 0) {
                break;
            }
        }

        // With returnDelims, a scan that stops at once on a delimiter takes that single character
        // as the token. For example, "a,b" with "," gives "a", "," and "b".
        if(this.returnDelims && start == index && this.delimiters.indexOf(this.str.charAt(index)) >= 0) {
            ++index;
        }

        return index;
    }

    private void updateMaxDelim() {
        if(this.delimiters == null) {
            // With a null set, maxDelim is 0, and the next skipDelimiters call throws
            // NullPointerException.
            this.maxDelim = 0;
        } else {
            char m = 0;

            for(int i = 0; i < this.delimiters.length(); ++i) {
                char c = this.delimiters.charAt(i);
                if(m < c) {
                    m = c;
                }
            }

            this.maxDelim = m;
        }
    }

    private int skipDelimiters(int index) {
        if(this.delimiters == null) {
            throw new NullPointerException();
        } else {
            // With returnDelims, this loop never runs, so leading delimiters stay in place to be
            // returned as tokens.
            while(!this.returnDelims && index < this.length) {
                char c = this.str.charAt(index);
                if(c > this.maxDelim || this.delimiters.indexOf(c) < 0) {
                    break;
                }

                ++index;
            }

            return index;
        }
    }
}
