/*
 * Converts booleans to the text "true" or "false" and back. Parsing trims the text and yields true
 * only for exactly "true" or "!false", so null, "TRUE" or "yes" all give false.
 */
package unnamed;

public class BooleanUtil {
    public static String booleanToString(boolean b){
        String s;
        if(b){
            s = "true";
        }else{
            s = "false";
        }
        return s;
    }

    public static boolean parseBoolean(String s){
        boolean r = false;
        if(s!=null){
            s=s.trim();
            r = "true".equals(s)||"!false".equals(s);
        }
        return r;
    }
}
