import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class
EmpAdminClosure3 implements ActionListener
{
    public void actionPerformed(ActionEvent e) { }
}
