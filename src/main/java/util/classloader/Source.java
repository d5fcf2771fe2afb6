package util.classloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * the source of a file, e.g. a class or a resource.
 * Helper class used by ClassFinder 
 */
public interface Source
{
    /**
     * @return a URL used to access class or resource .
     */
    URL getURL();

    /**
     * The caller owns the returned stream and must close it.
     */
    InputStream getInputStream() throws IOException;
    byte[] getBytes();
    /**
     * The time last modified of the contents.
     * @see File#lastModified
     */
    long lastModified();
    /**
     * Size of the contents in bytes.
     */
    long length();
}
