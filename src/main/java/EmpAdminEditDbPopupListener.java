/*
 * Hides the popup menu on a press and opens an EmpODBCSrvEditor for the server named by the
 * selected tree node's text.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class
EmpAdminEditDbPopupListener extends MouseAdapter
{
    private final EmpAdmin admin;
    EmpAdminEditDbPopupListener(EmpAdmin admin) { this.admin = admin; }

    public void mousePressed(MouseEvent e)
    {
        // This cast assumes the listener is attached to a menu item whose parent is a JPopupMenu.
        JMenuItem item = (JMenuItem) e.getSource();
        ((JPopupMenu) item.getParent()).setVisible(false);
        new EmpODBCSrvEditor(admin.gSuperFrame, true, admin.gSelectNode.toString());
    }
}
