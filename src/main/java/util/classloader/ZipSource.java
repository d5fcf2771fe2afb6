/*
 * Wraps one entry of an open ZipFile as a Source, so callers can read its bytes, size and time or
 * get a zip: URL for it. The ZipFile is shared with the ZipClassFinder that made the entry, so
 * reads work only while that file is still open. The static block runs Handler.init() once, when
 * the class is loaded, before any getURL call builds a zip: URL.
 */
package util.classloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import util.zip.Handler;

/**
 * Class source stored in a zip or jar file.
 */
public class ZipSource implements Source
{
    private ZipFile zf;
    private ZipEntry ze;
    
   static
    {
      try
      {
         Handler.init(); //注册Handler，使zip类型的URL能够被读取
      }
      catch (Throwable th)
      {
         // A failure is printed, not thrown, so the class still loads; without a zip handler, new
         // URL throws MalformedURLException and getURL returns null.
         th.printStackTrace();
      }
    }

    public ZipSource(ZipFile zipfile, ZipEntry zipentry)
    {
        zf = zipfile;
        ze = zipentry;
    }

    public InputStream getInputStream() throws IOException
    {
        return zf.getInputStream(ze);
    }

    public URL getURL() //例如zip:abc.jar!/d/e/f.java
    {
        try
        {
            // For a zip named c:\libs\a.jar and the entry d/e/f.java, this gives
            // c:/libs/a.jar!/d/e/f.java.
            String path = zf.getName().replace(File.separatorChar,'/');
            String urlPath = path + '!' + '/' + ze.getName(); //abc.jar!/d/e/f.java
            return new URL("zip","",urlPath);//zip:abc.jar!/d/e/f.java
        }
        catch (MalformedURLException mfe)
        {
            return null;
        }
    }

    /**
     * Get all of the bytes in the file.
     */
    public byte[] getBytes()
    {
        // The buffer is sized from the entry's recorded size, and the loop reads until len bytes
        // are in it; on an IOException the trace is printed and null is returned.
        int len = (int)length();
        byte[] buff = new byte[len];
        try (InputStream input = getInputStream())
        {
            for (int i = 0; i < len; i += input.read(buff,i,len-i))
            {}
            return buff;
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
        return ze.getTime();
    }

    public long length()
    {
        return ze.getSize();
    }

    public String toString()
    {
        if (zf != null)
        {
            return zf.getName();
        }
        else
        {
            return "ZIP file " + getURL();
        }
    }

    public ZipEntry getEntry()
    {
        return ze;
    }

    public ZipFile getFile()
    {
        return zf;
    }
}
