package util.classloader;

/**
 * Simple class to search for classes.
 */
public interface ClassFinder
{
    /**
     * Get the source for the supplied resource name.
     * Returns null if no source available.
     */
    Source getSource(String classname);
    /**
     * Get the source for the supplied classname.
     * Returns null if no source available.
     * 
     * 说明：getSource和getClassSource的唯一区别是因为在Java下面类和资源是位于不同的路径的，
     * 比如：util.classloader.ClassFinder这个类的是：util/classloader/ClassFinder.class
     * 资源的全名应该是：util/classloader/ClassFinder.java，而getSource方法中的参数是util/classloader/ClassFinder.java，那么
     * classname from "util.classloader.ClassFinder" to "util/classloader/ClassFinder.class"
     * 而不用将：util.classloader.ClassFinder变成：util/classloader/ClassFinder.java
     * 将getClassSource方法的参数变成：util/classloader/ClassFinder.class名称更有意义
     * 
     */
    Source getClassSource(String classname);

    /**
     * Close any open connection.
     */
    void close();
}
