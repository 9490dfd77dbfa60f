package unnamed;

/**
 * The values of the settings screen: font size and account fields. The screen's save sends them
 * as one string of name=value pairs separated by ';', which is what the record store keeps and
 * what parse reads back.
 */
public class Settings {
    private String font = "small";
    private String host = "";
    private String user = "";
    private String password = "";
    private String email = "";

    /**
     * Names other than the five are skipped; an empty value keeps the previous one.
     */
    public void parse(String text) {
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(';', start);
            if (end < 0) {
                end = text.length();
            }
            int equals = text.indexOf('=', start);
            if (equals > start && equals < end - 1) {
                String name = text.substring(start, equals).trim();
                String value = text.substring(equals + 1, end);
                if (name.equals("font")) {
                    font = value;
                } else if (name.equals("host")) {
                    host = value;
                } else if (name.equals("user")) {
                    user = value;
                } else if (name.equals("password")) {
                    password = value;
                } else if (name.equals("email")) {
                    email = value;
                }
            }
            start = end + 1;
        }
    }

    public String getFont() {
        return font;
    }

    public String getHost() {
        return host;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }
}
