package util.classloader;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class loader that finds classes and resources through a ClassFinder and
 * remembers the sources it used, so that it can tell when one of them has changed.
 *
 * <p>A class once loaded stays bound to its loader: to get a changed version,
 * create a new ChangeAwareClassLoader.</p>
 */
public class ChangeAwareClassLoader extends ClassLoader
{
    private ClassFinder finder;
    // Source -> Long, the lastModified() of the source when it was used
    private Map sources = new HashMap();
    // resource name -> URL, so one loader hands back the same URL for a name
    private Map resources = new HashMap();
    private long lastChecked = System.currentTimeMillis();

    public ChangeAwareClassLoader(ClassFinder finder)
    {
        super(ChangeAwareClassLoader.class.getClassLoader());
        this.finder = finder;
    }

    /**
     * Class names may use '/' as well as '.' (junit/framework/TestCase for example).
     */
    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException
    {
        return super.loadClass(name.replace('/','.'), resolve);
    }

    protected Class findClass(String name) throws ClassNotFoundException
    {
        Source source = finder.getClassSource(name);
        byte[] bytes = (source == null) ? null : source.getBytes();
        if (bytes == null) throw new ClassNotFoundException(name);
        remember(source);
        return defineClass(name, bytes, 0, bytes.length);
    }

    protected synchronized URL findResource(String name)
    {
        URL url = (URL)resources.get(name);
        if (url == null)
        {
            Source source = finder.getSource(name);
            if (source == null) return null;
            remember(source);
            url = source.getURL();
            resources.put(name, url);
        }
        return url;
    }

    private synchronized void remember(Source source)
    {
        sources.put(source, new Long(source.lastModified()));
    }

    /**
     * @return false once any class or resource source has changed since it was loaded
     */
    public synchronized boolean upToDate()
    {
        lastChecked = System.currentTimeMillis();
        Iterator it = sources.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();
            Source source = (Source)entry.getKey();
            if (source.lastModified() != ((Long)entry.getValue()).longValue()) return false;
        }
        return true;
    }

    /**
     * @return the time of the last upToDate() check, in milliseconds
     */
    public long getLastChecked()
    {
        return lastChecked;
    }
}
