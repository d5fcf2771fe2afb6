/*
 * Serves a class or resource from one file, giving its bytes, URL, size and modification time so a
 * loader can define it and later detect a change.
 */
package util.classloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;

/**
 * Class source stored in a plain file.
 */
public class FileSource implements Source
{
    private File file;

    public FileSource(File file)
    {
        this.file = file;
    }

    public InputStream getInputStream() throws IOException
    {
        return new FileInputStream(file);
    }

    public URL getURL() //例如file:/d/e/f.java
    {
        try
        {
            return file.toURI().toURL();
        }
        catch (MalformedURLException mfe)
        {
            // A null URL stands for a path that cannot be expressed as a URL.
            return null;
        }
    }

    /**
     * Get all of the bytes in the file.
     */
    public byte[] getBytes()
    {
        try
        {
            // On an IOException the trace is printed and null returned;
            // ChangeAwareClassLoader.findClass then throws ClassNotFoundException.
            return Files.readAllBytes(file.toPath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @see java.io.File#lastModified
     */
    public long lastModified()
    {
        // Gives 0 for a missing file, so a deleted source also reads as changed.
        return file.lastModified();
    }

    public long length()
    {
        return file.length();
    }
}
