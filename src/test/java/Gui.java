import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

/** Drives EmpAdmin's real window the way a user does: menus, tree popups, dialogs. */
class Gui {
    static final String EMPRESSPATH = System.getenv("EMPRESSPATH");

    /** The file that EmpAdmin names getemppath() + "\\config\\" + name. */
    static File config(String name) {
        return new File(EMPRESSPATH + "\\config\\" + name);
    }

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** Starts the program through EmpAdmin.main and returns its window. */
    static EmpAdmin start() throws Exception {
        new File(EMPRESSPATH).mkdirs();
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
        SwingUtilities.invokeAndWait(() -> EmpAdmin.main(new String[0]));
        return on(() -> {
            for (Frame f : Frame.getFrames())
                if (f instanceof EmpAdmin && f.isDisplayable())
                    return (EmpAdmin) f;
            throw new AssertionError("no EmpAdmin window");
        });
    }

    static <T> T on(Callable<T> c) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> ex = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try { r.set(c.call()); } catch (Exception e) { ex.set(e); }
        });
        if (ex.get() != null) throw ex.get();
        return r.get();
    }

    /** The menu item at File/Configuration/... path of the menu bar. */
    static JMenuItem menu(EmpAdmin a, String... path) throws Exception {
        return on(() -> {
            MenuElement e = a.getJMenuBar();
            for (String name : path) {
                MenuElement next = null;
                for (MenuElement c : e.getSubElements()) {
                    if (c instanceof JPopupMenu) c = find(c, name);
                    if (c instanceof JMenuItem && name.equals(((JMenuItem) c).getText())) next = c;
                }
                if (next == null) throw new AssertionError("no menu item " + name);
                e = next;
            }
            return (JMenuItem) e;
        });
    }

    private static MenuElement find(MenuElement popup, String name) {
        for (MenuElement c : popup.getSubElements())
            if (c instanceof JMenuItem && name.equals(((JMenuItem) c).getText())) return c;
        return popup;
    }

    /** Clicks later, on the event thread, so that a modal dialog it opens does not block the test. */
    static void click(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Right-clicks the tree node at the path of node names, then presses the popup item named. */
    static void popup(EmpAdmin a, String item, String... nodes) throws Exception {
        on(() -> {
            JTree tree = a.gTree;
            TreePath path = null;
            for (int row = 0; row < tree.getRowCount() && path == null; row++) {
                TreePath p = tree.getPathForRow(row);
                Object[] o = p.getPath();
                if (o.length != nodes.length) continue;
                boolean same = true;
                for (int i = 0; i < o.length; i++) same &= o[i].toString().equals(nodes[i]);
                if (same) path = p;
            }
            if (path == null) throw new AssertionError("no tree node " + String.join(" > ", nodes));
            Rectangle r = tree.getPathBounds(path);
            MouseEvent e = new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3);
            tree.dispatchEvent(e);
            return null;
        });
        JMenuItem found = on(() -> {
            for (Window w : Window.getWindows())
                for (JPopupMenu p : all(w, JPopupMenu.class))
                    if (p.isVisible())
                        for (Component c : p.getComponents())
                            if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
            throw new AssertionError("no popup item " + item);
        });
        SwingUtilities.invokeLater(() -> found.dispatchEvent(new MouseEvent(found, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
    }

    /** Waits for a shown dialog whose title or text holds the words given. */
    static JDialog dialog(String words) throws Exception {
        for (int i = 0; i < 200; i++) {
            JDialog d = on(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing()
                            && (((JDialog) w).getTitle() + "\n" + text(w)).contains(words))
                        return (JDialog) w;
                return null;
            });
            if (d != null) return d;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + words);
    }

    /** Every label, text, button text and option pane message in a container. */
    static String text(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component x : all(c, Component.class)) {
            if (x instanceof JOptionPane) b.append(((JOptionPane) x).getMessage()).append('\n');
            if (x instanceof javax.swing.JLabel) b.append(((javax.swing.JLabel) x).getText()).append('\n');
            if (x instanceof JTextComponent) b.append(((JTextComponent) x).getText()).append('\n');
        }
        return b.toString();
    }

    /** Presses the button with the text given in a dialog (on the event thread, without waiting). */
    static void press(Container c, String text) throws Exception {
        AbstractButton b = on(() -> {
            for (AbstractButton x : all(c, AbstractButton.class))
                if (text.equals(x.getText()) && !(x instanceof JMenu)) return x;
            throw new AssertionError("no button " + text);
        });
        click(b);
    }

    /** Waits until the event thread has handled all that is queued. */
    static void idle() throws Exception {
        on(() -> null);
        on(() -> null);
    }

    static <T> java.util.List<T> all(Component c, Class<T> type) {
        java.util.List<T> l = new java.util.ArrayList<>();
        if (type.isInstance(c)) l.add(type.cast(c));
        if (c instanceof JMenu) for (Component x : ((JMenu) c).getMenuComponents()) l.addAll(all(x, type));
        if (c instanceof Container) for (Component x : ((Container) c).getComponents()) l.addAll(all(x, type));
        return l;
    }

    /** Sets a dialog's text fields in order (null leaves one as it is); returns their texts before. */
    static java.util.List<String> fill(Container c, String... texts) throws Exception {
        return on(() -> {
            java.util.List<String> was = new java.util.ArrayList<>();
            java.util.List<JTextComponent> f = all(c, JTextComponent.class);
            for (int i = 0; i < f.size(); i++) {
                was.add(f.get(i).getText());
                if (i < texts.length && texts[i] != null) f.get(i).setText(texts[i]);
            }
            return was;
        });
    }

    /** The names under a tree node, in order. */
    static String children(javax.swing.tree.TreeNode n) throws Exception {
        return on(() -> {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < n.getChildCount(); i++) b.append(n.getChildAt(i)).append(',');
            return b.toString();
        });
    }

    /** Releases the mouse on the shown popup item named (Set/Unset Pre-open act on the release). */
    static void release(String item) throws Exception {
        JMenuItem found = on(() -> {
            for (Window w : Window.getWindows())
                for (JPopupMenu p : all(w, JPopupMenu.class))
                    for (Component c : p.getComponents())
                        if (p.isVisible() && c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
            throw new AssertionError("no popup item " + item);
        });
        SwingUtilities.invokeLater(() -> found.dispatchEvent(new MouseEvent(found, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
    }
}
