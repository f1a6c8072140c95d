/*
 * Loads a named native library at most once, tracked by a static flag and guarded by the class
 * lock. It first tries the load inside AccessController.doPrivileged through EmpPrivilegedAction,
 * which reads libname. If that throws, it checks for the Netscape PrivilegeManager: without it the
 * library is loaded directly, and with it the UniversalLinkAccess privilege is requested first.
 */
package empress.jdbc;

import java.security.AccessController;
import java.sql.SQLException;

import netscape.security.PrivilegeManager;

public class EmpLoadLibrary {
    /**
     * Set only after a successful load; from then on, later calls return at once even if they name
     * a different library.
     */
    protected static boolean LOADLIB = false;
    public static String libname = null;

    public synchronized static void empLoadLibrary(String name) throws SQLException {
        if (LOADLIB)
            return;
        // Must be set before checkLoadlib, because EmpPrivilegedAction reads this field to know
        // what to load.
        libname = name;

        try { // for Netscape
            checkLoadlib();
            LOADLIB = true;
        } catch (Exception e) {
            try {
                // Only probes whether the class can be found; failure means the direct load path
                // is taken.
                Class.forName("netscape.security.PrivilegeManager");
            } catch (Throwable tx) {
                // no PrivilegeManager available: load directly
                sysLoadlib(name);
                return;
            }

            try {
                PrivilegeManager.enablePrivilege("UniversalLinkAccess");
            } catch (Exception ex) {
                // A refused privilege is reported as an SQLException and the library is not
                // loaded.
                throw new SQLException("UniversalLinkAccess denied by user");
            }
            sysLoadlib(name);
        }
    }

    private static void sysLoadlib(String name) throws SQLException {
        try {
            System.loadLibrary(name);
            LOADLIB = true;
        } catch (SecurityException ex) {
            throw new SQLException("loading library " + name + " denied");
        }
    } // sysLoadlib

    private static void checkLoadlib() throws Exception {
        try {
            // An UnsatisfiedLinkError is not caught here, nor by the caller's catch of Exception,
            // so it leaves empLoadLibrary directly.
            AccessController.doPrivileged(new EmpPrivilegedAction());
        } catch (SecurityException e) {
            throw e;
        } catch (NoClassDefFoundError e) {
            // Wraps the Error in an Exception so the caller's fallback path runs.
            throw new Exception(e.toString());
        }
    }
}
