/*
 * Turns style-sheet text into registered Style objects. Comments are stripped first, then each
 * brace block is split off, and the text before it is cut at commas into selectors. Each non-empty
 * selector is paired with the block's declarations and passed to Style.add. load reads the
 * resource through Kuix.readResource and does nothing when it is missing.
 */
package org.kalmeo.kuix.core;

import unnamed.Style;

/**
 * Reads a style sheet: <code>selector, selector { name: value; ... }</code> rules and
 * <code>/* comments *&#47;</code>. Each selector of a rule becomes one registered Style.
 */
final class CssParser {

    private CssParser() {
    }

    static void load(String path) {
        String css = Kuix.readResource(path);
        if (css != null) {
            parse(css);
        }
    }

    static void parse(String css) {
        StringBuffer plain = new StringBuffer();
        int start = 0;
        int comment;
        while ((comment = css.indexOf("/*", start)) != -1) {
            plain.append(css.substring(start, comment));
            int end = css.indexOf("*/", comment + 2);
            // A comment with no closing mark swallows the rest of the text.
            start = end == -1 ? css.length() : end + 2;
        }
        plain.append(css.substring(start));
        css = plain.toString();

        start = 0;
        int open;
        while ((open = css.indexOf('{', start)) != -1) {
            int close = css.indexOf('}', open);
            if (close == -1) {
                // A block with no closing brace runs to the end of the text.
                close = css.length();
            }
            String selectors = css.substring(start, open);
            String body = css.substring(open + 1, close);
            start = close + 1;
            int from = 0;
            // Using <= lets the selector after the last comma be read: for "a, b", "a" is taken,
            // then from = 2 yields "b", and from = 5 ends the loop.
            while (from <= selectors.length()) {
                int comma = selectors.indexOf(',', from);
                if (comma == -1) {
                    comma = selectors.length();
                }
                String selector = selectors.substring(from, comma).trim();
                from = comma + 1;
                // Empty selectors, as in "a,,b" or a trailing comma, are skipped.
                if (selector.length() > 0) {
                    Style.add(Style.parseDeclarations(selector, body));
                }
            }
        }
    }
}
