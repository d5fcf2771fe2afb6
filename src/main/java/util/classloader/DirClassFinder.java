package util.classloader;

import java.io.File;
import java.io.IOException;

/**
 * Simple class to search for classes on a dir path.
 */
public class DirClassFinder implements ClassFinder
{
    private String path;
    private char sep;
    private ClassFinder mcf = null;
    
    /**
     * Create finder with path (relative to root)
     */
    public DirClassFinder(String path)
    {
        sep = File.separatorChar;
        this.path = path;
		    // The path must be non-empty, since charAt on an empty string throws. The trailing
		    // separator lets getSource append relative names directly.
		    if( path.charAt( path.length() - 1 ) != sep )
		    			this.path += sep;
        // The manifest is read once here, so later edits to it are not seen by this finder.
        mcf = getManifestFinder();
    }
 
   /**
     * Get the source of the location of the classname (com.dc.tools.Foo for example)
     * Returns null if class not present.
     */
    public Source getClassSource(String classname)
    {
        if (classname == null || classname.equals("")) return null;
        // Example with '/' as separator: "a.b.C" becomes "a/b/C.class".
        String fileName = classname.replace('.',sep) + ".class";
        return getSource(fileName);
    }

    /**
     * Get the source of the file name (/com/dc/tools/foo.xml for example)
     * Returns null if file not present.
     */
    public Source getSource(String filename)
    {
        if (filename == null || filename.equals("")) return null;
        String name = filename.replace('/',sep);
        name = path + name;
        File file = new File(name);
        if (file.exists())
        {
             return new FileSource(file);
        }
        else if (mcf != null)
        {
            return mcf.getSource(filename);
        }
        return null;
    }


    /**
     * Get classpath from the MANIFEST.MF file
     * @return ClassFinder or null if no classpath attribute
     */
    private ClassFinder getManifestFinder()
    {
        try
        {
            return ClassFinderUtil.getManifestFinder(new File(path));
        }
        catch(IOException ie)
        {}
        return null;
   }




    public void close()
    {
        if (mcf != null) mcf.close();
    }

    public String toString()
    {
        return "DirClassFinder@"+hashCode()+"("+path+")";
    }
}
