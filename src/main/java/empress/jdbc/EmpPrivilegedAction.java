/*
 * A privileged action that loads the library named in EmpLoadLibrary.libname and returns null.
 */
package empress.jdbc;

import java.security.PrivilegedAction;

public class EmpPrivilegedAction implements PrivilegedAction {
    public Object run() {
        System.loadLibrary(EmpLoadLibrary.libname);
        return null;
    }
}
