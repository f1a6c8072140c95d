import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class
EmpAdminClosure8 extends MouseAdapter
{
    private final EmpAdmin admin;
    EmpAdminClosure8(EmpAdmin admin) { this.admin = admin; }

    public void mousePressed(MouseEvent e)
    {
        JMenuItem item = (JMenuItem) e.getSource();
        ((JPopupMenu) item.getParent()).setVisible(false);
        new EmpPasswordEditor(admin.gSuperFrame, true, admin.gSelectNode.toString());
    }
}
