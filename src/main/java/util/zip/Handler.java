package util.zip;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Properties;

/**
 * Zip file URL stream handler.
 *
 */
public class Handler extends URLStreamHandler {
    /* Overrides URLStreamHandler.openConnection */
    public URLConnection openConnection(URL u) {
      return new ZipURLConnection(u);
    }


    /**
     * Set the java.protocol.handler.pkgs property to include
     * util so that this handler is found for "zip:" URLs.
     */
    public static void init() {
        // Must run before the first zip: URL is built, because handler lookup reads this property
        // at that point.
        Properties props = System.getProperties();
        String pkgs = props.getProperty("java.protocol.handler.pkgs");
        if (pkgs == null) {
            pkgs = "util";
        }
        else {
            // '|' separates package prefixes, and appending keeps handlers that are already
            // registered.
            pkgs += "|util";
        }
        props.put("java.protocol.handler.pkgs", pkgs);
    }
}
