/*
 * Mouse handler that passes each mouse press to the EmpAdmin instance's checkEvent method.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class
EmpAdminTreeMouseListener extends MouseAdapter
{
    private final EmpAdmin admin;
    EmpAdminTreeMouseListener(EmpAdmin admin) { this.admin = admin; }

    public void mousePressed(MouseEvent e) { admin.checkEvent(e); }
}
