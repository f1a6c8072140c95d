import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class
EmpAdminClosure4 extends MouseAdapter
{
    private final EmpAdmin admin;
    EmpAdminClosure4(EmpAdmin admin) { this.admin = admin; }

    public void mousePressed(MouseEvent e) { admin.checkEvent(e); }
}
