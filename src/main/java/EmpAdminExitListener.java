/*
 * Action handler that ends the JVM with status 0.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class
EmpAdminExitListener  implements ActionListener
{
    public void actionPerformed(ActionEvent e) { System.exit(0); }
}
