/*
 * Checks that listing a logical database's tables fills the tree from a real database. It also
 * checks that marking and unmarking tables as pre-opened updates both the node labels and the
 * PRE_OPEN_TABLE lines in odbc.conf. load() writes a one-database config at a location the test
 * chooses, loads it and runs Display tables, and tables() reads the table nodes back. A second
 * test points the location at a directory to get the connect error.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JDialog;

import org.junit.Test;

/** Issue 7: Display tables lists a database's tables through the JDBC driver; Set/Unset Pre-open. */
public class DisplayTablesTest {
    /**
     * Tree path of the sales node that load() right-clicks.
     */
    static final String[] SALES = {"Empress", "Configuration", "Connectivity Server", "Database", "sales"};

    static EmpAdmin load(String location) throws Exception {
        Gui.write(Gui.config("odbc.conf"), "QUERY_TIMEOUT=30\nMSODBCDB\n  NAME=sales\n  LOCATION=" + location
                + "\n  PRE_OPEN_TABLE=customers\nMSODBCDBEND\n");
        EmpAdmin a = Gui.start();
        Gui.popup(a, "Load Server Configuration", "Empress", "Configuration", "Connectivity Server", "Database");
        Gui.idle();
        Gui.popup(a, "Display tables", SALES);
        Gui.idle();
        return a;
    }

    /** The names of the table nodes under sales, in tree order. */
    static String tables(EmpAdmin a) throws Exception {
        return Gui.on(() -> {
            StringBuilder b = new StringBuilder();
            // Rows with path length 6 are table nodes, and with one database in the config they
            // all sit under sales.
            for (int i = 0; i < a.gTree.getRowCount(); i++)
                if (a.gTree.getPathForRow(i).getPathCount() == 6)
                    b.append(a.gTree.getPathForRow(i).getLastPathComponent()).append(',');
            return b.toString();
        });
    }

    static String[] table(String name) {
        return new String[] {"Empress", "Configuration", "Connectivity Server", "Database", "sales", name};
    }

    @Test
    public void displayTablesThenSetAndUnsetPreOpen() throws Exception {
        File db = new File("target/gui-sales.db").getAbsoluteFile();
        // Deleting any earlier file gives a fresh database, so CREATE TABLE does not hit existing
        // tables.
        db.delete();
        Class.forName("empress.jdbc.empressDriver");
        try (Connection c = DriverManager.getConnection("jdbc:empress://SERVER=localhost;DATABASE=" + db + ";PORT=6323")) {
            c.createStatement().executeUpdate("CREATE TABLE customers (id INTEGER)");
            c.createStatement().executeUpdate("CREATE TABLE orders (id INTEGER)");
        }
        EmpAdmin a = load(db.getPath());
        // customers is marked because of the config's PRE_OPEN_TABLE line. Labels from the config
        // carry a space before (Pre-Open), while labels set in the tree do not, and the tests use
        // each form exactly.
        assertEquals("orders,customers (Pre-Open),", tables(a));

        Gui.popup(a, "Set Pre-open", table("orders"));
        Gui.idle();
        assertEquals("orders(Pre-Open),customers (Pre-Open),", tables(a));
        assertTrue(Gui.read(Gui.config("odbc.conf")).contains("  PRE_OPEN_TABLE=orders\n"));
        // Saved to prove that the greyed Set Pre-open below leaves the file byte-for-byte
        // unchanged.
        String conf = Gui.read(Gui.config("odbc.conf"));
        Gui.popup(a, "Set Pre-open", table("orders(Pre-Open)"));    // greyed: does nothing
        Gui.idle();
        assertEquals("orders(Pre-Open),customers (Pre-Open),", tables(a));
        assertEquals(conf, Gui.read(Gui.config("odbc.conf")));

        Gui.popup(a, "Unset Pre-open", table("customers (Pre-Open)"));
        Gui.idle();
        Gui.popup(a, "Unset Pre-open", table("orders(Pre-Open)"));
        Gui.idle();
        // Unsetting both marks restores the plain labels and removes every PRE_OPEN_TABLE line.
        assertEquals("orders,customers,", tables(a));
        assertFalse(Gui.read(Gui.config("odbc.conf")).contains("PRE_OPEN_TABLE"));
        Gui.popup(a, "Unset Pre-open", table("orders"));    // greyed: no "has not been set" message
        Gui.idle();
        // No dialog may be showing after the greyed Unset; the window scan runs on the event
        // thread.
        assertFalse(Gui.on(() -> java.util.Arrays.stream(java.awt.Window.getWindows())
                .anyMatch(w -> w instanceof JDialog && w.isShowing())));
    }

    @Test
    public void locationThatIsNotADatabaseShowsTheError() throws Exception {
        // A directory as location makes the connect fail, and the error dialog must carry the
        // connect failure text.
        load(new File("target").getAbsolutePath());
        JDialog d = Gui.dialog("EmpAdmin Error");
        assertTrue(Gui.text(d).contains("[SQLite]connect failed"));
        Gui.press(d, "OK");
    }
}
