/*
 * Opens zip-scheme URLs by splitting the URL's file part at the first "!/" into an archive path
 * and an entry name. It returns a stream over that entry, and closing the stream also closes the
 * archive.
 */
package util.zip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip file URL connection
 *
 */
class ZipURLConnection extends URLConnection {

    public ZipURLConnection(URL u) {
        super(u);
    }

    /* Overrides URLConnection.getInputStream() */
    public InputStream getInputStream() throws IOException {
        ZipFile zf = null;
        ZipEntry entry = null;

        String f = url.getFile();
        /* f is a string of the form filepath!/entrypath */
        int s = f.indexOf("!/");
        // For example, "/tmp/a.zip!/d/x.txt" gives the archive "/tmp/a.zip" and the entry
        // "d/x.txt"; without "!/" nothing is opened.
        if (s != -1) {
            zf = new ZipFile(new File(f.substring(0, s)
                    .replace('/',File.separatorChar)));
            entry = zf.getEntry(f.substring(s + 2, f.length()));
        }

        if (entry == null) {
            // The archive is closed here because no stream will own it.
            if (zf != null) {
                zf.close();
            }
            throw new FileNotFoundException(url.toString());
        }

        return new SafeZipFileInputStream(zf, entry);
    }

    public void connect() throws IOException {
        // Zip file URL doesn't need to connect
    }
}
