package util.classloader;

import java.io.File;
import java.io.IOException;

import util.StringUtil;

/**
 * Simple classpath to search for classes.
 */
public class PathClassFinder implements ClassFinder
{
    private String classpathStr; //classpath是个String类型，比如：classes/;utils.jar;c:\libs\classes.zip
    private String[] classpath;  /*classes/;utils.jar;c:\libs\classes.zip*/
    protected int[] flags;
    protected ClassFinder[] cfs;

    protected static final int NOT_EXIST = 0;
    protected static final int ZIP = 1;
    protected static final int DIR = 2;
	
    /**
     * Create finder with classpath 
     */
    public PathClassFinder(String path)
    {
        classpathStr = path;
        // Splits on the platform path separator, which is ';' on Windows and ':' elsewhere.
        classpath = StringUtil.splitCompletely(path,File.pathSeparator);
        int len = classpath.length;
        flags = new int[len];
	    cfs = new ClassFinder[len];
        for (int i = 0; i < len; i++)
        {
            File file = new File(classpath[i]);
            try
            {
                // Canonicalisation runs before the existence check. An IOException from it marks
                // the entry NOT_EXIST.
                classpath[i] = file.getCanonicalPath();
                // flags default to 0 (NOT_EXIST). An entry that exists but is neither a directory
                // nor a file therefore keeps a null finder.
                if (!file.exists())
                {
                    flags[i] = NOT_EXIST;
                }
                else if (file.isDirectory())
                {
                    flags[i]=DIR;
                    cfs[i] = new DirClassFinder(classpath[i]);
                }
                else if (file.isFile())
                {
                    // Any plain file is treated as a zip. If it cannot be opened, its finder
                    // simply returns null for every lookup.
                    flags[i]=ZIP;
                    cfs[i] = new ZipClassFinder(classpath[i]);
                }
            }
            catch (IOException e)
            {
                flags[i] = NOT_EXIST;
            }
        }
    }


    /**
     * Get the source of the location of the classname (com.dc.tools.Foo for example)
     * Returns null if class not present.
     */
    public Source getClassSource(String classname)
    {
        if (classname == null || classname.equals("")) return null;

        Source source = null;
        // Entries are searched in classpath order and the first hit wins, so earlier entries
        // shadow later ones.
        for (int i = 0; i < flags.length; i++)
        {
            // This skip is required because NOT_EXIST slots hold no finder.
            if (flags[i] == NOT_EXIST) continue;
            source = cfs[i].getClassSource(classname);
            if (source != null) return source;
        }
        // Here source is always null, since no entry matched.
        return source;
    }

    /**
     * Get the source of the file name (/com/dc/tools/foo.xml for example)
     * Returns null if file not present.
     */
    public Source getSource(String filename)
    {
        if (filename == null || filename.equals("")) return null;
        Source source = null;
        for (int i = 0; i < flags.length; i++)
        {
            if (flags[i] == NOT_EXIST) continue;
            source = cfs[i].getSource(filename);
            if (source != null) return source;
        }
        return source;
     }

    /**
     * Get classpath from the MANIFEST.MF file
     * <b>WARNING</b> at the moment this is not allowed for PathClassFinder
     * @return ClassFinder or null if no classpath attribute
     */
    public ClassFinder getManifestFinder()
    {
        // Always null. Directory and jar entries still follow their own manifests.
        return null;
    }

    /**
     * Release resources.
     */
    public void close()
    {
        for (int i = 0; i < flags.length; i++)
        {
            // NOT_EXIST slots have no finder to close.
            if (flags[i] == NOT_EXIST) continue;
            cfs[i].close();
        }
    }

    
    public String toString()
    {
        return "PathClassFinder@"+hashCode()+"("+classpathStr+")";
    }
}
