/*
 * Drives the running administration window to check how logical database entries in odbc.conf are
 * loaded, created, edited and deleted, and how the editor refuses bad input. Each test writes or
 * removes the config file, starts a fresh window through Gui, and acts through menus, tree popups
 * and dialogs. It then checks the Database node's children via dbs() and the file's text.
 * Gui.click and Gui.press act later on the event thread, so a Gui.idle() or Gui.dialog() wait
 * comes before each check.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JDialog;

import org.junit.Test;

/** Issue 4: the Database branch loads, adds, edits and deletes logical databases in odbc.conf. */
public class DatabaseConfigTest {
    /**
     * Node names from the root down to the Database node, used to right-click that node.
     */
    static final String[] DB = {"Empress", "Configuration", "Connectivity Server", "Database"};

    /** Writes the odbc.conf fixture and loads it through Configuration > Database > Setup Server Configuration. */
    static EmpAdmin load() throws Exception {
        String x = Gui.EMPRESSPATH;
        // The fixture holds four global keys and one MSODBCDB block for sales, closed by
        // MSODBCDBEND.
        Gui.write(Gui.config("odbc.conf"), "QUERY_TIMEOUT=30\nMAX_ROWS=100\nTRACEFILE=" + x + "/odbc.trc\nTRACELEVEL=2\n"
                + "MSODBCDB\n  NAME=sales\n  LOCATION=" + x + "/sales.db\n  PRE_OPEN_TABLE=customers\nMSODBCDBEND\n");
        EmpAdmin a = Gui.start();
        Gui.click(Gui.menu(a, "Configuration", "Database", "Setup Server Configuration"));
        // Waiting here ensures the tree holds the loaded databases before the caller reads it.
        Gui.idle();
        return a;
    }

    /** The names under the Database node, in tree order. */
    static String dbs(EmpAdmin a) throws Exception {
        return Gui.on(() -> {
            StringBuilder b = new StringBuilder();
            // Rows of path length 5 whose fourth element is Database are that node's children.
            // getRowCount counts only visible rows, so a collapsed node's children would not be
            // listed. Each name gets a trailing comma, e.g. SETTING FOR ALL DATABASES,sales,.
            for (int i = 0; i < a.gTree.getRowCount(); i++)
                if (a.gTree.getPathForRow(i).getPathCount() == 5 && a.gTree.getPathForRow(i).getPathComponent(3).toString().equals("Database"))
                    b.append(a.gTree.getPathForRow(i).getLastPathComponent()).append(',');
            return b.toString();
        });
    }

    @Test
    public void setupServerConfigurationListsTheDatabases() throws Exception {
        EmpAdmin a = load();
        assertEquals("SETTING FOR ALL DATABASES,sales,", dbs(a));
        // Loading the configuration must leave the create item in the menu bar enabled.
        assertTrue(Gui.menu(a, "Configuration", "Database", "Create Logical Database").isEnabled());
    }

    @Test
    public void loadWithoutOdbcConfGivesTheGlobalNode() throws Exception {
        Gui.config("odbc.conf").delete();
        EmpAdmin a = Gui.start();
        Gui.popup(a, "Load Server Configuration", DB);
        // Even after Yes to the create prompt, odbc.conf must still be absent on disk, and the
        // tree shows only the global node.
        Gui.press(Gui.dialog("Do you want EmpAdmin to create it?"), "Yes");
        Gui.idle();
        assertEquals("SETTING FOR ALL DATABASES,", dbs(a));
        assertFalse(Gui.config("odbc.conf").exists());
    }

    @Test
    public void newLogicalDatabaseIsWrittenAndListed() throws Exception {
        EmpAdmin a = load();
        Gui.popup(a, "New Logical Database", DB);
        JDialog d = Gui.dialog("NEW LOGICAL DATABASE");
        // The first call sets the first text field, the name; in the second call, null keeps the
        // name and sets the second field, the location.
        Gui.fill(d, "inventory");
        Gui.fill(d, null, "/data/inv.db");
        Gui.press(d, "OK");
        Gui.idle();
        // The new name is listed after the global node and before sales.
        assertEquals("SETTING FOR ALL DATABASES,inventory,sales,", dbs(a));
        String conf = Gui.read(Gui.config("odbc.conf"));
        assertTrue(conf, conf.contains("MSODBCDB\n  NAME=inventory\n  LOCATION=/data/inv.db\n"));
        assertTrue(conf, conf.contains("MSODBCDB\n  NAME=sales\n"));
        Path odbc = Gui.config("odbc.conf").toPath();
        // Swapping the file for a link to /dev/full makes every write to it fail on Linux, so the
        // second create must show the write error naming the path.
        Files.delete(odbc);
        Files.createSymbolicLink(odbc, Paths.get("/dev/full"));
        try {
            Gui.popup(a, "New Logical Database", DB);
            d = Gui.dialog("NEW LOGICAL DATABASE");
            Gui.fill(d, "full");
            Gui.fill(d, null, "/data/full.db");
            Gui.press(d, "OK");
            Gui.press(Gui.dialog("Can not write into " + odbc), "OK");
        } finally {
            // Files.delete removes the link, not its target, so later tests write a normal file
            // again.
            Files.delete(odbc);
        }
    }

    @Test
    public void editSavesTheDatabaseAndTheGlobalSettings() throws Exception {
        EmpAdmin a = load();
        Gui.popup(a, "Edit", "Empress", "Configuration", "Connectivity Server", "Database", "sales");
        JDialog d = Gui.dialog("------ sales");
        Gui.fill(d, null, "/data/sales2.db");
        Gui.press(d, "OK");
        Gui.idle();
        Gui.popup(a, "Edit", "Empress", "Configuration", "Connectivity Server", "Database", "SETTING FOR ALL DATABASES");
        d = Gui.dialog("------ SETTING FOR ALL DATABASES");
        // Gui.text joins the dialog's texts with newlines, and the second one must be the node's
        // name.
        assertEquals("SETTING FOR ALL DATABASES", Gui.text(d).split("\n")[1]);
        // The 45 typed into the third text field shows up as QUERY_TIMEOUT=45 in the expected
        // file.
        Gui.fill(d, null, null, "45");
        Gui.press(d, "OK");
        Gui.idle();
        String x = Gui.EMPRESSPATH;
        // Saving writes every key, empty ones included, for both the global part and the sales
        // block. It keeps the untouched values and puts PRE_OPEN_TABLE after the block's other
        // keys.
        assertEquals("PRE_CHECK_DB=\nPRE_OPEN_DB=\nQUERY_TIMEOUT=45\nMAX_ROWS=100\nTRACEFILE=" + x + "/odbc.trc\nTRACELEVEL=2\n"
                + "MSODBCDB\n  NAME=sales\n  LOCATION=/data/sales2.db\n  PRE_CHECK_DB=\n  PRE_OPEN_DB=\n  QUERY_TIMEOUT=\n  MAX_ROWS=\n"
                + "  PRE_OPEN_TABLE=customers\nMSODBCDBEND\n", Gui.read(Gui.config("odbc.conf")));
    }

    @Test
    public void deleteRemovesTheBlockAndTheNode() throws Exception {
        EmpAdmin a = load();
        // No confirmation dialog is expected, so the test waits for idle straight away.
        Gui.popup(a, "Delete", "Empress", "Configuration", "Connectivity Server", "Database", "sales");
        Gui.idle();
        assertEquals("SETTING FOR ALL DATABASES,", dbs(a));
        assertFalse(Gui.read(Gui.config("odbc.conf")).contains("MSODBCDB"));
    }

    @Test
    public void editorRefusesEmptyNameDefinedNameAndEmptyPath() throws Exception {
        EmpAdmin a = load();
        Gui.click(Gui.menu(a, "Configuration", "Database", "Create Logical Database"));
        JDialog d = Gui.dialog("NEW LOGICAL DATABASE");
        // Validation order is checked in turn: an empty name is refused first, then a name already
        // defined, then an empty location. Each message is closed and the same dialog is reused.
        Gui.press(d, "OK");
        Gui.press(Gui.dialog("Please input logical database name."), "OK");
        Gui.fill(d, "sales");
        Gui.press(d, "OK");
        Gui.press(Gui.dialog("sales (Logical database) has already been defined."), "OK");
        Gui.fill(d, "inventory");
        Gui.press(d, "OK");
        Gui.press(Gui.dialog("Please input logical databse location."), "OK");
        Gui.press(d, "Cancel");
        Gui.idle();
        Gui.popup(a, "Edit", "Empress", "Configuration", "Connectivity Server", "Database", "sales");
        d = Gui.dialog("------ sales");
        // Clearing only the location field in the edit dialog must also be refused.
        Gui.fill(d, null, "");
        Gui.press(d, "OK");
        Gui.press(Gui.dialog("Database path can not be empty"), "OK");
        Gui.press(d, "Cancel");
        Gui.idle();
        // After both Cancels, neither the tree nor the file may have changed.
        assertEquals("SETTING FOR ALL DATABASES,sales,", dbs(a));
        assertFalse(Gui.read(Gui.config("odbc.conf")).contains("inventory"));
    }
}
