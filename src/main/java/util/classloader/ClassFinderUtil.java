package util.classloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import util.StringUtil;

/**
 * Some helper methods
 */
public class ClassFinderUtil 
{
  private static final String MANIFEST_ENTRY = "META-INF/MANIFEST.MF";


	/**
	 * Get classpath from the MANIFEST.MF file
	 * @param file root dir
	 * @return ClassFinder or null if no classpath attribute
	 */
	public static ClassFinder getManifestFinder(File file) throws IOException
	{
        // The manifest is looked for directly under the root directory, so a directory root must
        // itself contain META-INF/MANIFEST.MF.
        File manfile = new File(file, MANIFEST_ENTRY);
        if ( !manfile.exists() ) return null;
        Attributes attr = null;
        FileInputStream input = new FileInputStream(manfile);
        try
        {
            Manifest manifest = new Manifest(input);
            attr = manifest.getMainAttributes();
        }
        finally
        {
            // The stream is closed even when parsing fails, and the IOException still reaches the
            // caller.
            input.close();
        }

        if (attr != null)
        {
            String path = (String)attr.get(Attributes.Name.CLASS_PATH);
            if (path != null)
            {
                // Class-Path entries are resolved against this root itself, not against the
                // working directory; the trailing separator keeps the root's own name.
                path = convertManifestClassPath(file.getPath() + File.separatorChar, path);
                return new PathClassFinder(path);
            }
        }
        return null;
	}
    

	/**
	 * Get classpath from the MANIFEST.MF file
	 * @param zipfile zip or jar file
	 * @return ClassFinder or null if no classpath attribute
	 */
	public static ClassFinder getManifestFinder(ZipFile zipfile) throws IOException
	{
		ZipEntry ze = zipfile.getEntry(MANIFEST_ENTRY);
        Manifest manifest = null;
        if (ze != null)
        {
            InputStream input = zipfile.getInputStream(ze);
            try
            {
                manifest = new Manifest(input);
            }
            finally
            {
                input.close();
            }
        }
        if (manifest != null)
        {
            Attributes attr = manifest.getMainAttributes();
            if (attr != null)
            {
                String path = (String)attr.get(Attributes.Name.CLASS_PATH);
                if (path != null)
                {
                    // The jar's own name is the base, so entries resolve relative to the directory
                    // holding the jar.
                    path = convertManifestClassPath(zipfile.getName(),path);
                    return new PathClassFinder(path);
                }
            }
        }
        return null;
	}
    
    /**
     * path is relative to root of source being used.
     * path of form: a.jar b.jar classes/ etc
     */
    private static String convertManifestClassPath(String path, String classpathStr)
    {
        StringBuffer buff = new StringBuffer();
        // The dirname keeps its trailing separator. A directory root ending in a separator keeps
        // its whole path. A jar keeps its parent directory. A name without any separator gives "",
        // which leaves entries relative.
        int pos = path.lastIndexOf(File.separatorChar);
        String dirname = "";
        if (pos >= 0) dirname = path.substring(0,pos+1);

        String[] classpath = StringUtil.splitCompletely(classpathStr," ");
        for (int i = 0; i < classpath.length; i++)
        {
            buff.append(dirname);
            // Manifest entries use '/', so they are converted for File. Example on Windows: base
            // "d:\lib\a.jar", entry "x/b.jar" gives "d:\lib\x\b.jar".
            classpath[i] = classpath[i].replace('/',File.separatorChar);
            buff.append(classpath[i]);
            // The separator goes only between entries, so no empty trailing element is produced.
            if (i < classpath.length-1) buff.append(File.pathSeparatorChar);
        }
        return buff.toString();
    }
}
