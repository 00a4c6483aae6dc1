/*
 * Loads a properties resource through Class.getResourceAsStream, so a name without a leading
 * slash, such as the db.ini that Database passes, is resolved inside this class's package. A
 * missing resource or a load error prints a message and returns null, so callers get either loaded
 * Properties or null.
 */
package com.obvarel.database;

import java.io.InputStream;
import java.util.Properties;

public class DBFileLoader {
    public DBFileLoader() {
    }

    public Properties GetDBProp(String DBFileName) {
        Properties dbProps = new Properties();

        try (InputStream is = getClass().getResourceAsStream(DBFileName)) {
            if (is == null) {
                System.out.println("\u8bf7\u786e\u8ba4\u6587\u4ef6" + DBFileName + "\u662f\u5426\u5b58\u5728\uFF01");
                return null;
            }

            dbProps.load(is);
        } catch (Exception e) {
            System.out.println("Load parameter failed!" + e.toString());
            return null;
        }

        return dbProps;
    }
}
