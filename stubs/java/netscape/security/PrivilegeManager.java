// Stand-in for Netscape's browser privilege manager, which empress.jdbc.EmpLoadLibrary imports.
// No browser asks for privileges here: enablePrivilege does nothing.
package netscape.security;

public class PrivilegeManager {
    public static void enablePrivilege(String target) {
    }
}
