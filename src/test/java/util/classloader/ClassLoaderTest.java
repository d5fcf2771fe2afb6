/*
 * Tests ChangeAwareClassLoader together with the dir, zip and path class finders, using fixtures
 * that setUp builds once in a temporary folder. Each test first calls one of the create helpers,
 * which puts a new finder and a new loader into pcf and cacl. The tests check four things:
 * repeated loads from one loader return the same Class or URL object; moving a file's modification
 * time makes upToDate false; only a new loader gives new objects; and names are resolved through
 * manifest Class-Path entries.
 */
package util.classloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Test cases for ChangeAwareClassLoader and the class finders
 */
public class ClassLoaderTest extends TestCase
{
    ClassFinder pcf;
    ChangeAwareClassLoader cacl;
    // The fixtures, built once by setUp: the folder test/ and the jar junit_t.jar
    static String dir;
    /**
     * These are static because JUnit makes a new instance for each test method, so setUp can build
     * the fixtures once and keep them for every later test.
     */
    static String jar;
    
    static BufferedReader rd = new BufferedReader(new InputStreamReader(System.in));
    /**
     * Prints the message and blocks until a line is read from standard input; an IOException is
     * ignored.
     */
    public static void wait(String message)
    {
        System.out.println(">>>" + message);
        try
        {
         rd.readLine();
        }
        catch (IOException ie)
        {}
    }

    /**
     * Builds the fixtures in a temporary folder under target/: test/ holds isql.java, isql.class,
     * tmp/tt.java and lib/lib.txt, and its manifest Class-Path names lib/; junit_t.jar holds
     * junit/framework/TestCase.class and ZipFile.java, and its manifest Class-Path names
     * datastore.jar, which holds com/dc/datastore/DataStore.class.
     */
    protected void setUp() throws Exception
    {
        // setUp runs before each test, but after the first run dir is set, so the fixtures are not
        // built again.
        if (dir != null) return;
        // The path is made absolute so that later Files and finder calls do not depend on the
        // working directory.
        File root = Files.createTempDirectory(new File("target").toPath(), "classloader").toFile().getAbsoluteFile();
        File test = new File(root, "test");
        compile(test, "isql", "import java.util.*;\npublic class isql {}\n");
        write(new File(test, "tmp/tt.java"), "class tt {}\n".getBytes());
        write(new File(test, "META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nClass-Path: lib/\n".getBytes());
        write(new File(test, "lib/lib.txt"), "lib\n".getBytes());
        File ds = new File(root, "datastore");
        // The compiled class is packed into datastore.jar, and junit_t.jar names that jar only
        // through its manifest.
        byte[] dataStore = compile(ds, "com.dc.datastore.DataStore", "package com.dc.datastore;\npublic class DataStore {}\n");
        jar(new File(root, "datastore.jar"), null, new String[] {"com/dc/datastore/DataStore.class"}, new byte[][] {dataStore});
        // The class is read from JUnit's own TestCase, so the jar holds a real class file and
        // testZipClassModify can check its first byte.
        byte[] testCase = TestCase.class.getResourceAsStream("TestCase.class").readAllBytes();
        jar(new File(root, "junit_t.jar"), "datastore.jar", new String[] {"junit/framework/TestCase.class", "junit/framework/ZipFile.java"},
            new byte[][] {testCase, "class ZipFile {}\n".getBytes()});
        jar = new File(root, "junit_t.jar").getPath();
        // The trailing separator lets tests append file names directly, as in dir + "isql.class".
        dir = test.getPath() + File.separator;
    }

    /**
     * Writes the source of className under dir, compiles it there and returns the class file's bytes.
     */
    public static byte[] compile(File dir, String className, String source) throws IOException
    {
        File src = new File(dir, className.replace('.', '/') + ".java");
        write(src, source.getBytes());
        // Null streams make the compiler use the System streams; a return value of 0 means it
        // compiled, and any other value fails the test.
        Assert.assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), src.getPath()));
        return Files.readAllBytes(new File(dir, className.replace('.', '/') + ".class").toPath());
    }

    public static void write(File file, byte[] content) throws IOException
    {
        // Creates missing parent folders such as tmp/ and META-INF/ before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    /**
     * Writes a jar of the named entries, with a manifest Class-Path when classPath is not null.
     */
    public static void jar(File file, String classPath, String[] names, byte[][] contents) throws IOException
    {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // The Class-Path is set only when one is given, so datastore.jar is written with no
        // Class-Path.
        if (classPath != null) manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath);
        JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest);
        for (int i = 0; i < names.length; i++)
        {
            out.putNextEntry(new ZipEntry(names[i]));
            out.write(contents[i]);
        }
        out.close();
    }

	public static Test suite() 
	{
		return new TestSuite(ClassLoaderTest.class);
	}
	
    private void createDirFinder()
    {
        pcf = new DirClassFinder(dir);
        cacl = new ChangeAwareClassLoader(pcf);
    }

    private void createZipFinder()
    {
        pcf = new ZipClassFinder(jar);
        cacl = new ChangeAwareClassLoader(pcf);
    }

    private void createPathFinder()
    {
        // The folder comes first, so its entries win; the platform path separator joins them
        // because PathClassFinder splits on it.
        pcf = new PathClassFinder(dir + File.pathSeparator + jar);
        cacl = new ChangeAwareClassLoader(pcf);
    }

    /**
     * Turns ClassNotFoundException into null, so tests can assertNull for absent classes.
     */
    private Class loadClass(String name)
    {
        try
        {
            return cacl.loadClass(name);
        }
        catch (ClassNotFoundException cnfe)
        {}
        return null;
    }
    
    /**
     * Moves the file's modification time forward. A failure shows in the following upToDate
     * assertion.
     */
    private void modifyFile(String name)
    {
        File file = new File(name);
        file.setLastModified(file.lastModified() + 2000);
    }

    /**
     * Returns the first byte, -1 at end of stream, or 0 if the read throws.
     */
    private int read(InputStream in)
    {
        int i = 0;
        try
        {
         i = in.read();
        }
        catch (IOException ie)
        {
            ie.printStackTrace();
        }
        return i;
    }
        
    public void testManifest()
    {
        createZipFinder();
        // DataStore is only in datastore.jar; ZipClassFinder falls back to the manifest finder,
        // whose Class-Path resolves next to junit_t.jar.
        Class c1 = loadClass("com.dc.datastore.DataStore");//需要支持jar中的jar才能找到
        Assert.assertNotNull(c1);
    }

    public void testZipClassModify() throws Exception
    {
        createZipFinder();
        Assert.assertTrue(cacl.upToDate());
        // ZipClassFinder turns dots and the platform separator into '/', so this slash form maps
        // to the entry junit/framework/TestCase.class too.
        Class c1 = loadClass("junit/framework/TestCase"); //连续load是不会更新版本的
        Assert.assertNotNull(c1);
        Assert.assertNull(loadClass("junit/framework/TestCaseA")); //不存在的类
        Assert.assertNotNull(loadClass("com.dc.datastore.DataStore"));
        Class c2 = loadClass("junit/framework/TestCase");
        Assert.assertTrue(c1 == c2);
        Assert.assertTrue(cacl.upToDate());
        InputStream in = cacl.getResourceAsStream("junit/framework/TestCase.class");
        Assert.assertTrue(in.read() == 0xCA); //得到class的内容， //cafe babe
        in.close();
    }

    public void testZipResourceModify()
    {
        createZipFinder();
        Assert.assertTrue(cacl.upToDate());
        URL u1 = cacl.getResource("junit/framework/ZipFile.java"); //得到jar包中的文件的内容
        Assert.assertNotNull(u1);
        Assert.assertNull(loadClass("junit/framework/TestCaseA"));
        URL u2 = cacl.getResource("junit/framework/ZipFile.java");
        Assert.assertTrue(u1 == u2); //连续load是不会更新版本的
        Assert.assertTrue(cacl.upToDate());
        // A new finder and a new loader must give a URL object that is not identical to u1.
        createZipFinder();
        u2 = cacl.getResource("junit/framework/ZipFile.java");
        Assert.assertTrue(u1 != u2);
    }
    
    public void testDirClassModify()
    {
        createDirFinder();
        Assert.assertTrue(cacl.upToDate());
        Class c1 = loadClass("isql"); //连续load是不会更新版本的
        Assert.assertNotNull(c1);
        Assert.assertNull(loadClass("isqlA"));
        Class c2 = loadClass("isql");
        Assert.assertTrue(c1 == c2);
        Assert.assertTrue(cacl.upToDate());
        modifyFile(dir + "isql.class"); //修改isql.class文件
        Assert.assertFalse(cacl.upToDate());
        createDirFinder(); //不从同一个classloader来load，才会更新版本
        c2 = loadClass("isql");
        Assert.assertTrue(c1 != c2);
    }
    
    public void testDirResourceModify() throws IOException
    {
        createDirFinder();
        Assert.assertTrue(cacl.upToDate());
        URL u1 = cacl.getResource("isql.java");
        Assert.assertNotNull(u1);
        // A name with no matching file gives null, not an exception.
        Assert.assertNull(cacl.getResource("isqlA"));
        URL u2 = cacl.getResource("isql.java");
        Assert.assertTrue(u1 == u2); /*连续get是不会更新版本的*/
        Assert.assertTrue(cacl.upToDate());
        modifyFile(dir + "isql.java");
        Assert.assertFalse(cacl.upToDate());
        createDirFinder();
        u2 = cacl.getResource("isql.java");
        Assert.assertTrue(u1 != u2);
        InputStream in = cacl.getResourceAsStream("isql.java");
        int i = read(in);
        in.close();
        Assert.assertTrue(i == 'i'); //得到isql.java的内容
    }
    
    public void testDirResourceClassModify()
    {
        createDirFinder();
        Assert.assertTrue(cacl.upToDate());
        URL u1 = cacl.getResource("isql.java");
        Assert.assertNotNull(u1);
        Class c1 = loadClass("isql");
        Assert.assertNotNull(c1);
        modifyFile(dir + "isql.class");
        Assert.assertFalse(cacl.upToDate());
        URL u2 = cacl.getResource("isql.java");
        // Moving the class file's time does not replace the URL that this loader has already
        // returned for the source file.
        Assert.assertTrue(u1 == u2);
        createDirFinder();
        u2 = cacl.getResource("isql.java");
        Assert.assertTrue(u1 != u2);
    }
    
    /**
     * A jar entry's URL is a zip: URL, read through util.zip.Handler; an absent entry is not found.
     */
    public void testZipURL() throws Exception
    {
        createZipFinder();
        URL u = cacl.getResource("junit/framework/ZipFile.java");
        Assert.assertEquals("zip", u.getProtocol());
        InputStream in = u.openStream();
        Assert.assertEquals("class ZipFile {}\n", new String(in.readAllBytes()));
        in.close();
        try
        {
            // Swapping the name keeps the same jar but names an entry that is not in it, which
            // must raise FileNotFoundException when opened.
            new URL(u.toString().replace("ZipFile", "Absent")).openStream();
            Assert.fail();
        }
        catch (FileNotFoundException fnfe)
        {}
    }

	public void testDirClassFinder() //找类的
	{
        createDirFinder();
        Assert.assertTrue(pcf.getClassSource("isql") != null);
        Assert.assertTrue(pcf.getClassSource("isqlA") == null);
        Assert.assertTrue(pcf.getSource("tmp/tt.java") != null); //找源代码文件
        Assert.assertTrue(pcf.getSource("tmp/tt.javaA") == null);
        // lib.txt is not directly in test/; DirClassFinder falls back to the manifest finder, and
        // lib/ resolves to test/lib/.
        Assert.assertTrue(pcf.getSource("lib.txt") != null); //through the manifest Class-Path lib/
	}
        
    public void testPathClassModify()
    {
        createPathFinder();
        Assert.assertTrue(cacl.upToDate()); //从目录或jar找类
        Class c1 = loadClass("isql");
        Assert.assertNotNull(c1);
        // The folder has no such class, so it is found in the jar, the second path element.
        Assert.assertNotNull(loadClass("junit/framework/TestCase"));
        Assert.assertNull(loadClass("junit/framework/TestCaseA"));
        Assert.assertNull(loadClass("isqlA"));
        Assert.assertTrue(cacl.upToDate());
        Class c2 = loadClass("isql");
        Assert.assertTrue(c1 == c2);
        modifyFile(dir + "isql.class");
        Assert.assertFalse(cacl.upToDate());
        // A stale loader still returns a class; only the new loader below gives a different one.
        Assert.assertNotNull(loadClass("isql"));
        createPathFinder();
        c2 = loadClass("isql");
        Assert.assertTrue(c1 != c2);
    }
    
    /**
     * The name picks the test method to run when TestSuite builds instances by reflection.
     */
    public ClassLoaderTest(String testcase)
    {
        super(testcase);
    }
}
