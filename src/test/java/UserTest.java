/*
 * Tests the User branch under Configuration, which keeps accounts as colon-separated lines in the
 * password file: name, password, two flag letters, two host lists and a comment. load writes two
 * users with carol first, opens the setup item and waits for idle, so each test starts from the
 * same file and a filled user node. Tests then act through menu, popup and the account dialog, and
 * check both the file text and the user node's children.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.Test;

/** Issue 6: the User branch, through emppassword. */
public class UserTest {
    static final File PASSWORD = Gui.config("password");

    static EmpAdmin load() throws Exception {
        Gui.write(PASSWORD, "carol:pw2:NN:::\nbob:secret:NY:1.2.3.4:10.0.0.1:first user\n");
        EmpAdmin a = Gui.start();
        Gui.click(Gui.menu(a, "Configuration", "User", "Setup Server User/Password"));
        Gui.idle();
        return a;
    }

    @Test
    public void loadCreatesTheMissingFileThenListsItsUsersSorted() throws Exception {
        PASSWORD.delete();
        EmpAdmin a = Gui.start();
        Gui.click(Gui.menu(a, "Configuration", "User", "Setup Server User/Password"));
        // A missing file brings a prompt to create it; Yes leaves an empty file and enables Create
        // User.
        Gui.press(Gui.dialog("create it"), "Yes");
        Gui.idle();
        assertEquals("", Gui.read(PASSWORD));
        assertTrue(Gui.menu(a, "Configuration", "User", "Create User/Password").isEnabled());
        Gui.write(PASSWORD, "carol:pw2:NN:::\nbob:secret:NY:1.2.3.4:10.0.0.1:first user\n");
        Gui.popup(a, "Reload Server User/Password", "Empress", "Configuration", "Connectivity Server", "User");
        Gui.idle();
        // The file lists carol before bob, but the node's children come sorted by name.
        assertEquals("bob,carol,", Gui.children(a.gUserNode));
    }

    @Test
    public void newUserAddsTheLine() throws Exception {
        EmpAdmin a = load();
        Gui.popup(a, "New User", "Empress", "Configuration", "Connectivity Server", "User");
        JDialog d = Gui.dialog("New User");
        // Double spaces and quotes in the comment reach the file unchanged, and the two host
        // fields are written in the reverse of their order in the dialog.
        Gui.fill(d, "alice", "a pw", "a pw", "second  \"user\" here", "10.0.0.5,10.0.0.6", "9.9.9.9");
        // Accept ON in the first combo box becomes the second flag letter, giving NY.
        Gui.on(() -> { Gui.all(d, JComboBox.class).get(0).setSelectedItem("Accept ON"); return null; });
        Gui.press(d, "OK");
        Gui.idle();
        assertTrue(Gui.read(PASSWORD).endsWith("\nalice:a pw:NY:9.9.9.9:10.0.0.5,10.0.0.6:second  \"user\" here\n"));
        assertEquals("alice,bob,carol,", Gui.children(a.gUserNode));
    }

    @Test
    public void editChangesPasswordFlagsHostsAndComment() throws Exception {
        EmpAdmin a = load();
        Gui.popup(a, "Edit", "Empress", "Configuration", "Connectivity Server", "User", "bob");
        JDialog d = Gui.dialog("USER ACCOUNT - bob");
        // The list holds the values the dialog showed for bob, with the host fields again reversed
        // against the file.
        assertEquals(Arrays.asList("bob", "secret", "secret", "first user", "10.0.0.1", "1.2.3.4"),
                Gui.fill(d, null, "new", "new", "edited one", "", "1.2.3.4,5.5.5.5"));
        Gui.on(() -> { Gui.all(d, JComboBox.class).get(1).setSelectedItem("Reject ON"); return null; });
        Gui.press(d, "OK");
        Gui.idle();
        assertEquals("carol:pw2:NN:::\nbob:new:YN:1.2.3.4,5.5.5.5::edited one\n", Gui.read(PASSWORD));
    }

    @Test
    public void deleteRemovesTheUserOrShowsTheToolsError() throws Exception {
        EmpAdmin a = load();
        Gui.popup(a, "Delete", "Empress", "Configuration", "Connectivity Server", "User", "carol");
        Gui.idle();
        assertEquals("bob:secret:NY:1.2.3.4:10.0.0.1:first user\n", Gui.read(PASSWORD));
        Gui.write(PASSWORD, "");
        Gui.popup(a, "Delete", "Empress", "Configuration", "Connectivity Server", "User", "bob");
        // With the file emptied, deleting bob shows this error text, and the node keeps bob.
        Gui.press(Gui.dialog("user 'bob' not found"), "OK");
        Gui.idle();
        assertEquals("bob,", Gui.children(a.gUserNode));
    }

    @Test
    public void editorRefusesPasswordsThatDoNotMatch() throws Exception {
        EmpAdmin a = load();
        Gui.click(Gui.menu(a, "Configuration", "User", "Create User/Password"));
        JDialog d = Gui.dialog("New User");
        Gui.fill(d, "dave", "one", "two");
        Gui.press(d, "OK");
        // The mismatch error keeps the editor open, so Cancel still has to close it, and neither
        // the file nor the tree changes.
        Gui.press(Gui.dialog("Password does not match"), "OK");
        Gui.press(d, "Cancel");
        Gui.idle();
        assertEquals("carol:pw2:NN:::\nbob:secret:NY:1.2.3.4:10.0.0.1:first user\n", Gui.read(PASSWORD));
        assertEquals("bob,carol,", Gui.children(a.gUserNode));
    }
}
