/*
 * Builds and shows a dialog that edits one entry of the shared EmpGlobalData.sODBCSrv table, or
 * creates a new entry when the constructor gets a null name. The constructor loads the unit, fills
 * a single-tab GridBag form, wires the OK and Cancel buttons, then makes the dialog visible. When
 * the dialog is modal, that call blocks until a button disposes the dialog. The OK handler
 * validates the input, copies every field into a unit, stores the unit under the name field's
 * text, saves the table and closes. Trace file and trace level always come from the "SETTING FOR
 * ALL DATABASES" entry and are editable only while that entry is open.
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.PlainDocument;

// EMPADMIN EDITOR FOR EMPODBC LOGICAL DATABASE  CONFIGURATION

public class EmpODBCSrvEditor implements ActionListener, FocusListener
{
	/**
	 * All three callbacks are empty, so attaching this listener to gName makes typing trigger
	 * nothing.
	 */
	class  MyDocumentListener implements DocumentListener 
	{
    	public void changedUpdate(DocumentEvent e) 
		{
    	}
    	public void insertUpdate(DocumentEvent e) 
		{
    	}
    	public void removeUpdate(DocumentEvent e) 
		{
    	}
	}
	/**
	 * Its text is the key the OK handler stores the unit under. For an existing entry it is
	 * disabled and holds the original name.
	 */
	EmpTextField gName;
	EmpTextField gQueryTimeOut; 
	JTextField gTraceFile; 
	EmpTextField gMaxRow; 
	JTextField gLocation; 
	JComboBox gTraceLevel;
	JComboBox gPreCheckDb;
	JComboBox gPreOpenDb;
	JDialog   gDialog;
	JButton   gChangeSrvButton;
	JButton   gChangeTypButton;
	JButton   gChangeODBCButton;
	/**
	 * Supplies only the initial field values. The OK handler looks the entry up again by name
	 * instead of reading this field.
	 */
	EmpODBCSrvUnit  gUnit;
	/**
	 * Null means a new entry is being created. It is set to the name only after a successful save,
	 * so getDbName shows the caller whether anything was stored.
	 */
	String	  gDbName;

	// CONSTRUCTOR
	EmpODBCSrvEditor(JFrame parent, boolean modal, String dbname)
	{
		gDbName = dbname;
		// The title ends with the database name, or with "NEW LOGICAL DATABASE" when creating one.
		if (dbname != null)
		{
			gDialog = new JDialog(parent, 
				EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TITLE_ODBC_SERVER_CONFIGURATION, "Empress ODBC Server Cofiguration ------ ")+dbname,
				modal);
		}
		else
		{
			gDialog = new JDialog(parent, 
				EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TITLE_ODBC_SERVER_CONFIGURATION, "Empress ODBC Server Cofiguration ------ ")+"NEW LOGICAL DATABASE", modal);
		}

		Border voidBorderS = BorderFactory.createEmptyBorder(0,10,10,10);
		int i = 0;

		if (dbname != null)
		{
			// A new entry starts from an empty unit, so the getters below supply its defaults.
			gUnit = (EmpODBCSrvUnit)EmpGlobalData.sODBCSrv.get(dbname);
		}
		else
			gUnit = new EmpODBCSrvUnit(); 

		// EDITING PARAMETERS FOR ODBC SERVER CONFIGURATION
		JTabbedPane tabbedPane = new JTabbedPane();

		JPanel panel1 = new JPanel();
		panel1.setBorder(voidBorderS);
		GridBagLayout gbl1   = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		panel1.setLayout(gbl1);
		c.fill      = GridBagConstraints.BOTH;
		// i is the grid row. Each row holds a label in column 0 and its control in column 1, and a
		// blank label row separates consecutive fields.
		i           = 0;

		JLabel l1 = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_DATABASE_NAME, "DATABASE NAME"));
		c.weightx = 0.5;
		c.gridx   = 0;
		c.gridy   = i;

		gbl1.setConstraints(l1,c);
		panel1.add(l1);

		MyDocumentListener mydoc = new MyDocumentListener();
		gName = new EmpTextField(20);
		gName.getDocument().addDocumentListener(mydoc);
		gName.setAllowableChar("_");
		gName.setAllowAllLetter();
		gName.setAllowAllDigit();
		if (dbname != null)
		{
			gName.setEnabled(false);
			// The new document replaces the one mydoc was attached to, so that listener no longer
			// sees this field.
			gName.setDocument(new PlainDocument());
			gName.setText(dbname);
		}
		gName.addFocusListener(this);
		c.gridx = 1;
		c.gridy = i;
		gbl1.setConstraints(gName,c);
		panel1.add(gName);

		JLabel l2 = new JLabel(" ");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l2,c);
		panel1.add(l2);

		JLabel l10 = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_DATABASE_PATH, "DATABASE PATH"));
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l10,c);
		panel1.add(l10);

		gLocation = new JTextField(20);
		String s1 = gUnit.getLocation();
		if (s1 != null)
			gLocation.setText(s1);
		if (gDbName != null)
		{
			// The shared-settings entry has no editable path, and the OK handler skips the
			// empty-path check for it.
			if (gDbName.compareTo("SETTING FOR ALL DATABASES") == 0)
				gLocation.setEnabled(false);
		}
		c.gridx = 1;
		c.gridy = i;
		gbl1.setConstraints(gLocation,c);
		panel1.add(gLocation);

		JLabel l3 = new JLabel(" ");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l3,c);
		panel1.add(l3);

		JLabel l12 = new JLabel("PRE_CHECK_DB");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l12,c);
		panel1.add(l12);

		gPreCheckDb = new JComboBox();
		gPreCheckDb.addItem("No");
		gPreCheckDb.addItem("YES");
		s1 = gUnit.getPreCheckDb();
		// Any non-empty stored value shows YES. The OK handler writes "X" or "" back, so a stored
		// "X" shows YES and "" or null shows No.
		if (s1 != null && s1.length() != 0)
		{
			gPreCheckDb.setSelectedItem("YES");
		}

		c.gridx = 1;
		c.gridy = i;
		gbl1.setConstraints(gPreCheckDb,c);
		panel1.add(gPreCheckDb);

		JLabel l4 = new JLabel(" ");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l4,c);
		panel1.add(l4);

		JLabel l13 = new JLabel("PRE_OPEN_DB ");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l13,c);
		panel1.add(l13);

		gPreOpenDb = new JComboBox();
		gPreOpenDb.addItem("No");
		gPreOpenDb.addItem("YES");
		s1 = gUnit.getPreOpenDb();
		if (s1 != null && s1.length() != 0)
		{
			gPreOpenDb.setSelectedItem("YES");
		}
		gPreOpenDb.addFocusListener(this);

		c.gridx = 1;
		c.gridy = i;
		gbl1.setConstraints(gPreOpenDb,c);
		panel1.add(gPreOpenDb);

		JLabel l5 = new JLabel(" ");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l5,c);
		panel1.add(l5);

		JLabel l14 = new JLabel("QUERY_TIMEOUT ");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l14,c);
		panel1.add(l14);

		gQueryTimeOut = new EmpTextField(20);
		gQueryTimeOut.setAllowAllDigit();
		String str1 = gUnit.getQueryTimeout();
		if (str1 != null)
		{
			gQueryTimeOut.setText(str1);
		}
		gQueryTimeOut.addFocusListener(this);

		c.gridx = 1;
		c.gridy = i;
		gbl1.setConstraints(gQueryTimeOut,c);
		panel1.add(gQueryTimeOut);

		JLabel l6 = new JLabel(" ");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l6,c);
		panel1.add(l6);

		JLabel l15 = new JLabel("MAX_ROW");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l15,c);
		panel1.add(l15);

		gMaxRow = new EmpTextField(20);
		gMaxRow.setAllowAllDigit();
		String str2 = gUnit.getMaxRow();
		if (str2 != null)
		{
			gMaxRow.setText(str2);
		}
		gMaxRow.addFocusListener(this);

		c.gridx = 1;
		c.gridy = i;
		gbl1.setConstraints(gMaxRow,c);
		panel1.add(gMaxRow);

		JLabel l7 = new JLabel(" ");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l7,c);
		panel1.add(l7);

		JLabel l16 = new JLabel("TRACE FILE");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l16,c);
		panel1.add(l16);

		// Trace settings are shared and only editable in the "all databases" entry
		EmpODBCSrvUnit ss = (EmpODBCSrvUnit)EmpGlobalData.sODBCSrv.get("SETTING FOR ALL DATABASES");
		// In all three branches the text is read from the shared entry ss, and only that entry
		// leaves the field enabled. The OK handler still copies this text into whatever unit is
		// being edited.
		gTraceFile = new JTextField(20);
		if (gDbName != null)
		{
			if (gDbName.compareTo("SETTING FOR ALL DATABASES") == 0)
			{
				String str3 = ss.getTraceFile();
				if (str3 != null)
				{
					gTraceFile.setText(str3);
				}
			}
			else
			{
				String str3 = ss.getTraceFile();
				gTraceFile.setEnabled(false);
				if (str3 != null)
				{
					gTraceFile.setText(str3);
				}
			}
		}
		else
		{
			String str3 = ss.getTraceFile();
			gTraceFile.setEnabled(false);
			if (str3 != null)
			{
				gTraceFile.setText(str3);
			}
		}

		c.gridx = 1;
		c.gridy = i;
		gbl1.setConstraints(gTraceFile,c);
		panel1.add(gTraceFile);

		JLabel l8 = new JLabel(" ");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l8,c);
		panel1.add(l8);

		JLabel l17 = new JLabel("TRACE LEVEL");
		c.weightx = 0.5;
		c.gridx   = 0;
		i         += 1;
		c.gridy   = i;
		gbl1.setConstraints(l17,c);
		panel1.add(l17);

		gTraceLevel = new JComboBox();
		gTraceLevel.addItem("Level 0 ");
		gTraceLevel.addItem("Level 1 ");
		gTraceLevel.addItem("Level 2 ");
		gTraceLevel.addItem("Level 3 ");
		if (gDbName != null)
		{
			if (gDbName.compareTo("SETTING FOR ALL DATABASES") == 0)
			{
				String str4 = ss.getTraceLevel(); 
				if (str4 != null)
				{
					// A stored "2" becomes "Level 2 ", which matches an item exactly. A value that
					// matches no item leaves the first item, Level 0, selected.
					gTraceLevel.setSelectedItem("Level "+str4+" ");
				}
			}
			else
			{
				String str4 = ss.getTraceLevel(); 
				gTraceLevel.setEnabled(false);
				if (str4 != null)
				{
					gTraceLevel.setSelectedItem("Level "+str4+" ");
				}
			}
		}
		else
		{
			String str4 = ss.getTraceLevel(); 
			gTraceLevel.setEnabled(false);
			if (str4 != null)
			{
				gTraceLevel.setSelectedItem("Level "+str4+" ");
			}
		}

		c.gridx = 1;
		c.gridy = i;
		gbl1.setConstraints(gTraceLevel,c);
		panel1.add(gTraceLevel);

		tabbedPane.addTab(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TITLE_ODBC_SERVER_CONFIGURATION, "ODBC Server Configuration"), null, panel1);

		// SETTING MAIN PANEL
		gDialog.pack();
		gDialog.getContentPane().add(tabbedPane, BorderLayout.CENTER);

		JPanel p2 = new JPanel();
		p2.setBorder(voidBorderS);

		p2.setLayout(new FlowLayout());
		JButton bt1 = new JButton("OK");
		JButton bt2 = new JButton("Cancel");
		p2.add(bt1);
		p2.add(bt2);

		bt1.addActionListener(new ActionListener() 
		{
			// Checks run in order and any failure shows an error and returns with the dialog still
			// open. For an existing entry other than the shared one, the path must be non-empty.
			// For a new entry, the name must be unused, then non-empty, and the path must be
			// non-empty.
			public void actionPerformed(ActionEvent e) 
			{
			// OK BUTTON
			String  tmpitem = null;
				// CHECK VALIDATION OF USERS INPUT
				if (gDbName != null)
				{
					if (gDbName.compareTo("SETTING FOR ALL DATABASES") != 0)
					{
						if(gLocation.getText().length() == 0)
						{
							JOptionPane.showMessageDialog(null, 
								EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_EMPTY_DATABASE_PATH, "Database path can not be empty"),
								"EmpAdmin Error",
								JOptionPane.ERROR_MESSAGE);
								return;
						}
					}
				}
				EmpODBCSrvUnit   tmp;
				if (gDbName == null)
				{
					// The duplicate check runs before the empty-name check, so an empty name is
					// first looked up as a key.
					tmp = (EmpODBCSrvUnit)EmpGlobalData.sODBCSrv.get(gName.getText());
					if (tmp != null)
					{
						JOptionPane.showMessageDialog(null, gName.getText()+EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_LOGICAL_DB_DEFINED, " (Logical database) has already been defined."),
							"EmpAdmin Error",
							JOptionPane.ERROR_MESSAGE);
							return;
					}
					if(gName.getText().length() == 0)
					{
						JOptionPane.showMessageDialog(null, 
							EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_EMPTY_LOGICAL_DB, "Please input logical database name."),
							"EmpAdmin Error",
							JOptionPane.ERROR_MESSAGE);
							return;
					}
					if(gLocation.getText().length() == 0)
					{
						JOptionPane.showMessageDialog(null, 
							EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_EMPTY_DATABASE_PATH, "Please input logical databse location."),
							"EmpAdmin Error",
							JOptionPane.ERROR_MESSAGE);
							return;
					}
					
					// NEW LOGICAL DATABASE
					tmp = new EmpODBCSrvUnit();
					tmp.setName(gName.getText());
				}
				else
				{
					// An existing entry is the same object held in the table, so the setters below
					// change it in place.
					tmp = (EmpODBCSrvUnit)EmpGlobalData.sODBCSrv.get(gDbName);
				}
				// END SETTING LOGICAL DATABASE
				tmp.setLocation(gLocation.getText());
				tmpitem = (String)gPreCheckDb.getSelectedItem();
				if (tmpitem.compareTo("YES") == 0)
				{
					tmp.setPreCheckDb("X");
				}
				else
				{
					tmp.setPreCheckDb("");
				}
				tmpitem = (String)gPreOpenDb.getSelectedItem();
				if (tmpitem.compareTo("YES") == 0)
				{
					tmp.setPreOpenDb("X");
				}
				else
				{
					tmp.setPreOpenDb("");
				}
				tmp.setTraceFile(gTraceFile.getText());
				tmp.setQueryTimeout(gQueryTimeOut.getText());
				tmp.setMaxRow(gMaxRow.getText());
				String trc = (String)gTraceLevel.getSelectedItem();
				// "Level " is six characters long, so index 6 is the level digit. For example,
				// "Level 3 " gives "3".
				trc = trc.substring(6, 7);
				tmp.setTraceLevel(trc);
				// The unit is put before saving so that save includes a new entry. For an existing
				// entry the key equals gDbName, because the disabled field was set to it.
				EmpGlobalData.sODBCSrv.put(gName.getText(),tmp);
			
				// On success the name is recorded for getDbName. On failure a new entry is removed
				// from the table again, but an existing unit keeps its changed values in memory.
				// In both cases the dialog closes without showing a message.
				boolean rc = EmpGlobalData.sODBCSrv.save();
				if (rc == true)
				{
					EmpGlobalData.sODBCSrv.put(gName.getText(),tmp);
					gDbName = gName.getText();
				}
				else
				{
					if (gDbName == null)
					{
						EmpGlobalData.sODBCSrv.remove(gName.getText());
					}
				}
				gDialog.dispose();
			}
		});

		bt2.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// None of the fields are copied to a unit, so all edits are discarded and gDbName
				// is left unchanged.
				gDialog.dispose();
			}
		});

		bt1.setActionCommand("OK");
		p2.add(Box.createRigidArea(new Dimension(0, 10)));
		gDialog.getContentPane().add(p2, BorderLayout.SOUTH);

		//calc location
		EmpSquare square = new EmpSquare();
		// calcLoc fills square, and the dialog takes its bounds from square's fields.
		EmpUtility.calcLoc(60, 60, 10, 10, square);

		gDialog.setBounds(square.x, square.y, square.width, square.height);
		// The window's close control does nothing, so only the OK and Cancel buttons close the
		// dialog.
		gDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		gDialog.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("OK"))
		{
		}
	}
	public void focusLost(FocusEvent evt) 
	{
	}
	public void focusGained(FocusEvent evt) 
	{
	}
	/**
	 * Returns null after Cancel or a failed save of a new entry. Otherwise it returns the stored
	 * name, which for an existing entry is always the name passed to the constructor.
	 */
	public String getDbName()
	{
		return gDbName;
	}
}
