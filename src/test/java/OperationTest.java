/*
 * Drives EmpAdmin's Connectivity Server actions, reaching each one both through the Operation menu
 * and through the popup of the tree node that NODE names, and checks the dialogs, text area and
 * node icon each action produces. The file STATE serves as the server's run state: start writes or
 * deletes it before Gui.start, and some tests change it while the app runs to switch the outcome
 * of the next action. waitIcon and icon follow the node between the app's start and stop icons, ok
 * dismisses a message dialog found by its words, and text reads the text area once the app is
 * idle.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** Issue 3: the Operation > Connectivity Server jobs, by menu and by the tree node's popup. */
public class OperationTest {
    /**
     * Tree labels from the root down, handed to Gui.popup to reach the node; the menu actions take
     * the path Operation, Connectivity Server, then the item.
     */
    static final String[] NODE = {"Empress", "Operation", "Connectivity Server"};
    /**
     * Writing "now" into this file makes Info report the server running since now, and deleting it
     * makes the actions report the server not running.
     */
    static final File STATE = new File(Gui.EMPRESSPATH, ".empsvadm.empodbcsv");

    static EmpAdmin start(boolean running) throws Exception {
        // The state file is set before Gui.start, so the app finds the requested state from the
        // moment it starts.
        if (running) Gui.write(STATE, "now\n");
        else STATE.delete();
        return Gui.start();
    }

    static void waitIcon(EmpAdmin a, boolean running) throws Exception {
        // Polls up to 150 times at 100 ms, about 15 seconds, and leaves early once the wanted icon
        // shows; the assertSame after it turns a timeout into a failure, comparing by identity
        // because the node holds the app's own gIconStart or gIconStop instance.
        for (int i = 0; i < 150 && icon(a) != (running ? a.gIconStart : a.gIconStop); i++) Thread.sleep(100);
        assertSame(running ? a.gIconStart : a.gIconStop, icon(a));
    }

    static Icon icon(EmpAdmin a) throws Exception {
        // The node at root child 1, child 0 is the one whose icon these tests expect to follow the
        // server state; its user object is a TreeIcon whose icon field is read here.
        return Gui.on(() -> ((EmpAdmin.TreeIcon) ((DefaultMutableTreeNode) a.root.getChildAt(1).getChildAt(0)).getUserObject()).icon);
    }

    static void ok(String words) throws Exception {
        Gui.press(Gui.dialog(words), "OK");
        Gui.idle();
    }

    static String text(EmpAdmin a) throws Exception {
        Gui.idle();
        return Gui.on(() -> a.gTextArea.getText());
    }

    @Test
    public void aRealRightButtonPressOpensTheNodePopup() throws Exception {
        EmpAdmin a = start(false);
        Point p = Gui.on(() -> {
            // Row 7 has to be the Connectivity Server row, since the check below wants a popup
            // whose first item is Start; Robot works in screen coordinates, hence the conversion
            // from tree coordinates.
            Point q = a.gTree.getRowBounds(7).getLocation();
            SwingUtilities.convertPointToScreen(q, a.gTree);
            return q;
        });
        Robot r = new Robot();
        r.mouseMove(p.x + 5, p.y + 5);
        // BUTTON3 is the right button; a real press and release goes through the platform's popup
        // trigger handling.
        r.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        r.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        r.waitForIdle();
        assertTrue(Gui.on(() -> Gui.all(a, JPopupMenu.class).stream().anyMatch(m -> m.isVisible()
                && "Start".equals(((JMenuItem) m.getComponent(0)).getText()))));
    }

    @Test
    public void startStartsTheServerOnceAndTheNodeShowsIt() throws Exception {
        EmpAdmin a = start(false);
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Start"));
        Gui.dialog("Starting Empress Connectivity (ODBC) Server");
        ok("Empress Connectivity Server has been successfully started.");
        waitIcon(a, true);
        // A second Start, through the popup this time, must be refused because the server is now
        // running.
        Gui.popup(a, "Start", NODE);
        ok("Empress Connectivity Server can not be started. 1");
    }

    @Test
    public void stopStopsTheServerOnceAndTheNodeShowsIt() throws Exception {
        EmpAdmin a = start(true);
        waitIcon(a, true);
        Gui.popup(a, "Stop", NODE);
        Gui.dialog("Stopping Empress Connectivity (ODBC) Server");
        ok("Empress Connectivity Server has been successfully stopped.");
        waitIcon(a, false);
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Stop"));
        ok("Empress Connectivity Server can not be stopped. 1");
    }

    @Test
    public void infoTellsRunningOrStopped() throws Exception {
        EmpAdmin a = start(false);
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Info"));
        assertTrue(text(a).contains("Connectivity Server 'empodbcsv' is not running"));
        // The state changes while the app runs, so Info must read it on each call rather than once
        // at start.
        Gui.write(STATE, "now\n");
        Gui.popup(a, "Info", NODE);
        assertTrue(text(a).contains("Connectivity Server 'empodbcsv' is running since now"));
    }

    @Test
    public void interruptAsksForTheServerId() throws Exception {
        EmpAdmin a = start(true);
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Interrupt Server"));
        Gui.answer("Please input server id", "3");
        assertTrue(text(a).contains("Server process 3 of 'empodbcsv' interrupted"));
        // Marks the text area so the steps below can show that Cancel and an empty id both leave
        // it untouched.
        Gui.on(() -> { a.gTextArea.setText("before"); return null; });
        Gui.popup(a, "Interrupt Server Process", NODE);
        Gui.press(Gui.dialog("Please input server id"), "Cancel");
        Gui.popup(a, "Interrupt Server Process", NODE);
        Gui.answer("Please input server id", "");
        assertEquals("before", text(a));
        // With the state file gone, the action still runs once an id is given, and the tool's own
        // error, prefixed with empsvadm:, is shown.
        STATE.delete();
        Gui.popup(a, "Interrupt Server Process", NODE);
        Gui.answer("Please input server id", "3");
        assertTrue(text(a).contains("empsvadm: Connectivity Server 'empodbcsv' is not running"));
    }

    @Test
    public void closeClientAsksForTheClientId() throws Exception {
        EmpAdmin a = start(true);
        Gui.popup(a, "Close Client Connection", NODE);
        Gui.answer("Please input client id", "7");
        assertTrue(text(a).contains("Client connection 7 of 'empodbcsv' closed"));
        Gui.on(() -> { a.gTextArea.setText("before"); return null; });
        // The menu item is called Close Client while the popup item is Close Client Connection;
        // both must lead to the same prompt.
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Close Client"));
        Gui.press(Gui.dialog("Please input client id"), "Cancel");
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Close Client"));
        Gui.answer("Please input client id", "");
        assertEquals("before", text(a));
        STATE.delete();
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Close Client"));
        Gui.answer("Please input client id", "7");
        assertTrue(text(a).contains("empsvadm: Connectivity Server 'empodbcsv' is not running"));
    }

    @Test
    public void refreshRefreshesTheRunningServer() throws Exception {
        EmpAdmin a = start(true);
        Gui.popup(a, "Refresh Server", NODE);
        assertTrue(text(a).contains("Connectivity Server 'empodbcsv' refreshed"));
        STATE.delete();
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Refresh"));
        assertTrue(text(a).contains("empsvadm: Connectivity Server 'empodbcsv' is not running"));
    }

    @Test
    public void showLogFileShowsTheLogOfNetserverOrNettype() throws Exception {
        EmpAdmin a = start(false);
        String log = Gui.EMPRESSPATH + "/odbcsv.log", log2 = Gui.EMPRESSPATH + "/nettype.log";
        Gui.write(new File(log), "server log\n");
        Gui.write(new File(log2), "type log\n");
        Gui.write(Gui.config("nettype.cfg"), "MSNETTYPE\n    TYPE=odbc\n    LOGFILE=" + log2 + "\nMSNETTYPEEND\n");
        Gui.write(Gui.config("netserver.cfg"), "MSNETSERVER\n    NAME=empodbcsv\n    TYPE=odbc\n    LOGFILE=" + log + "\nMSNETSERVEREND\n");
        // The LOGFILE of the server's own entry in netserver.cfg wins over the one its TYPE has in
        // nettype.cfg, so the server log is shown.
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Show Log File"));
        assertEquals("server log\n", text(a));
        // Without a LOGFILE in the server entry, the entry with the matching TYPE=odbc in
        // nettype.cfg supplies the log file.
        Gui.write(Gui.config("netserver.cfg"), "MSNETSERVER\n    NAME=empodbcsv\n    TYPE=odbc\nMSNETSERVEREND\n");
        Gui.popup(a, "Show Log File", NODE);
        assertEquals("type log\n", text(a));
    }

    @Test
    public void showLogFileTellsAMissingOrUnreadableLog() throws Exception {
        EmpAdmin a = start(false);
        Gui.write(Gui.config("nettype.cfg"), "MSNETTYPE\n    TYPE=odbc\nMSNETTYPEEND\n");
        Gui.write(Gui.config("netserver.cfg"), "MSNETSERVER\n    NAME=empodbcsv\n    TYPE=odbc\nMSNETSERVEREND\n");
        // Neither config gives a LOGFILE, so no log file can be chosen.
        Gui.click(Gui.menu(a, "Operation", "Connectivity Server", "Show Log File"));
        ok("Empress Connectivity Server Log File is not defined.");
        // LOGFILE now names a file that was never written, which gives the open error instead.
        Gui.write(Gui.config("netserver.cfg"), "MSNETSERVER\n    TYPE=odbc\n    LOGFILE=" + Gui.EMPRESSPATH + "/none.log\nMSNETSERVEREND\n");
        Gui.popup(a, "Show Log File", NODE);
        ok("Empress Connectivity Server Log File open error");
    }
}
