/*
 * Drives ObjectFactory through system properties. One test points it at a compiled folder plus a
 * jar, loads classes and a resource, then recompiles a class and checks that staleness is reported
 * and the new version is served. The other runs with no properties set and expects the normal
 * class path.
 */
package util;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import junit.framework.Assert;
import junit.framework.TestCase;

import util.classloader.ClassLoaderTest;

/**
 * Test cases for ObjectFactory
 */
public class ObjectFactoryTest extends TestCase
{
    private static String greeter(String text)
    {
        return "public class Greeter {\n    public String toString() { return \"" + text + "\"; }\n}\n";
    }

    /**
     * Clearing both properties after each test keeps testFallback free of the settings left by
     * testReload, whatever order the tests run in.
     */
    protected void tearDown()
    {
        System.clearProperty("dynamic.classpath");
        System.clearProperty("dynamic.interval");
    }

    /**
     * Objects come from a folder and a jar named by dynamic.classpath; after a class file changes,
     * the next object is of the new version.
     */
    public void testReload() throws Exception
    {
        // A fresh folder under target for each run keeps stale classes from earlier runs out of
        // the test.
        File root = Files.createTempDirectory(new File("target").toPath(), "factory").toFile().getAbsoluteFile();
        File dir = new File(root, "classes");
        ClassLoaderTest.compile(dir, "Greeter", greeter("v1"));
        ClassLoaderTest.write(new File(dir, "greeting.txt"), "hello".getBytes());
        // The compiled bytes of lib.Helper are packed into a jar, so classes are found in a jar as
        // well as in a plain folder.
        byte[] helper = ClassLoaderTest.compile(new File(root, "lib"), "lib.Helper", "package lib;\npublic class Helper {}\n");
        File jar = new File(root, "lib.jar");
        ClassLoaderTest.jar(jar, null, new String[] {"lib/Helper.class"}, new byte[][] {helper});
        // The folder and the jar go into one path, joined by the platform path separator.
        System.setProperty("dynamic.classpath", dir + File.pathSeparator + jar);
        System.setProperty("dynamic.interval", "0");
        ObjectFactory factory = new ObjectFactory();

        Assert.assertEquals("v1", factory.createObject("Greeter").toString());
        Assert.assertEquals("lib.Helper", factory.createObject("lib.Helper").getClass().getName());
        InputStream in = factory.getResourceAsStream("greeting.txt");
        Assert.assertEquals("hello", new String(in.readAllBytes()));
        in.close();
        Assert.assertTrue(factory.upToDate());
        // The empty catch is the expected outcome: a name in neither location must raise
        // ClassNotFoundException.
        try
        {
            factory.createObject("Absent");
            Assert.fail();
        }
        catch (ClassNotFoundException cnfe)
        {}

        File cls = new File(dir, "Greeter.class");
        long time = cls.lastModified();
        ClassLoaderTest.compile(dir, "Greeter", greeter("v2"));
        // Moving the time 2000 ms ahead makes sure the new file's lastModified differs from the
        // remembered value, even where a quick recompile would keep the same timestamp.
        cls.setLastModified(time + 2000);
        Assert.assertFalse(factory.upToDate());
        // The same class name now yields the v2 class, and the check after it shows the factory is
        // up to date once it has loaded that class.
        Assert.assertEquals("v2", factory.createObject("Greeter").toString());
        Assert.assertTrue(factory.upToDate());
    }

    /**
     * Without dynamic.classpath, objects come from Class.forName, and resources from the class path.
     */
    public void testFallback() throws Exception
    {
        ObjectFactory factory = new ObjectFactory();
        Assert.assertTrue(factory.createObject("java.util.ArrayList") instanceof ArrayList);
        InputStream in = factory.getResourceAsStream("util/ObjectFactory.class");
        Assert.assertNotNull(in);
        in.close();
    }
}
