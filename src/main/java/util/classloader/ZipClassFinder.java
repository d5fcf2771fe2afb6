package util.classloader;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Simple class to search classes in zip or jar files.
 */
public class ZipClassFinder implements ClassFinder
{
    private String path;
    private ZipFile file = null;
    private char sep;
    private ClassFinder mcf = null;
    
    /**
     * Create finder with path (relative to root)
     */
    public ZipClassFinder(String path)
    {
        sep = File.separatorChar;
        this.path = path;
        try
        {
            // Any failure to open leaves file null, which makes every lookup return null instead
            // of throwing.
            file = new ZipFile(path);
            // The manifest is read from the open ZipFile, so it can only be read after opening
            // succeeds.
            mcf = getManifestFinder();
        }
        catch(Exception e)
        {}
    }
 

    /**
     * Get the source of the location of the classname (com.dc.tools.Foo for example)
     * Returns null if class not present.
     */
    public Source getClassSource(String classname)
    {
        if (classname == null || classname.equals("")) return null;
        String fileName = classname.replace('.',sep) + ".class";
        return getSource(fileName);
    }

    /**
     * Get the source of the file name (/com/dc/tools/foo.xml for example)
     * Returns null if file not present.
     */
    public Source getSource(String filename)
    {
        if (file == null) return null;
        
        if (filename == null || filename.equals("")) return null;
        // Zip entry names always use '/', so platform separators are converted back.
        String entryName = filename.replace(sep,'/'); //把filename转换成zip条目名：aaa/bbb/xxx.*
        ZipEntry ze = file.getEntry(entryName);
        if (ze != null)
        {
             // The source shares this finder's ZipFile, so reading it fails once close() has run.
             return new ZipSource(file,ze);
        }
        else if (mcf != null)
        {
            // The manifest Class-Path is tried only when the entry is absent, and it gets the
            // original name.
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
            return ClassFinderUtil.getManifestFinder(file);
        }
        catch(IOException ie)
        {}
        return null;
   }

    public void close()
    {
        if (file != null)
        {
            try
            {
               file.close();
            }
            catch (IOException e)
            {}
         }
        if (mcf != null) mcf.close();
    }
    
    public String toString()
    {
        return "ZipClassFinder@"+hashCode()+"("+path+")";
    }
}
