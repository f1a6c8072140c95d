import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Issue 3: the Operation > Connectivity Server jobs, by menu and by the tree node's popup. */
public class OperationTest {
    static final File STATE = new File(Gui.EMPRESSPATH, ".empsvadm.empodbcsv");

    static EmpAdmin start(boolean running) throws Exception {
        if (running) Gui.write(STATE, "now\n");
        else STATE.delete();
        return Gui.start();
    }

    @Test
    public void aRealRightButtonPressOpensTheNodePopup() throws Exception {
        EmpAdmin a = start(false);
        Point p = Gui.on(() -> {
            Point q = a.gTree.getRowBounds(7).getLocation();
            SwingUtilities.convertPointToScreen(q, a.gTree);
            return q;
        });
        Robot r = new Robot();
        r.mouseMove(p.x + 5, p.y + 5);
        r.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        r.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        r.waitForIdle();
        assertTrue(Gui.on(() -> Gui.all(a, JPopupMenu.class).stream().anyMatch(m -> m.isVisible()
                && "Start".equals(((JMenuItem) m.getComponent(0)).getText()))));
    }
}
