/*
 * Prints messages and exception messages to standard output, each prefixed with the current date
 * and time.
 */
package unnamed;

import java.util.Date;

public class Logger {
    public static void log(String message){
        Date date = new Date();
        System.out.println("" + date + ": " + message);
    }

    public static void logError(Exception e){
        Date date = new Date();
        System.out.println("" + date + ": " + e.getMessage());
    }
}
