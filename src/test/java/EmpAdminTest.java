/*
 * Starts the administration window and checks its first state, the About dialog, the Show
 * Configuration listing, and the exit code of File > Exit. Each test gets a new window from
 * Gui.start(), which disposes earlier ones first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.Permission;

import javax.swing.JDialog;
import javax.swing.JMenuBar;

import org.junit.Test;

/** Issue 2: the window opens, About, Show Configuration, Exit. */
public class EmpAdminTest {
    @Test
    public void startShowsTreeMenusAndStatusBar() throws Exception {
        EmpAdmin a = Gui.start();
        assertEquals("Empress Connectivity (ODBC) Server Administration Utility", a.getTitle());
        // Each visible row is written as its depth followed by its label, so 4Network is a depth-4
        // node. This shows the tree starts expanded down to the Connectivity Server children.
        String rows = Gui.on(() -> {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < a.gTree.getRowCount(); i++)
                b.append(a.gTree.getPathForRow(i).getPathCount()).append(a.gTree.getPathForRow(i).getLastPathComponent()).append(',');
            return b.toString();
        });
        assertEquals("1Empress,2Configuration,3Connectivity Server,4Network,4Database,4User,2Operation,3Connectivity Server,", rows);
        JMenuBar bar = a.getJMenuBar();
        StringBuilder menus = new StringBuilder();
        for (int i = 0; i < bar.getMenuCount(); i++) menus.append(bar.getMenu(i).getText()).append(',');
        assertEquals("File,Configuration,Operation,Help,", menus.toString());
        assertTrue(a.gStatusbar.isShowing());
        assertEquals("Status:", a.gStatusbar.getText());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        EmpAdmin a = Gui.start();
        Gui.click(Gui.menu(a, "Help", "About EmpAdmin"));
        JDialog d = Gui.dialog("About EmpAdmin");
        assertTrue(Gui.text(d).contains("EmpAdmin Version 8.62"));
        Gui.press(d, "OK");
    }

    @Test
    public void showConfigurationListsTheFiveFiles() throws Exception {
        EmpAdmin a = Gui.start();
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Show Configuration"));
        Gui.idle();
        String text = a.gTextArea.getText();
        // Each config file path is built with backslash separators and must end a line in the text
        // area.
        for (String f : new String[] {"nettype.cfg", "netserver.cfg", "userauth.cfg", "password", "odbc.conf"})
            assertTrue(f, text.contains(Gui.EMPRESSPATH + "\\config\\" + f + "\n"));
    }

    @Test
    public void exitEndsTheProgram() throws Exception {
        EmpAdmin a = Gui.start();
        javax.swing.JMenuItem exit = Gui.menu(a, "File", "Exit");
        int[] status = {-1};
        // This security manager permits everything except exit: checkExit records the code and
        // throws, so the JVM running the tests keeps going.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            Gui.on(() -> {
                try {
                    // The thrown SecurityException passes out of doClick and is swallowed here;
                    // status stays -1 if exit is never requested.
                    exit.doClick();
                } catch (SecurityException e) {
                }
                return null;
            });
        } finally {
            // Removing the manager in finally keeps it from affecting later tests.
            System.setSecurityManager(null);
        }
        // File > Exit must request status 0.
        assertEquals(0, status[0]);
    }
}
