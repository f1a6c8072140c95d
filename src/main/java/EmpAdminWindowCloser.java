/*
 * Window handler that exits the JVM with status 0 when the window starts closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class
EmpAdminWindowCloser extends WindowAdapter
{
    public void windowClosing(WindowEvent e) { System.exit(0); }
}
