package unnamed;

public class MessageFormatter {

    /**
     * Formats provided properties.
     * 
     * @param pattern
     *            Pattern containing argument indexes.
     * @param props
     *            Array of string properties to format.
     */
    public static String format(String pattern, Object[] props) {
        String result = null;
        if (pattern != null) {
            StringBuffer buffer = new StringBuffer();
            int length = pattern.length();
            int openBracket = 0;
            int startIndex = -1;
            int endIndex = 0;

            for (int i = 0; i < length; ++i) {
                char ch = pattern.charAt(i);

                // Only the outermost brace pair is substituted. A name containing inner braces is
                // not numeric and yields "?".
                if (ch == '{') {
                    ++openBracket;
                    if (openBracket == 1) {
                        startIndex = i;
                        buffer.append(pattern.substring(endIndex, i));
                        endIndex = i;
                    }
                }

                if (ch == '}') {
                    if (openBracket == 1) {
                        ++startIndex;
                        // For {12} at i=3, startIndex becomes 1 and the name length is 2, so the
                        // name is "12".
                        int argIndex = i - startIndex; // Length of the argument name
                        buffer.append(formatArgument(pattern.substring(
                            startIndex, startIndex + argIndex), props));
                        startIndex = -1;
                        endIndex = i + 1;
                    }
                    --openBracket;
                }
            }

            // An unclosed { takes the rest of the pattern as its argument name. For example, a{0
            // with x gives ax.
            if (openBracket > 0) {
                ++startIndex;
                buffer.append(formatArgument(
                    pattern.substring(startIndex), props));
            } else {
                buffer.append(pattern.substring(endIndex));
            }

            result = buffer.toString();
        }
        return result;
    }

    /**
     * Gets required argument from props. If arg is badly formatted or missing,
     * "?" is returned.
     */
    private static String formatArgument(String argName, Object[] props) {
        // A missing, null, negative, out-of-range or non-numeric argument gives "?". Null props
        // also gives "?".
        String result = "?";
        try {
            int argIndex = Integer.parseInt(argName);
            if (props != null && argIndex >= 0 && argIndex < props.length) {
                Object prop = props[argIndex];
                if (prop != null) {
                    result = props[argIndex].toString();
                }
            }
        } catch (NumberFormatException e) {
        // Do nothing. Return "?"
        }
        return result;
    }

    /**
     * Extracts argument from the path.
     * 
     * @param cmd
     *            Command triggering the action.
     * @param path
     *            Path to one view.
     */
    public static String extractArgument(String cmd, String path) {
        // For example, cmd goUrl and path goUrl(x) give x. The first ) ends the argument, so an
        // argument containing ) is cut short. A null path throws NullPointerException.
        if (path.startsWith(cmd)) {
            int begin = path.indexOf(cmd + "(");
            int end = path.indexOf(")");

            if (begin != -1 && end != -1 && begin < end) {
                return path.substring(begin + cmd.length() + 1, end);
            }
        }

        return null;
    }
}
