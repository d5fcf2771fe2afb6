/*
 * Creates objects and opens resources through either the JVM class loader or a replaceable
 * ChangeAwareClassLoader built over the value of system property dynamic.classpath. The
 * constructor reads dynamic.classpath and dynamic.interval once; a missing or empty path or a
 * negative interval sets checkInterval to -1, and both public creation methods then bypass cacl
 * entirely. Otherwise each call first runs ensureClassLoaderUpTodate, which replaces cacl with a
 * fresh loader over the same PathClassFinder when a check is due and the current loader reports it
 * is not up to date, so later loads go through the new loader.
 */
package util;

import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import util.classloader.ChangeAwareClassLoader;
import util.classloader.PathClassFinder;

/**
 * 用于从系统属性--dynamic.*取配置信息,创建受上下文监控的动态加载对象。
 *
 * <p>此类用于创建与上下文紧密相关的对象，其创建出来的对象可以根据设置自动响应环境变量的变化。</P>
 *
 */
public class ObjectFactory
{
    private static Log logger = LogFactory.getLog(ObjectFactory.class);

    private ChangeAwareClassLoader cacl = null;
    private PathClassFinder pcf = null;

    // 用于控制是否作环境变化判断。0表示总是判断（无论如何），负值表示总是不判断，即直接创建对象；
    // 正值表示判断间隔，> 0 表示只有超过此值的时间才判断
    private int checkInterval;
    private String path;

	public ObjectFactory() 
    {
		this.path = System.getProperty("dynamic.classpath");
        // Integer.getInteger yields the default 0 when the property is absent or not a parsable
        // integer, which means check on every call.
        checkInterval = Integer.getInteger("dynamic.interval", 0).intValue();

        if ((path == null) || path.equals("") || (checkInterval < 0)) {
            checkInterval = -1;	// 不判断，直接创建和使用对象
        }
        else {
            pcf = new PathClassFinder(path);
            cacl = new ChangeAwareClassLoader(pcf);
        }
		if (logger.isInfoEnabled()) {
			logger.info("Check interval = " + checkInterval);
		}
    }

	/**
	 * Compares milliseconds since cacl's last check against the interval: with interval 5000 and a
	 * last check 6000 ms ago this returns true.
	 */
	private boolean needCheck() {
        if (checkInterval < 0)	return false;
        if (checkInterval == 0) return true;
        
        long now = System.currentTimeMillis();
        return (now - cacl.getLastChecked()) > checkInterval;
	}
	
	/**
	 * Synchronized so the staleness test and the replacement of cacl happen under one lock.
	 */
	private synchronized void ensureClassLoaderUpTodate ( ) {
		if (needCheck() && !cacl.upToDate()) {
			if (logger.isInfoEnabled()) {
				logger.info("Create new change aware classloader!");
			}
			cacl = new ChangeAwareClassLoader(pcf);
		}
    }

	/**
	 * True when no check is due, so a stale loader counts as current until the interval has
	 * passed.
	 */
	public boolean upToDate ( ) {
        return (!needCheck() || cacl.upToDate());
    }
	
	public Object createObject(String clsname) throws ClassNotFoundException {
        try {
            if (checkInterval < 0)
                return Class.forName(clsname).newInstance();

            ensureClassLoaderUpTodate();
            Class cls = cacl.loadClass(clsname);

            return cls.newInstance();
        }
        catch (Exception ex) {
            // Any failure, including constructor or access errors, is reported as
            // ClassNotFoundException carrying the name, with the failure as its cause.
            throw new ClassNotFoundException(clsname, ex);
        }
    }

	public InputStream getResourceAsStream(String res) {
        try {
            if (checkInterval < 0) {
                return getClass().getClassLoader().getResourceAsStream(res);
            } 
            else {
                ensureClassLoaderUpTodate();
                return cacl.getResourceAsStream(res);
            }
        } 
        catch (Exception ex) {
            // Any failure, including a missing resource path or loader error, yields null rather
            // than an exception.
            return null;
        }
	}
}
