import java.awt.AWTEvent;

import javax.swing.JTextArea;

public class
EmpDisplayArea extends JTextArea
{
    // swallows every event, so the area cannot be interacted with
    protected void processEvent(AWTEvent e)
    {
    }
}
