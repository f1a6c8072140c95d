/*
 * Shows a small window saying the connectivity server is starting or stopping, runs that operation
 * through EmpUtility, and reports the result in a message box. DisplayMsg builds and shows the
 * window, then starts a Swing Timer whose first tick comes after one second. The tick handler runs
 * start or stop, stops the timer so that the work happens once, shows a success or error dialog
 * with text from EmpAdminMsg, and disposes the window.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.Border;

public class EmpMsgDialog
{
    private JDialog gDialog;
    private Timer   timer;
    /**
     * 1 selects start; any other value selects stop.
     */
    private int     option;

    EmpMsgDialog()
    {
    }


    void DisplayMsg(JFrame parent, int flag)
    {
        option = flag;
        gDialog = new JDialog(parent, "Empress");

        Border border      = BorderFactory.createEmptyBorder(0,10,10,10);

        JPanel innerPanel=new JPanel();
        innerPanel.setBorder(border);

        GridBagLayout gbl             = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        innerPanel.setLayout(gbl);
        gbc.fill               = GridBagConstraints.BOTH;

        JLabel label;
        if (option == 1) {
            label = new JLabel("Starting Empress Connectivity (ODBC) Server......");
        }
        else {
            label = new JLabel("Stopping Empress Connectivity (ODBC) Server......");
        }
        gbc.weightx       = 0.5;
        gbc.gridx         = 0;
        gbc.gridy         = 1;
        gbl.setConstraints(label,gbc);
        innerPanel.add(label);

        label = new JLabel(" ");
        gbc.weightx       = 0.5;
        gbc.gridx         = 0;
        gbc.gridy         = 1;
        gbl.setConstraints(label,gbc);
        innerPanel.add(label);

        gDialog.getContentPane().add(innerPanel, "Center");
        // pack sizes the dialog, but the setBounds call below replaces that size.
        gDialog.pack();

        // The window is 480 by 80; on a 1920x1080 screen its bounds are x 720, y 460, so it is
        // centred across and starts 80 pixels above the middle.
        final int w = 80;
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        gDialog.setBounds(d.width / 2 - (w * 3), d.height / 2 - w,
                                   w * 6, w);

        // The close button is ignored, so the window stays open until the tick handler disposes
        // it.
        gDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        gDialog.setVisible(true);

        // Timer actions run on the event dispatch thread; the one-second initial delay lets the
        // window appear before the operation runs there, and the long repeat delay never matters
        // because the handler stops the timer on its first tick.
        timer = new Timer(1000000, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int    retVal;

                if (option == 1) { // start
                    retVal = EmpUtility.start(new String[1]);
                }
                else {
                    retVal = EmpUtility.stop(new String[1]);
                }
                timer.stop();
                if (option == 1) { // start
                    // 0 means success; any other return value is appended to the default error
                    // text.
                    if (retVal == 0) {
                        // getMessage returns the English text given here when no localized message
                        // is available.
                        JOptionPane.showMessageDialog(null, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_SERVICE_START_SUCCESS,"Empress Connectivity Server has been successfully started."),
                            "EmpAdmin Information", JOptionPane.INFORMATION_MESSAGE);
                    }
                    else {
                        JOptionPane.showMessageDialog(null, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_SERVICE_START_FAIL,"Empress Connectivity Server can not be started. " + retVal),
                            "EmpAdmin ERROR", JOptionPane.ERROR_MESSAGE);
                    }
                }
                else {                                          // stop
                    if (retVal == 0) {
                        JOptionPane.showMessageDialog(null, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_SERVICE_STOP_SUCCESS,"Empress Connectivity Server has been successfully stopped."),
                            "EmpAdmin Information", JOptionPane.INFORMATION_MESSAGE);
                    }
                    else {
                        JOptionPane.showMessageDialog(null, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_SERVICE_STOP_FAIL,"Empress Connectivity Server can not be stopped. " + retVal),
                            "EmpAdmin ERROR", JOptionPane.ERROR_MESSAGE);
                    }
                }
                // showMessageDialog blocks until the user dismisses it, so the progress window
                // closes only after the result has been acknowledged.
                gDialog.dispose();
            }
        });
        timer.setInitialDelay(1000);
        timer.start();
    }
}
