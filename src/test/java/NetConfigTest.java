/*
 * Checks which values the net configuration editor shows from nettype.cfg and netserver.cfg, and
 * what it writes back to netserver.cfg and userauth.cfg. It also checks how the editor refuses a
 * NUM_SERVERS_MAX value. Each test writes fixtures, starts a fresh window and opens the editor
 * from the menu or the tree. It finds fields by their row label through field() and edits them
 * with set(). Every OK press is followed by the NUM_SERVER_MAX warning, which each test closes
 * before reading the files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Issue 5: Configuration > Network > Setup Server Net Configuration (nettype.cfg, netserver.cfg, userauth.cfg). */
public class NetConfigTest {
    /**
     * Base directory used in the LOGFILE values of the fixtures and of the expected output.
     */
    static final String X = Gui.EMPRESSPATH;

    static void fixtures(boolean netserver) throws Exception {
        // nettype.cfg holds the defaults, including NUM_SERVERS_MAX=4, a LOGFILE and two security
        // flags.
        Gui.write(Gui.config("nettype.cfg"), "MSNETTYPE\n    TYPE=odbc\n    HOST=localhost\n    PORT_ADMIN=6321\n"
                + "    PORT_SERVICE=6322\n    NUM_SERVERS_MIN=1\n    NUM_SERVERS_MAX=4\n    LOGFILE=" + X + "/odbcsv.log\n"
                + "    SECURITY_CHECK_PASSWORD=X\n    SECURITY_ENFORCE_USERNAME=X\nMSNETTYPEEND\n");
        // userauth.cfg ties a login and password to the server name empodbcsv.
        Gui.write(Gui.config("userauth.cfg"), "MSUSERAUTH\n    SERVER=empodbcsv\n    LOGIN=admin\n    PASSWORD=secret\nMSUSERAUTHEND\n");
        Gui.config("netserver.cfg").delete();
        // With netserver true, the file has an unrelated block first, then the empodbcsv block
        // with NUM_SERVERS_MAX=2. With false, the file is absent, which makes the editor ask to
        // create it.
        if (netserver)
            Gui.write(Gui.config("netserver.cfg"), "MSNETSERVER\n    NAME=other\n    TYPE=rdbms\nMSNETSERVEREND\n"
                    + "MSNETSERVER\n    NAME=empodbcsv\n    TYPE=odbc\n    HOST=localhost\n    NUM_SERVERS_MAX=2\n"
                    + "    ADMINISTRATOR=admin\n    LOGFILE=" + X + "/odbcsv.log\nMSNETSERVEREND\n");
    }

    /** The editor's text field on the row of the label given. */
    static JTextComponent field(JDialog d, String label) throws Exception {
        return Gui.on(() -> {
            for (JLabel l : Gui.all(d, JLabel.class))
                if (label.equals(l.getText().trim())) {
                    GridBagLayout gb = (GridBagLayout) l.getParent().getLayout();
                    for (Component c : l.getParent().getComponents())
                        if (c instanceof JTextComponent && gb.getConstraints(c).gridy == gb.getConstraints(l).gridy)
                            return (JTextComponent) c;
                }
            // Reached when no label matches or a matching label has no text field on its row.
            throw new AssertionError("no field " + label);
        });
    }

    static void set(JDialog d, String label, String text) throws Exception {
        JTextComponent f = field(d, label);
        // setText runs on the event thread, as Swing components require.
        Gui.on(() -> { f.setText(text); return null; });
    }

    @Test
    public void okWritesNetserverAndUserauth() throws Exception {
        fixtures(true);
        EmpAdmin a = Gui.start();
        Gui.click(Gui.menu(a, "Configuration", "Network", "Setup Server Net Configuration"));
        JDialog d = Gui.dialog("Empress ODBC Net Configuration");
        // The server's own block wins over the nettype.cfg default: 2, not 4.
        assertEquals("2", field(d, "NUM_SERVERS_MAX").getText());
        set(d, "HOST NAME", "dbhost");
        set(d, "LOGFILE:current", X + "/new.log");
        set(d, "TIMEOUT_IDLE", "300");
        set(d, "ADMINISTRATOR", "root");
        set(d, "PASSWORD", "pw1");
        set(d, "PASSWORD CONFRMATION", "pw1");
        Gui.press(d, "OK");
        Gui.press(Gui.dialog("The number you have set to NUM_SERVER_MAX is not correct"), "OK");
        Gui.idle();
        String cfg = Gui.read(Gui.config("netserver.cfg"));
        // The rewritten block begins with a ": common" line and uses 8-space indents, and HOST
        // comes from the edited field.
        assertTrue(cfg, cfg.startsWith("MSNETSERVER\n: common\n        NAME=empodbcsv\n        TYPE=odbc\n        HOST=dbhost\n"));
        assertTrue(cfg, cfg.contains("        LOGFILE=" + X + "/new.log\n"));
        // Upper-casing before the check leaves the key's letter case unpinned.
        assertTrue(cfg, cfg.toUpperCase().contains("        TIMEOUT_IDLE=300\n"));
        assertTrue(cfg, cfg.contains("        ADMINISTRATOR=root\n"));
        // SECURITY_ENFORCE_USERNAME comes from nettype.cfg, since the fixture's empodbcsv block
        // lacks it.
        assertTrue(cfg, cfg.contains("        SECURITY_ENFORCE_USERNAME=X\n"));
        // The unrelated block is kept but now follows the rewritten one, with CRLF line ends.
        assertTrue(cfg, cfg.contains("MSNETSERVEREND\nMSNETSERVER\r\n    NAME=other\r\n    TYPE=rdbms\r\nMSNETSERVEREND\r\n"));
        // userauth.cfg is rewritten with the administrator as LOGIN and the confirmed password.
        assertEquals("MSUSERAUTH\n        SERVER=empodbcsv\n        LOGIN=root\n        PASSWORD=pw1\nMSUSERAUTHEND\n",
                Gui.read(Gui.config("userauth.cfg")));
    }

    @Test
    public void okSaysWhyUserauthCannotBeWritten() throws Exception {
        fixtures(true);
        File auth = Gui.config("userauth.cfg");
        auth.delete();
        // A directory in place of userauth.cfg makes the file count as not found and then makes
        // writing it fail; the last dialog shows the I/O error text.
        auth.mkdir();
        try {
            EmpAdmin a = Gui.start();
            Gui.click(Gui.menu(a, "Configuration", "Network", "Setup Server Net Configuration"));
            Gui.press(Gui.dialog("Empress User Authrization File can not be found"), "Yes");
            Gui.press(Gui.dialog("Empress ODBC Net Configuration"), "OK");
            Gui.press(Gui.dialog("The number you have set to NUM_SERVER_MAX is not correct"), "OK");
            Gui.press(Gui.dialog("(Is a directory)"), "OK");
        } finally {
            // The directory is empty, so delete removes it for later tests.
            auth.delete();
        }
    }

    @Test
    public void firstRunCreatesNetserverCfg() throws Exception {
        fixtures(false);
        EmpAdmin a = Gui.start();
        Gui.popup(a, "Setup Server Net Configuration", "Empress", "Configuration", "Connectivity Server", "Network");
        Gui.press(Gui.dialog("Empress Net Server Configuration File can not be found"), "Yes");
        JDialog d = Gui.dialog("Empress ODBC Net Configuration");
        // Without netserver.cfg, the value comes from nettype.cfg: 4.
        assertEquals("4", field(d, "NUM_SERVERS_MAX").getText());
        Gui.press(d, "OK");
        Gui.press(Gui.dialog("The number you have set to NUM_SERVER_MAX is not correct"), "OK");
        Gui.idle();
        String cfg = Gui.read(Gui.config("netserver.cfg"));
        assertTrue(cfg, cfg.startsWith("MSNETSERVER\n: common\n        NAME=empodbcsv\n        TYPE=odbc\n        HOST=localhost\n"));
        // Even with the shown 4 left untouched, the saved value is 0.
        assertTrue(cfg, cfg.contains("        NUM_SERVERS_MAX=0\n        "));
        assertTrue(cfg, cfg.contains("        LOGFILE=" + X + "/odbcsv.log\n"));
    }

    @Test
    public void licenceRefusesNumServersMax() throws Exception {
        fixtures(true);
        EmpAdmin a = Gui.start();
        Gui.click(Gui.menu(a, "Configuration", "Network", "Setup Server Net Configuration"));
        JDialog d = Gui.dialog("Empress ODBC Net Configuration");
        JTextComponent max = field(d, "NUM_SERVERS_MAX"), min = field(d, "NUM_SERVERS_MIN");
        Gui.on(() -> {
            JTabbedPane tabs = Gui.all(d, JTabbedPane.class).get(0);
            // Selecting the Spooler tab shows the field so it can take focus, and the loop below
            // polls up to 100 × 50 ms for that.
            tabs.setSelectedIndex(tabs.indexOfTab("Spooler"));
            max.requestFocusInWindow();
            return null;
        });
        for (int i = 0; i < 100 && !Gui.on(max::isFocusOwner); i++) Thread.sleep(50);
        set(d, "NUM_SERVERS_MAX", "abc");
        // Moving focus away from the field holding abc triggers the warning, after which the field
        // reads 0.
        Gui.on(min::requestFocusInWindow);
        Gui.press(Gui.dialog("The number you have set to NUM_SERVER_MAX is not correct"), "OK");
        Gui.idle();
        assertEquals("0", max.getText());
        Gui.on(max::requestFocusInWindow);
        for (int i = 0; i < 100 && !Gui.on(max::isFocusOwner); i++) Thread.sleep(50);
        set(d, "NUM_SERVERS_MAX", "5");
        // A value of 5 is also refused on OK, and the file gets NUM_SERVERS_MAX=0.
        Gui.press(d, "OK");
        Gui.press(Gui.dialog("The number you have set to NUM_SERVER_MAX is not correct"), "OK");
        Gui.idle();
        assertTrue(Gui.read(Gui.config("netserver.cfg")).contains("        NUM_SERVERS_MAX=0\n"));
    }
}
