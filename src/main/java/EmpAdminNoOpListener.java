/*
 * Action handler whose action does nothing.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class
EmpAdminNoOpListener implements ActionListener
{
    public void actionPerformed(ActionEvent e) { }
}
