/*
 * Builds a Swing dialog that adds a new account or edits an existing one in the shared password
 * list EmpGlobalData.sPasswd, with the form prefilled from an EmpPasswordUnit. On OK it validates
 * the inputs and compares them with the loaded unit. From that it builds argument lists for the
 * external emppassword tool: one that removes replaced host lists, and one that adds or updates
 * the account. It runs those in that order and shows the tool's error output on a nonzero exit. On
 * success it writes the new record into sPasswd and closes the dialog, and getUserName then
 * reports the saved name, or null after Cancel.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EmpPasswordEditor implements ActionListener, FocusListener
{
	EmpTextField gUserName;
	JTextField   gComment;
	JPasswordField gPassword;
	JPasswordField gPasswordConfirm;
	JComboBox    gAcceptOn;
	JComboBox   gRejectOn;
	JTextField   gAccept;
	JTextField   gReject;

	/**
	 * Record being edited. For a new user every getter returns null, and the OK handler takes a
	 * null or empty user name as the sign to issue add instead of upd.
	 */
	EmpPasswordUnit unit;
	JDialog gDialog;
	JButton gChangeSrvButton;
	JButton gChangeTypButton;
	JButton gChangeODBCButton;
	/**
	 * Result read by getUserName. It starts as the name passed in, becomes the saved name on OK,
	 * and becomes null on Cancel.
	 */
	String gName;


	class MyDocumentListener implements DocumentListener
	{
		public void	changedUpdate(DocumentEvent e)
		{
		}

		public void	insertUpdate(DocumentEvent e)
		{
		}

		public void	removeUpdate(DocumentEvent e)
		{
		}
	}


	EmpPasswordEditor(JFrame aFrame, boolean aModal, String name)
	{
		JButton okButton;
		JButton cancelButton;

		gName = name;

		// A non-null name looks up the existing record in sPasswd and titles the dialog with it.
		// Null builds an empty unit, so the same form serves a new user.
		if (name != null)
		{
			gDialog = new JDialog(aFrame,EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TITLE_USER_ACCOUNT, "USER ACCOUNT - ")+name , aModal);
			unit = EmpGlobalData.sPasswd.getEmpPasswordUnit(name);
		}
		else
		{
			unit = new EmpPasswordUnit(null);
			gDialog = new JDialog(aFrame,EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TITLE_USER_ACCOUNT, "USER ACCOUNT - ")+"New User" , aModal);
		}


		Border lEmpty = BorderFactory.createEmptyBorder(0,10,10,10);

		JTabbedPane tabbedPane = new JTabbedPane();


		JPanel p = new JPanel();
		p.setBorder(lEmpty);

		GridBagLayout g = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		p.setLayout(g);

		// BOTH makes each component fill its cell. Labels sit in column 0 and inputs in column 1,
		// one row per gridy, with blank labels as spacer rows.
		gbc.fill = GridBagConstraints.BOTH;

		JLabel temp;

		///////////////////////////////////////////////////////////////////////////
		// User Account
		///////////////////////////////////////////////////////////////////////////


		temp = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_USER_NAME, "User Name"));
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 0;

		g.setConstraints(temp, gbc);
		p.add(temp);

		gUserName = new EmpTextField(20);

		gUserName.setAllowableChar("_");
		gUserName.setAllowAllLetter();
		gUserName.setAllowAllDigit();
		gbc.gridx = 1;
		gbc.gridy = 0;

		String userName=unit.getUserName();

		// An existing user's name is shown but disabled, so the upd command always targets the
		// loaded account.
		if (userName != null) {
			gUserName.setText(userName);
			gUserName.setEnabled(false);
		}


		g.setConstraints(gUserName, gbc);
		p.add(gUserName);

		// --------------------------------------------------
		temp = new JLabel(" ");
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 1;
		g.setConstraints(temp, gbc);
		p.add(temp);

		temp = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_PASSWORD, "Password "));
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 2;
		g.setConstraints(temp, gbc);
		p.add(temp);

		gPassword = new JPasswordField(20);

		// Both password fields start with the stored password, so an untouched form passes the
		// match check and the later comparison sees no password change.
		String password = unit.getPassword();
		if (password != null)
			gPassword.setText(password);

		gbc.gridx = 1;
		gbc.gridy = 2;
		g.setConstraints(gPassword, gbc);
		p.add(gPassword);

		// --------------------------------------------------
		temp = new JLabel(" ");
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 3;
		g.setConstraints(temp, gbc);
		p.add(temp);

		// --------------------------------------------------
		temp = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_PASSWORD_CONFIRMATION, "Password Confimation "));
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 4;
		g.setConstraints(temp, gbc);
		p.add(temp);

		gPasswordConfirm = new JPasswordField(20);

		String confirmPassword = unit.getPassword();
		if (confirmPassword != null)
			gPasswordConfirm.setText(confirmPassword);

		gPasswordConfirm.addFocusListener(this);

		gbc.gridx = 1;
		gbc.gridy = 4;
		g.setConstraints(gPasswordConfirm, gbc);
		p.add(gPasswordConfirm);

		// --------------------------------------------------
		temp = new JLabel(" ");
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 5;
		g.setConstraints(temp, gbc);
		p.add(temp);


		// --------------------------------------------------
		temp = new JLabel("Accept");
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 6;
		g.setConstraints(temp, gbc);
		p.add(temp);


		gAcceptOn = new JComboBox();
		gAcceptOn.addItem("Accept OFF");
		gAcceptOn.addItem("Accept ON");
		gAcceptOn.addFocusListener(this);
		gbc.gridx = 1;
		gbc.gridy = 6;
		g.setConstraints(gAcceptOn, gbc);
		// Accept ON forces Reject OFF, and the Reject listener below does the reverse, which keeps
		// the user from choosing both ON.
		gAcceptOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (((String)gAcceptOn.getSelectedItem()).compareTo("Accept ON") == 0)
					gRejectOn.setSelectedItem("Reject OFF");
			}
		});
		p.add(gAcceptOn);

		// --------------------------------------------------
		temp = new JLabel(" ");
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 7;
		g.setConstraints(temp, gbc);
		p.add(temp);

		// --------------------------------------------------
		temp = new JLabel("Reject");
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 8;
		g.setConstraints(temp, gbc);
		p.add(temp);


		gRejectOn = new JComboBox();
		gRejectOn.addItem("Reject OFF");
		gRejectOn.addItem("Reject ON");
		gRejectOn.addFocusListener(this);
		gbc.gridx = 1;
		gbc.gridy = 8;
		g.setConstraints(gRejectOn, gbc);

		// the accept field holds the reject flag at index 0 and the accept flag at index 1
		String accept = unit.getAccept();
		if (accept != null) {
			// Expects at least two flag characters. 'Y' at index 1 turns Accept on, 'Y' at index 0
			// turns Reject on, and any other value leaves the OFF defaults.
			if (accept.charAt(1) == 'Y')
				gAcceptOn.setSelectedItem("Accept ON");


			if (accept.charAt(0) == 'Y')
				gRejectOn.setSelectedItem("Reject ON");
		}

		// Attached only after the stored flags are loaded, so loading Reject ON does not switch
		// Accept back off.
		gRejectOn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (((String)gRejectOn.getSelectedItem()).compareTo("Reject ON") == 0)
					gAcceptOn.setSelectedItem("Accept OFF");
			}
		});
		p.add(gRejectOn);

		// --------------------------------------------------
		temp = new JLabel(" ");
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 9;
		g.setConstraints(temp, gbc);
		p.add(temp);

		// --------------------------------------------------
		temp = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_COMMENT, "Comment"));
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 10;
		g.setConstraints(temp, gbc);
		p.add(temp);

		gComment = new JTextField(20);

		String comment = unit.getComment();
		if (comment != null)
			gComment.setText(comment);

		gbc.gridx = 1;
		gbc.gridy = 10;
		g.setConstraints(gComment, gbc);
		p.add(gComment);

		// --------------------------------------------------
		temp = new JLabel(" ");
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 11;
		g.setConstraints(temp, gbc);
		p.add(temp);

		// --------------------------------------------------
		temp = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_ACCEPT_HOSTS, "Accept Hosts(Use ',' as delimeter for IP address)"));
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 12;
		g.setConstraints(temp, gbc);
		p.add(temp);

		gAccept = new JTextField(20);

		String acceptIp = unit.getAcceptIp();
		if (acceptIp != null)
			gAccept.setText(acceptIp);

		gbc.gridx = 1;
		gbc.gridy = 12;
		g.setConstraints(gAccept, gbc);
		p.add(gAccept);

		// --------------------------------------------------
		temp = new JLabel(" ");
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 13;
		g.setConstraints(temp, gbc);
		p.add(temp);

		// --------------------------------------------------
		temp = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_REJECT_HOSTS, "Reject Hosts(Use ',' as delimeter for IP address)"));
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 14;
		g.setConstraints(temp, gbc);
		p.add(temp);


		gReject = new JTextField(20);

		String rejectIp = unit.getRejectIp();
		if (rejectIp != null)
			gReject.setText(rejectIp);

		gbc.gridx = 1;
		gbc.gridy = 14;
		g.setConstraints(gReject, gbc);
		p.add(gReject);

		// --------------------------------------------------
		temp = new JLabel(" ");
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 15;
		g.setConstraints(temp, gbc);
		p.add(temp);

		// --------------------------------------------------
		temp = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_IP_ADDRESS, "IP address can be HOSTNAME, HOSTNAME.DOMAIN, xxx.xxx.xxx.xxx or xxx.xxx.xxx.*"));
		gbc.weightx = 0.5;
		gbc.gridx = 0;
		gbc.gridy = 16;
		// This last row spans both columns. gridwidth is not reset because nothing is laid out
		// after it.
		gbc.gridwidth = 2;
		g.setConstraints(temp, gbc);
		p.add(temp);

		///////////////////////////////////////////////////////////////////////////
		// tabbed pane
		///////////////////////////////////////////////////////////////////////////
		tabbedPane.addTab(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TAB_USER_MANAGEMENT, "User Management"), p);

		gDialog.pack();

		gDialog.getContentPane().add(tabbedPane, BorderLayout.CENTER);

		///////////////////////////////////////////////////////////////////////////
		// button panel
		///////////////////////////////////////////////////////////////////////////
		JPanel buttonPane = new JPanel();
		buttonPane.setBorder(lEmpty);

		buttonPane.setLayout(new FlowLayout());

		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");

		buttonPane.add(okButton);
		buttonPane.add(cancelButton);

		///////////////////////////////////////////////////////////////////////////
		// end of button panel
		///////////////////////////////////////////////////////////////////////////

		okButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

			Vector<String> cmd = new Vector<String>();
			Vector<String> ipCmd = null;

			try {

			    int result = 0;
			    int ipResult = 0;
			    int isUpd = 0;
			    int isIpUpd = 0;

			    // A missing file passes this check. Only an existing file that cannot be written
			    // stops here, before any command runs.
			    File lPasswdFile = new File(EmpGlobalData.sPasswd.getFileName());

			    if (lPasswdFile.exists() && !lPasswdFile.canWrite()) {
			        JOptionPane.showMessageDialog(null,EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_NO_WRITE_PERMISSION, "You do not have enough permission to write into \n")+ EmpGlobalData.sPasswd.getFileName()+ ".",
			                "EmpAdmin Error", JOptionPane.ERROR_MESSAGE);
			        return;
			    }

			    // Every run of the external tool starts with this prefix, and the action word and
			    // user name follow.
			    Collections.addAll(cmd, "emppassword", "-f", EmpGlobalData.sPasswd.getFileName());

					// check username
					String username = gUserName.getText().trim();

					// trim turns an all-space name into an empty one, so such a name is rejected
					// too.
					if (username == null || username.length() == 0) {

						JOptionPane.showMessageDialog(gDialog,
						    EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_EMPTY_LOGIN_NAME, "Please input the login name"),
						    "EmpAdmin error",
						    JOptionPane.ERROR_MESSAGE);

						return;
					}

					// check if it is add or upd
					if (unit.getUserName() == null || unit.getUserName().length() == 0) {
						Collections.addAll(cmd, "add", username);

						isUpd = 1;
					}
					else {
						Collections.addAll(cmd, "upd", username);
						// Copied right after the user name, so ipCmd carries only the upd prefix
						// and later receives just the removals of old host lists. For a new user
						// it stays null, and the removal checks below never reach it because the
						// new unit's host lists are null.
						ipCmd = new Vector<String>(cmd);
					}

					// password
					String password = new String(gPassword.getPassword());
					String confirmPassword = new String(gPasswordConfirm.getPassword());

					if (password.compareTo(confirmPassword) != 0) {
						JOptionPane.showMessageDialog(gDialog,
						    EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_PASSWORD_NOT_MATCH, "Password does not match"),
						    "EmpAdmin error",
						    JOptionPane.ERROR_MESSAGE);

						return;
					}


					// New users always get -password. Existing users get it only when it differs
					// from the stored one, and an empty password counts as a difference.
					if (unit.getUserName() == null || unit.getUserName().length() == 0) {
						Collections.addAll(cmd, "-password", password);
					}

					else if (password.compareTo(unit.getPassword()) != 0) {
						Collections.addAll(cmd, "-password", password);
						isUpd = 1;
					}

					// accept ON/OFF
					int accept;

					// accept and reject hold 'Y' or 'N' as ints, so they compare directly with the
					// stored flag characters and are cast back to char when the record is written.
					if (((String)gAcceptOn.getSelectedItem()).compareTo("Accept ON") == 0)
						accept = 'Y';
					else
						accept = 'N';


					// For an existing user the flag is sent only if it differs from the stored
					// one. For example, stored "NY" with Accept switched OFF gives 'N' != 'Y',
					// which adds -accept off and sets isUpd.
					if (unit.getUserName() == null || unit.getUserName().length() == 0) {
						if (accept == 'N')
							Collections.addAll(cmd, "-accept", "off");
						else
							Collections.addAll(cmd, "-accept", "on");
					}
					else if (accept != unit.getAccept().charAt(1)) {

						isUpd = 1;

						if (accept == 'N')
							Collections.addAll(cmd, "-accept", "off");
						else
							Collections.addAll(cmd, "-accept", "on");
					}

					// reject ON/OFF
					int reject;

					if (((String)gRejectOn.getSelectedItem()).compareTo("Reject ON") == 0)
						reject = 'Y';
					else
						reject = 'N';

					if (unit.getUserName() == null || unit.getUserName().length() == 0) {
						if (reject == 'N')
							Collections.addAll(cmd, "-reject", "off");
						else
							Collections.addAll(cmd, "-reject", "on");
					}

					else if (reject != unit.getAccept().charAt(0)) {

						isUpd = 1;

						if (reject == 'N')
							Collections.addAll(cmd, "-reject", "off");
						else
							Collections.addAll(cmd, "-reject", "on");
					}


					// check accept IP list
					String acc = gAccept.getText().trim();

					// Colons are rejected because the record stores its fields separated by ':'. A
					// colon in the list would shift the fields EmpPasswordUnit parses back.
					if (acc.indexOf(':') != -1) {
						JOptionPane.showMessageDialog(gDialog, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_WRONG_IP_ACCEPT, "Wrong format of IP in Accept Hosts."), "EmpAdmin error", JOptionPane.ERROR_MESSAGE);
						return;
					}

					if (acc.indexOf(' ') != -1) {
						JOptionPane.showMessageDialog(gDialog, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_WRONG_IP_FORMAT_ACCEPT, "Wrong format of IP. Space can not be included in the string of Accept Hosts"), "EmpAdmin error", JOptionPane.ERROR_MESSAGE);
						return;
					}


					// An empty accept list adds nothing to cmd. Clearing an existing list is
					// handled only by the removal step below.
					if (unit.getUserName() == null || unit.getUserName().length() == 0) {
						if (acc.length() != 0)
							Collections.addAll(cmd, "-accept", acc);
					}
					else if (acc.length() != 0&& acc.compareTo(unit.getAcceptIp()) != 0) {

						Collections.addAll(cmd, "-accept", acc);

						isUpd = 1;
					}


					// the old host list is removed by a separate command
					if (unit.getAcceptIp() != null && unit.getAcceptIp().length() !=0 && acc.compareTo(unit.getAcceptIp()) != 0) {
						isIpUpd = 1;
						Collections.addAll(ipCmd, "-accept", "-"+unit.getAcceptIp());
					}

					// check reject IP list
					String rej = gReject.getText().trim();

					// The reject list gets the same two format checks as the accept list.
					if (rej.indexOf(':') != -1) {
						JOptionPane.showMessageDialog(gDialog, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_WRONG_IP_REJECT, "Wrong format of IP in Reject Hosts."), "EmpAdmin error", JOptionPane.ERROR_MESSAGE);
						return;
					}

					if (rej.indexOf(' ') != -1) {
						JOptionPane.showMessageDialog(gDialog, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_WRONG_IP_FORMAT_REJECT, "Wrong format of IP. Space can not be included in the string of Reject Hosts"), "EmpAdmin error", JOptionPane.ERROR_MESSAGE);
						return;
					}


					if (unit.getUserName() == null || unit.getUserName().length() == 0) {
						if (rej.length() != 0)
							Collections.addAll(cmd, "-reject", rej);
					}
					else if (rej.length() != 0 && rej.compareTo(unit.getRejectIp()) != 0) {

						Collections.addAll(cmd, "-reject", rej);

						isUpd = 1;
					}

					// Mirrors the accept-list removal. A changed or cleared reject list queues
					// -reject followed by '-' and the old list in ipCmd.
					if (unit.getRejectIp() != null && unit.getRejectIp().length() !=0 && rej.compareTo(unit.getRejectIp()) != 0) {
						isIpUpd = 1;
						Collections.addAll(ipCmd, "-reject", "-"+unit.getRejectIp());
					}


					// check comment
					String comment = gComment.getText();

					// A new user always gets -c, even with an empty comment. The field is not
					// trimmed, so for an existing user added or removed spaces count as a change.
					if (unit.getUserName() == null || unit.getUserName().length() == 0) {
							Collections.addAll(cmd, "-c", comment);
					}

					else if (comment.compareTo(unit.getComment()) != 0) {
						Collections.addAll(cmd, "-c", comment);
						isUpd = 1;
					}

					// finish all the checking


					if (isIpUpd == 1) {
						// update
						Process lProcess = Runtime.getRuntime().exec(ipCmd.toArray(new String[0]));

						// The removals run first, as a separate process. Its error stream is read
						// to the end, then waitFor gives the exit code. A nonzero code shows the
						// collected text and stops before the main command runs.
						BufferedReader lErrReader = new BufferedReader(new InputStreamReader(lProcess.getErrorStream()));
						String lMsg = "";

						for (String lStr = lErrReader.readLine(); lStr != null; lStr = lErrReader.readLine())
						{
							lMsg=lMsg.concat(lStr+"\n");
						}
						lErrReader.close();

						try
						{
							ipResult = lProcess.waitFor();
						}
						catch (InterruptedException ex)
						{
						}

						// check updating result
						if (ipResult != 0)
						{
							JOptionPane.showMessageDialog(gDialog, lMsg,
								"EmpAdmin Error", JOptionPane.ERROR_MESSAGE);

							return;
						}
					}


					// Skipped when only host-list removals changed. The in-memory record is still
					// rewritten below in that case.
					if (isUpd == 1) {

						Process lProcess = Runtime.getRuntime().exec(cmd.toArray(new String[0]));

						String lMsg = "";

						BufferedReader lErrReader = new BufferedReader(new InputStreamReader(lProcess.getErrorStream()));

						for (String lStr = lErrReader.readLine(); lStr != null; lStr = lErrReader.readLine())
						{
							lMsg=lMsg.concat(lStr+"\n");
						}
						lErrReader.close();

						try
						{
							result = lProcess.waitFor();
						}
						catch (InterruptedException ex)
						{
						}

						// check updating result
						if (result != 0)
						{
						// The dialog stays open on failure so the input can be corrected. restore
						// on sPasswd is called only when the removal command already ran.
						JOptionPane.showMessageDialog(gDialog, lMsg,
							"EmpAdmin error", JOptionPane.ERROR_MESSAGE);

						// restore
						if (isIpUpd == 1)
							EmpGlobalData.sPasswd.restore();

							return;
						}
					}

					// everything is OK, update local global data, and return
					EmpGlobalData.sPasswd.put(username, username+":"+password+":"+(char)reject+(char)accept+":"+rej+":"+acc+":"+comment);
					gName = username;

					gDialog.dispose();
					EmpGlobalData.sPasswd.read();
					return;

		}
		catch (IOException ex)
		{
			// An IOException from starting a process or reading its output shows its text and
			// leaves the dialog open.
			JOptionPane.showMessageDialog(gDialog, ex.toString(),
				"EmpAdmin error", JOptionPane.ERROR_MESSAGE);

			return;
		}

				}
			});

			cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					// Null tells the caller of getUserName that nothing was saved.
					gName = null;
					gDialog.dispose();
				}
			});

			okButton.setActionCommand("OK");

			buttonPane.add(Box.createRigidArea(new Dimension(0, 10)));

			gDialog.getContentPane().add(buttonPane, BorderLayout.SOUTH);

			EmpSquare lSquare = new EmpSquare();

			// calcLoc fills lSquare, whose fields become the dialog's position and size, replacing
			// the size pack chose.
			EmpUtility.calcLoc(60, 60,10,10, lSquare);
			gDialog.setBounds(lSquare.x,lSquare.y,lSquare.width,lSquare.height);

			// The window's close control does nothing, so only OK or Cancel end the dialog and set
			// gName.
			gDialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			// When aModal is true this call blocks until dispose, so the constructor returns with
			// gName already final.
			gDialog.setVisible(true);
		}

	public void actionPerformed(ActionEvent e) {

		String cmd = e.getActionCommand();

		if (cmd.equals("OK")) {
		}
	}

  public void focusGained(FocusEvent evt) {

  }

  public void focusLost(FocusEvent evt) {
  }

	/**
	 * Meaningful once the dialog has closed: the saved name after OK, or null after Cancel.
	 */
	public String getUserName() {
		return gName;
	}
}
