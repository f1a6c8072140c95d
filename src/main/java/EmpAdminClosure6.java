import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class
EmpAdminClosure6 extends MouseAdapter
{
    private final EmpAdmin admin;
    EmpAdminClosure6(EmpAdmin admin) { this.admin = admin; }

    public void mousePressed(MouseEvent e)
    {
        JMenuItem item = (JMenuItem) e.getSource();
        ((JPopupMenu) item.getParent()).setVisible(false);
        new EmpODBCSrvEditor(admin.gSuperFrame, true, admin.gSelectNode.toString());
    }
}
