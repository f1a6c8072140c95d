/*
 * Builds and runs a tabbed Swing dialog that edits the ODBC network server settings and writes
 * them back to configuration files under the directory returned by EmpUtility.getemppath. The
 * constructor lays out each setting as a row with a read-only default taken from
 * EmpGlobalData.sNetType and an editable current value taken from EmpGlobalData.sNetSrv, falling
 * back to the default when the current value is an empty string. The OK button calls save, which
 * runs the NUM_SERVERS_MAX range check, compares the two password fields, checks write permission
 * and rewrites netserver.cfg as one block of KEY=value lines. It then stores the administrator
 * name and password in the shared EmpAuthorEditor under the key empodbcsv and saves userauth.cfg.
 * The gIfByPass flag ties construction, focus events and check together, so the range check runs
 * only once the dialog is built and does not re-enter itself while its error box is open.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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

/**
 * Acts as the focus listener for the NUM_SERVERS_MAX field; the whole dialog is created, filled
 * and shown from inside the constructor.
 */
public class EmpNetSrvEditor implements ActionListener, FocusListener {

    /**
     * Values that gKey can hold; the constructor and the Cancel button both set gKey to KEY_NO.
     */
    public static final int KEY_YES = 0;

    public static final int KEY_NO = 1;

    /**
     * Holds the fixed server name; the field is disabled, so save always writes the text set in
     * the constructor.
     */
    JTextField gServerName; //server name

    JTextField gServerType; //server type

    /**
     * Accepts letters, digits and the characters underscore, hyphen and dot, as configured in the
     * constructor.
     */
    EmpTextField gHostName; //host name

    /**
     * Both port fields are disabled, so the values they receive at construction are the ones save
     * writes back.
     */
    JTextField gAdminPort; //admin port

    JTextField gServicePort; //service port

    JTextField gTranName;

    EmpTextField gTimeoutOpenInit; //timeout open init

    EmpTextField gTimeoutOpenReply; //timeout open reply

    EmpTextField gTimeoutGeneral; //timeout general

    EmpTextField gNumClientPerServerAdmin; //num client per server admin

    EmpTextField gNumClientPerServerService; //num client per server service

    EmpTextField gTimeoutClientIdle; //timeout client idle

    JTextField gSpoolerProg;

    JTextField gLogFile; //LogFile

    EmpTextField gTimeoutOpenMessage; //timeout open message

    EmpTextField gMaxClientsPerServerAdmin; //max client per server admin

    EmpTextField gMaxClientsPerServerService; //max client per server service

    EmpTextField gTimeoutIdle; //timeout idle

    JTextField gServerAdminProg; //server admin prog

    JTextField gServerServiceProg; //server service prog

    /**
     * The minimum and maximum server counts are written into the spooler part of the block; only
     * the maximum is range-checked, by check.
     */
    EmpTextField gNumServersMin; //number of server min

    EmpTextField gNumServersMax; //number of server max

    EmpTextField gListenBacklog; //listen backlog

    /**
     * Restricted to letters, digits and underscore; save requires it to be non-empty whenever a
     * password is entered.
     */
    EmpTextField gAdministrator; //administrator

    /**
     * Each combo holds exactly the two literal items YES and NO; save writes X for YES and a
     * single space for NO.
     */
    JComboBox gSecurityEnforceUsername; //security enforce username

    JComboBox gSecurityCheckPassword; //security check password

    /**
     * Disabled text field whose quoted path depends on the useConfigPath constructor argument and
     * is written to the file as shown.
     */
    JTextField gSecurityPasswordFile; //security password file

    /**
     * Password and confirmation must match exactly before save writes anything; both may be empty
     * together.
     */
    JPasswordField gPassword;

    JPasswordField gPasswordConfirmation;

    JDialog gDialog;

    JCheckBox gChkBox;

    JCheckBox gDefaultBox;

    JPasswordField gPwdField;

    JPasswordField gPwdField2;

    JButton gChangeSrvButton; //changing button

    JButton gChangeTypButton; //changing button

    JButton gChangeODBCButton; //changing button

    /**
     * Result key of the dialog, either KEY_YES or KEY_NO.
     */
    int gKey;

    /**
     * Placeholder shown in the default column when sNetType has no value for a key, passed as the
     * fallback argument of get.
     */
    String gNotSet;

    String gProjName;

    /**
     * While true, check returns at once; it is true during construction and while check itself
     * rewrites the field and shows its error box.
     */
    boolean gIfByPass; //If the Listener can by pass

    /**
     * Authorisation table shared with the caller; the constructor reads the empodbcsv entry to
     * prefill passwords and save replaces that entry and writes it out.
     */
    EmpAuthorEditor gAuthor;

    /**
     * Builds the five tabs and the button row, then shows the dialog; when ifModal is true the
     * final setVisible call blocks, so the constructor returns only after OK or Cancel has
     * disposed the dialog.
     */
    EmpNetSrvEditor(JFrame owner, boolean ifModal, boolean useConfigPath, EmpAuthorEditor aAuthor) {
        // Keeps check from running while fields are still being created; it is cleared only after
        // gNumServersMax exists and has its focus listener.
        gIfByPass = true;
        gAuthor = aAuthor;
        gNotSet = "<NOT SET>";

        // Local alias for the current settings; every editable field below reads its starting
        // value from it.
        EmpNetSrv sNetSrv = EmpGlobalData.sNetSrv;
        gDialog = new JDialog(owner, EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TITLE_ODBC_SERVER_AUTHORIZATION,
                "Empress ODBC Net Configuration"), ifModal);
        // Starts as KEY_NO, so closing without a successful save leaves the result at KEY_NO.
        gKey = KEY_NO;
        // One empty border (10 pixels left, right and bottom, none on top) reused by every tab
        // panel and the button panel.
        Border border1 = BorderFactory.createEmptyBorder(0, 10, 10, 10);
        JTabbedPane pane = new JTabbedPane();
        {
            //---------------Common
            JPanel panel_comm = new JPanel();
            panel_comm.setBorder(border1);
            // Each tab gets its own layout and one constraints object that is reused for every
            // component; setConstraints stores a copy, so changing c afterwards does not move
            // components already placed.
            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            panel_comm.setLayout(gb);
            // Fill stays BOTH for the whole tab, since later steps only change position, width,
            // weight and anchor.
            c.fill = GridBagConstraints.BOTH;
            //------------Blank title
            JLabel l_blank = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 0;
            // The header and every setting label span columns 0 and 1, so column 2 shows the
            // default and column 3 the current value.
            c.gridwidth = 2;
            gb.setConstraints(l_blank, c);
            panel_comm.add(l_blank);

            JLabel l_df_st = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_DEFAULT_SETTING,
                    "Default Setting"));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 0;
            c.gridwidth = 1;
            // Anchor is set once here and stays CENTER for every later component in this tab.
            c.anchor = GridBagConstraints.CENTER;
            gb.setConstraints(l_df_st, c);
            panel_comm.add(l_df_st);

            JLabel l_cn_st = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_CURRENT_SETTING,
                    "Current Setting"));
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridy = 0;
            c.gridwidth = 1;
            gb.setConstraints(l_cn_st, c);
            panel_comm.add(l_cn_st);
            //------------------------

            //empty line
            JLabel l1_2 = new JLabel(" ");
            // gridwidth is not reset here, so this spacer keeps the width 1 set by the previous
            // header label.
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 1;
            gb.setConstraints(l1_2, c);
            panel_comm.add(l1_2);

            JLabel l1_3 = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_SERVER_NAME, "SERVER NAME "));
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 2;
            c.gridwidth = 2;
            gb.setConstraints(l1_3, c);
            panel_comm.add(l1_3);

            //SERVER NAME
            JLabel l1_31 = new JLabel("empodbcsv");
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 2;
            c.gridwidth = 1;
            gb.setConstraints(l1_31, c);
            panel_comm.add(l1_31);

            //SERVER NAME
            gServerName = new JTextField(10);
            gServerName.setMinimumSize(new Dimension(30, 30));
            gServerName.setText("empodbcsv");
            gServerName.setEnabled(false);
            c.gridx = 3;
            c.gridy = 2;
            c.gridwidth = 1;
            gb.setConstraints(gServerName, c);
            panel_comm.add(gServerName);
            //empty line
            JLabel l1_34 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 3;
            gb.setConstraints(l1_34, c);
            panel_comm.add(l1_34);
            //----------
            JLabel l1_4 = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_SERVER_TYPE, "SERVER TYPE "));
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 4;
            c.gridwidth = 2;
            gb.setConstraints(l1_4, c);
            panel_comm.add(l1_4);

            //SERVER TYPE
            JLabel l1_41 = new JLabel((String) EmpGlobalData.sNetType.get("TYPE"));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 4;
            c.gridwidth = 1;
            gb.setConstraints(l1_41, c);
            panel_comm.add(l1_41);

            //SERVER TYPE
            gServerType = new JTextField(10);
            gServerType.setMaximumSize(new Dimension(30, 30));
            gServerType.setText("odbc");
            gServerType.setEnabled(false);
            c.gridx = 3;
            c.gridy = 4;
            c.gridwidth = 1;
            gb.setConstraints(gServerType, c);
            panel_comm.add(gServerType);
            //empty line
            JLabel l1_45 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 5;
            gb.setConstraints(l1_45, c);
            panel_comm.add(l1_45);

            //----------
            JLabel l1_6 = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_HOST_NAME, "HOST NAME "));
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 6;
            c.gridwidth = 2;
            gb.setConstraints(l1_6, c);
            panel_comm.add(l1_6);

            //HOST NAME
            JLabel l1_61 = new JLabel((String) EmpGlobalData.sNetType.get("HOST",
                    gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 6;
            c.gridwidth = 1;
            gb.setConstraints(l1_61, c);
            panel_comm.add(l1_61);

            //HOST NAME TEXT FIELD
            gHostName = new EmpTextField(10);
            gHostName.setAllowableChar("_-.");
            gHostName.setAllowAllLetter();
            gHostName.setAllowAllDigit();
            gHostName.setMaximumSize(new Dimension(60, 30));
            // An empty stored host becomes localhost, so the file never receives an empty HOST
            // value from this dialog unless the user clears it.
            if (!((String) sNetSrv.get("HOST")).
                    equalsIgnoreCase("")) {
                gHostName.setText((String) sNetSrv.get(
                        "HOST"));
            } else {
                gHostName.setText("localhost");
            }
            c.gridx = 3;
            c.gridy = 6;
            c.gridwidth = 1;
            gb.setConstraints(gHostName, c);
            panel_comm.add(gHostName);

            //----------
            JLabel l1_6dot = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 7;
            gb.setConstraints(l1_6dot, c);
            panel_comm.add(l1_6dot);

            //----------
            JLabel l1_71 = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_SERVER_ADMIN_PORT,
                    "SERVER ADMIN PORT"));
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 8;
            c.gridwidth = 2;
            gb.setConstraints(l1_71, c);
            panel_comm.add(l1_71);

            //ADMIN PORT
            JLabel l1_711 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "PORT_ADMIN", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 8;
            c.gridwidth = 1;
            gb.setConstraints(l1_711, c);
            panel_comm.add(l1_711);

            //ADMIN PORT TEXT FIELD
            gAdminPort = new JTextField(10);
            gAdminPort.setMaximumSize(new Dimension(60, 30));
            // Empty stored admin port becomes 6321; the field is then disabled, so that value is
            // what save writes.
            if (!((String) sNetSrv.get("PORT_ADMIN")).
                    equalsIgnoreCase("")) {
                gAdminPort.setText((String) sNetSrv.get(
                        "PORT_ADMIN"));
            } else {
                gAdminPort.setText("6321");
            }

            c.gridx = 3;
            c.gridy = 8;
            c.gridwidth = 1;
            gAdminPort.setEnabled(false);
            gb.setConstraints(gAdminPort, c);
            panel_comm.add(gAdminPort);

            //----------
            JLabel l1_7dot = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 9;
            gb.setConstraints(l1_7dot, c);
            panel_comm.add(l1_7dot);

            //---------
            JLabel l1_8 = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_SERVER_SERVICE_PORT,
                    "SERVER SERVICE PORT"));
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 10;
            c.gridwidth = 2;
            gb.setConstraints(l1_8, c);
            panel_comm.add(l1_8);

            //SERVICE PORT
            JLabel l1_81 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "PORT_SERVICE", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 10;
            c.gridwidth = 1;
            gb.setConstraints(l1_81, c);
            panel_comm.add(l1_81);

            //SERVICE PORT TEXT FIELD
            gServicePort = new JTextField(10);
            gServicePort.setMaximumSize(new Dimension(60, 30));
            // Empty stored service port becomes 6322, and like the admin port the field is
            // disabled.
            if (!((String) sNetSrv.get("PORT_SERVICE")).
                    equalsIgnoreCase("")) {
                gServicePort.setText((String) sNetSrv.get(
                        "PORT_SERVICE"));
            } else {
                gServicePort.setText("6322");
            }

            c.gridx = 3;
            c.gridy = 10;
            c.gridwidth = 1;
            gServicePort.setEnabled(false);
            gb.setConstraints(gServicePort, c);
            panel_comm.add(gServicePort);

            //----------
            JLabel l1_9dot = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 11;
            gb.setConstraints(l1_9dot, c);
            panel_comm.add(l1_9dot);

            JLabel general = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_SERVER_USE_DEFAULT,
                    "Empress ODBC Server will use default setting if current setting is not set."));
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 12;
            // The note spans all four columns of the row below the last setting.
            c.gridwidth = 4;
            gb.setConstraints(general, c);
            panel_comm.add(general);

            // Tab title comes from the message table with Common as the fallback text.
            pane.addTab(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TAB_COMMON, "Common"), panel_comm);
        }
        {
            //------------Client
            JPanel panel_comm = new JPanel();
            panel_comm.setBorder(border1);
            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            panel_comm.setLayout(gb);
            c.fill = GridBagConstraints.BOTH;
            //------------Blank title
            JLabel l_blank = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 2;
            gb.setConstraints(l_blank, c);
            panel_comm.add(l_blank);

            JLabel l_df_st = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_DEFAULT_SETTING,
                    "Default Setting"));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 0;
            c.gridwidth = 1;
            c.anchor = GridBagConstraints.CENTER;
            gb.setConstraints(l_df_st, c);
            panel_comm.add(l_df_st);

            JLabel l_cn_st = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_CURRENT_SETTING,
                    "Current Setting"));
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridy = 0;
            c.gridwidth = 1;
            gb.setConstraints(l_cn_st, c);
            panel_comm.add(l_cn_st);
            //------------------------

            //empty line
            JLabel l1_2 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 1;
            gb.setConstraints(l1_2, c);
            panel_comm.add(l1_2);

            //TIMEOUT OPEN INIT
            JLabel l1_3 = new JLabel("TIMEOUT_OPEN_INIT");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 2;
            c.gridwidth = 2;
            gb.setConstraints(l1_3, c);
            panel_comm.add(l1_3);

            //TIMEOUT OPEN INIT
            JLabel l1_31 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "TIMEOUT_OPEN_INIT", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 2;
            c.gridwidth = 1;
            gb.setConstraints(l1_31, c);
            panel_comm.add(l1_31);

            //TIMEOUT OPEN INIT
            gTimeoutOpenInit = new EmpTextField(10);
            gTimeoutOpenInit.setAllowAllDigit();
            gTimeoutOpenInit.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get("TIMEOUT_OPEN_INIT")).
                    equalsIgnoreCase("")) {
                gTimeoutOpenInit.setText((String) sNetSrv.get(
                        "TIMEOUT_OPEN_INIT"));
            } else {
                gTimeoutOpenInit.setText((String) EmpGlobalData.sNetType.get(
                        "TIMEOUT_OPEN_INIT"));
            }

            c.gridx = 3;
            c.gridy = 2;
            c.gridwidth = 1;
            gb.setConstraints(gTimeoutOpenInit, c);
            panel_comm.add(gTimeoutOpenInit);
            //empty line
            JLabel l1_34 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 3;
            gb.setConstraints(l1_34, c);
            panel_comm.add(l1_34);
            //----------

            //TIMEOUT OPEN REPLY
            JLabel l1_4 = new JLabel("TIMEOUT_OPEN_REPLY");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 4;
            c.gridwidth = 2;
            gb.setConstraints(l1_4, c);
            panel_comm.add(l1_4);

            //TIMEOUT OPEN REPLY
            JLabel l1_41 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "TIMEOUT_OPEN_REPLY", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 4;
            c.gridwidth = 1;
            gb.setConstraints(l1_41, c);
            panel_comm.add(l1_41);

            //TIMEOUT OPEN REPLY
            gTimeoutOpenReply = new EmpTextField(10);
            gTimeoutOpenReply.setAllowAllDigit();
            gTimeoutOpenReply.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get("TIMEOUT_OPEN_REPLY")).
                    equalsIgnoreCase("")) {
                gTimeoutOpenReply.setText((String) sNetSrv.get(
                        "TIMEOUT_OPEN_REPLY"));
            } else {
                gTimeoutOpenReply.setText((String) EmpGlobalData.sNetType.get(
                        "TIMEOUT_OPEN_REPLY"));
            }

            c.gridx = 3;
            c.gridy = 4;
            c.gridwidth = 1;
            gb.setConstraints(gTimeoutOpenReply, c);
            panel_comm.add(gTimeoutOpenReply);

            //empty line
            JLabel l1_45 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 5;
            gb.setConstraints(l1_45, c);
            panel_comm.add(l1_45);
            //----------

            //TIMEOUT GENERAL
            JLabel l1_5 = new JLabel("TIMEOUT_NORMAL");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 6;
            gb.setConstraints(l1_5, c);
            panel_comm.add(l1_5);
            //----------

            //TIMEOUT GENERAL
            JLabel l1_51 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "TIMEOUT_NORMAL", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 6;
            gb.setConstraints(l1_51, c);
            panel_comm.add(l1_51);

            //TIMEOUT GENERAL
            gTimeoutGeneral = new EmpTextField(10);
            gTimeoutGeneral.setAllowAllDigit();
            gTimeoutGeneral.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get("TIMEOUT_NORMAL")).
                    equalsIgnoreCase("")) {
                gTimeoutGeneral.setText((String) sNetSrv.get(
                        "TIMEOUT_NORMAL"));
            } else {
                gTimeoutGeneral.setText((String) EmpGlobalData.sNetType.get(
                        "TIMEOUT_NORMAL"));
            }

            c.gridx = 3;
            c.gridy = 6;
            gb.setConstraints(gTimeoutGeneral, c);
            panel_comm.add(gTimeoutGeneral);
            //----------

            //empty line
            JLabel l1_56 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 7;
            gb.setConstraints(l1_56, c);
            panel_comm.add(l1_56);

            //NUM CLIENTS PER SERVER ADMIN
            JLabel l1_6 = new JLabel("NUM_CLIENTS_PER_SERVER_ADMIN");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 8;
            gb.setConstraints(l1_6, c);
            panel_comm.add(l1_6);

            //NUM CLIENTS PER SERVER ADMIN
            JLabel l1_61 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "NUM_CLIENTS_PER_SERVER_ADMIN", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 8;
            gb.setConstraints(l1_61, c);
            panel_comm.add(l1_61);

            //NUM CLIENTS PER SERVER ADMIN
            gNumClientPerServerAdmin = new EmpTextField(10);
            gNumClientPerServerAdmin.setAllowAllDigit();
            gNumClientPerServerAdmin.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get(
                    "NUM_CLIENTS_PER_SERVER_ADMIN")).
                    equalsIgnoreCase("")) {
                gNumClientPerServerAdmin.setText((String) sNetSrv.get(
                        "NUM_CLIENTS_PER_SERVER_ADMIN"));
            } else {
                gNumClientPerServerAdmin.setText((String) EmpGlobalData.
                        sNetType.get("NUM_CLIENTS_PER_SERVER_ADMIN"));
            }

            c.gridx = 3;
            c.gridy = 8;
            gb.setConstraints(gNumClientPerServerAdmin, c);
            panel_comm.add(gNumClientPerServerAdmin);

            //empty line
            JLabel l1_67 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 9;
            gb.setConstraints(l1_67, c);
            panel_comm.add(l1_67);

            //NUM CLIENTS PER SERVER SERVICE
            JLabel l1_7 = new JLabel("NUM_CLIENTS_PER_SERVER_SERVICE");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 10;
            gb.setConstraints(l1_7, c);
            panel_comm.add(l1_7);

            //NUM CLIENTS PER SERVER SERVICE
            JLabel l1_71 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "NUM_CLIENTS_PER_SERVER_SERVICE", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 10;
            gb.setConstraints(l1_71, c);
            panel_comm.add(l1_71);

            //NUM CLIENTS PER SERVER SERVICE
            gNumClientPerServerService = new EmpTextField(10);
            gNumClientPerServerService.setAllowAllDigit();
            gNumClientPerServerService.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get(
                    "NUM_CLIENTS_PER_SERVER_SERVICE")).
                    equalsIgnoreCase("")) {
                gNumClientPerServerService.setText((String) sNetSrv.get(
                        "NUM_CLIENTS_PER_SERVER_SERVICE"));
            } else {
                gNumClientPerServerService.setText((String) EmpGlobalData.
                        sNetType.get("NUM_CLIENTS_PER_SERVER_SERVICE"));
            }

            c.gridx = 3;
            c.gridy = 10;
            gb.setConstraints(gNumClientPerServerService, c);
            panel_comm.add(gNumClientPerServerService);
            //empty line
            JLabel l1_78 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 11;
            gb.setConstraints(l1_78, c);
            panel_comm.add(l1_78);

            //TIMEOUT CLIENT IDLE
            JLabel l1_8 = new JLabel("TIMEOUT_CLIENT_IDLE");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 12;
            c.gridwidth = 2;
            gb.setConstraints(l1_8, c);
            panel_comm.add(l1_8);

            //TIMEOUT CLIENT IDLE
            JLabel l1_81 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "TIMEOUT_CLIENT_IDLE", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 12;
            c.gridwidth = 1;
            gb.setConstraints(l1_81, c);
            panel_comm.add(l1_81);

            //TIMEOUT CLIENT IDLE
            gTimeoutClientIdle = new EmpTextField(10);
            gTimeoutClientIdle.setAllowAllDigit();
            gTimeoutClientIdle.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get("TIMEOUT_CLIENT_IDLE")).
                    equalsIgnoreCase("")) {
                gTimeoutClientIdle.setText((String) sNetSrv.get(
                        "TIMEOUT_CLIENT_IDLE"));
            } else {
                gTimeoutClientIdle.setText((String) EmpGlobalData.sNetType.get(
                        "TIMEOUT_CLIENT_IDLE"));
            }

            c.gridx = 3;
            c.gridy = 12;
            c.gridwidth = 1;
            gb.setConstraints(gTimeoutClientIdle, c);
            panel_comm.add(gTimeoutClientIdle);

            // Each tab block ends by adding its panel to the shared tabbed pane in the order the
            // tabs appear.
            pane.addTab(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TAB_CLIENT, "Client"), panel_comm);
        }
        {
            //------------Server
            JPanel panel_comm = new JPanel();
            panel_comm.setBorder(border1);
            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            panel_comm.setLayout(gb);
            c.fill = GridBagConstraints.BOTH;
            //------------Blank title
            JLabel l1_h = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 2;
            gb.setConstraints(l1_h, c);
            panel_comm.add(l1_h);

            JLabel l1_h1 = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_DEFAULT_SETTING,
                    "Default Setting"));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = 0;
            c.gridwidth = 1;
            c.anchor = GridBagConstraints.CENTER;
            gb.setConstraints(l1_h1, c);
            panel_comm.add(l1_h1);

            JLabel l1_h2 = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_CURRENT_SETTING,
                    "Current Setting"));
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridy = 0;
            c.gridwidth = 1;
            gb.setConstraints(l1_h2, c);
            panel_comm.add(l1_h2);

            //------------------------
            //empty line
            int x_r = 0;

            JLabel l1_9dot = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++x_r;
            gb.setConstraints(l1_9dot, c);
            panel_comm.add(l1_9dot);

            //TIMEOUT OPEN MESSAGE
            JLabel l1_10 = new JLabel("TIMEOUT_OPEN_MESSAGE");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++x_r;
            c.gridwidth = 2;
            gb.setConstraints(l1_10, c);
            panel_comm.add(l1_10);

            //TIMEOUT OPEN MESSAGE
            JLabel l1_101 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "TIMEOUT_OPEN_MESSAGE", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = x_r;
            c.gridwidth = 1;
            gb.setConstraints(l1_101, c);
            panel_comm.add(l1_101);

            //TIMEOUT OPEN MESSAGE
            gTimeoutOpenMessage = new EmpTextField(10);
            gTimeoutOpenMessage.setAllowAllDigit();
            gTimeoutOpenMessage.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get("TIMEOUT_OPEN_MESSAGE")).
                    equalsIgnoreCase("")) {
                gTimeoutOpenMessage.setText((String) sNetSrv.get(
                        "TIMEOUT_OPEN_MESSAGE"));
            } else {
                gTimeoutOpenMessage.setText((String) EmpGlobalData.sNetType.get(
                        "TIMEOUT_OPEN_MESSAGE"));
            }

            c.gridx = 3;
            c.gridy = x_r;
            c.gridwidth = 1;
            gb.setConstraints(gTimeoutOpenMessage, c);
            panel_comm.add(gTimeoutOpenMessage);

            //empty line
            JLabel l1_112 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++x_r;
            gb.setConstraints(l1_112, c);
            panel_comm.add(l1_112);

            //MAX CLIENTS PER SERVER ADMIN
            JLabel l1_113 = new JLabel("MAX_CLIENTS_PER_SERVER_ADMIN");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++x_r;
            gb.setConstraints(l1_113, c);
            panel_comm.add(l1_113);

            //MAX CLIENTS PER SERVER ADMIN
            JLabel l1_114 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "MAX_CLIENTS_PER_SERVER_ADMIN", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = x_r;
            gb.setConstraints(l1_114, c);
            panel_comm.add(l1_114);

            //MAX CLIENTS PER SERVER ADMIN
            gMaxClientsPerServerAdmin = new EmpTextField(10);
            gMaxClientsPerServerAdmin.setAllowAllDigit();
            gMaxClientsPerServerAdmin.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get(
                    "MAX_CLIENTS_PER_SERVER_ADMIN")).
                    equalsIgnoreCase("")) {
                gMaxClientsPerServerAdmin.setText((String) sNetSrv.get(
                        "MAX_CLIENTS_PER_SERVER_ADMIN"));
            } else {
                gMaxClientsPerServerAdmin.setText((String) EmpGlobalData.
                                                  sNetType.get(
                        "MAX_CLIENTS_PER_SERVER_ADMIN"));
            }

            c.gridx = 3;
            c.gridy = x_r;
            gb.setConstraints(gMaxClientsPerServerAdmin, c);
            panel_comm.add(gMaxClientsPerServerAdmin);

            //empty line
            JLabel l1_116 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++x_r;
            gb.setConstraints(l1_116, c);
            panel_comm.add(l1_116);

            //MAX CLIENTS PER SERVER SERVICE
            JLabel l1_117 = new JLabel("MAX_CLIENTS_PER_SERVER_SERVICE");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++x_r;
            gb.setConstraints(l1_117, c);
            panel_comm.add(l1_117);

            //MAX CLIENTS PER SERVER SERVICE
            JLabel l1_118 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "MAX_CLIENTS_PER_SERVER_SERVICE", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = x_r;
            gb.setConstraints(l1_118, c);
            panel_comm.add(l1_118);

            //MAX CLIENTS PER SERVER SERVICE
            gMaxClientsPerServerService = new EmpTextField(10);
            gMaxClientsPerServerService.setAllowAllDigit();
            gMaxClientsPerServerService.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get(
                    "MAX_CLIENTS_PER_SERVER_SERVICE")).
                    equalsIgnoreCase("")) {
                gMaxClientsPerServerService.setText((String) sNetSrv.get(
                        "MAX_CLIENTS_PER_SERVER_SERVICE"));
            } else {
                gMaxClientsPerServerService.setText((String) EmpGlobalData.
                        sNetType.get("MAX_CLIENTS_PER_SERVER_SERVICE"));
            }
            c.gridx = 3;
            c.gridy = x_r;
            gb.setConstraints(gMaxClientsPerServerService, c);
            panel_comm.add(gMaxClientsPerServerService);

            //empty line
            JLabel l1_1174 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++x_r;
            gb.setConstraints(l1_1174, c);
            panel_comm.add(l1_1174);
            //LogFile

            JLabel l1_h3 = new JLabel("LOGFILE:" + EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_DEFAULT,
                    "default"));
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++x_r;
            c.gridwidth = 2;
            gb.setConstraints(l1_h3, c);
            panel_comm.add(l1_h3);

            JLabel l1_h31 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "LOGFILE", gNotSet));
            c.weightx = 0.5;
            c.gridx = 2;
            c.gridy = x_r;
            // Width 4 lets a long default path run across columns 2 to 5 instead of squeezing into
            // the default column.
            c.gridwidth = 4;
            gb.setConstraints(l1_h31, c);
            panel_comm.add(l1_h31);

            JLabel l1_h4 = new JLabel("LOGFILE:" + EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_CURRENT,
                    "current"));
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++x_r;
            c.gridwidth = 2;
            gb.setConstraints(l1_h4, c);
            panel_comm.add(l1_h4);

            //LogFile text field
            gLogFile = new JTextField(10);
            gLogFile.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get("LOGFILE")).
                    equalsIgnoreCase("")) {
                gLogFile.setText((String) sNetSrv.get(
                        "LOGFILE"));
            } else {
                gLogFile.setText((String) EmpGlobalData.sNetType.
            get("LOGFILE"));
            }
            // The current log file field also starts at column 2, not column 3, so the default and
            // current paths line up under each other.
            c.gridx = 2;
            c.gridy = x_r;
            c.gridwidth = 4;
            gb.setConstraints(gLogFile, c);
            panel_comm.add(gLogFile);

            //empty line
           JLabel l2_1 = new JLabel(" ");
           c.weightx = 0.5;
           c.gridx = 0;
           c.gridy = ++x_r;
           gb.setConstraints(l2_1, c);
           panel_comm.add(l2_1);

           //---------
           JLabel l2_2 = new JLabel("TIMEOUT_IDLE");
           c.weightx = 0.5;
           c.gridx = 0;
           c.gridy = ++x_r;
           c.gridwidth = 2;
           gb.setConstraints(l2_2, c);
           panel_comm.add(l2_2);

           //TIMEOUT IDLE
           JLabel l2_3 = new JLabel((String) EmpGlobalData.sNetType.get(
                   "TIMEOUT_IDLE", gNotSet));
           c.weightx = 0.5;
           c.gridx = 2;
           c.gridy = x_r;
           c.gridwidth = 1;
           gb.setConstraints(l2_3, c);
           panel_comm.add(l2_3);

           //TIMEOUT IDLE
           gTimeoutIdle = new EmpTextField(10);
           gTimeoutIdle.setAllowAllDigit();
           gTimeoutIdle.setMaximumSize(new Dimension(60, 30));
           if (!((String) sNetSrv.get("TIMEOUT_IDLE")).
               equalsIgnoreCase("")) {
               gTimeoutIdle.setText((String) sNetSrv.
                                    get("TIMEOUT_IDLE"));
           } else {
               gTimeoutIdle.setText((String) EmpGlobalData.sNetType.get(
                       "TIMEOUT_IDLE"));
           }

           // Constraints for gTimeoutIdle are recorded here, before the spacer changes c; because
           // setConstraints stores a copy, the field still lands in the TIMEOUT_IDLE row at column
           // 3 even though it is added after the spacer.
           c.gridx = 3;
           c.gridy = x_r;
           c.gridwidth = 1;
           gb.setConstraints(gTimeoutIdle, c);

           JLabel l2_4 = new JLabel(" ");
           c.weightx = 0.5;
           c.gridx = 0;
           c.gridy = ++x_r;
           gb.setConstraints(l2_4, c);
           panel_comm.add(l2_4);
           panel_comm.add(gTimeoutIdle);
           pane.addTab(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TAB_SERVER, "SERVER"), panel_comm);
       }

        {
            //-----------SPooler
            JPanel panel_comm = new JPanel();
            panel_comm.setBorder(border1);
            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            panel_comm.setLayout(gb);
            c.fill = GridBagConstraints.BOTH;
            //------------Blank title
            JLabel l_blank = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 3;
            gb.setConstraints(l_blank, c);
            panel_comm.add(l_blank);

            JLabel l_df_st = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_DEFAULT_SETTING,
                    "Default Setting"));
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridy = 0;
            c.gridwidth = 1;
            c.anchor = GridBagConstraints.CENTER;
            gb.setConstraints(l_df_st, c);
            panel_comm.add(l_df_st);

            JLabel l_cn_st = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_CURRENT_SETTING,
                    "Current Setting"));
            c.weightx = 0.5;
            c.gridx = 4;
            c.gridy = 0;
            c.gridwidth = 1;
            gb.setConstraints(l_cn_st, c);
            panel_comm.add(l_cn_st);
            //------------------------
             //empty line
             int yy = 0;
             JLabel l1_1 = new JLabel(" ");
             c.weightx = 0.5;
             c.gridx = 0;
             c.gridy = ++yy;
             c.gridwidth = 1;
             gb.setConstraints(l1_1, c);
             panel_comm.add(l1_1);

            //LISTEN BACKLOG
            JLabel l2_1 = new JLabel("LISTEN_BACKLOG");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++yy;
            c.gridwidth = 3;
            gb.setConstraints(l2_1, c);
            panel_comm.add(l2_1);

            //LISTEN BACKLOG
            JLabel l2_2 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "LISTEN_BACKLOG", gNotSet));
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridy = yy;
            c.gridwidth = 1;
            gb.setConstraints(l2_2, c);
            panel_comm.add(l2_2);

            //LISTEN BACKLOG
            gListenBacklog = new EmpTextField(10);
            gListenBacklog.setAllowAllDigit();
            gListenBacklog.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get("LISTEN_BACKLOG")).
                    equalsIgnoreCase("")) {
                gListenBacklog.setText((String) sNetSrv.get(
                        "LISTEN_BACKLOG"));
            } else {
                gListenBacklog.setText((String) EmpGlobalData.sNetType
                                       .get("LISTEN_BACKLOG"));
            }
            c.gridx = 4;
            c.gridy = yy;
            c.gridwidth = 1;
            gb.setConstraints(gListenBacklog, c);
            panel_comm.add(gListenBacklog);

            //empty line
            JLabel l2_6 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++yy;
            gb.setConstraints(l2_6, c);
            panel_comm.add(l2_6);
            //-----------------

            //NUMBER OF SERVER MIN
            JLabel l2_3 = new JLabel("NUM_SERVERS_MIN");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++yy;
            c.gridwidth = 3;
            gb.setConstraints(l2_3, c);
            panel_comm.add(l2_3);

            //NUMBER OF SERVER MIN
            JLabel l2_31 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "NUM_SERVERS_MIN", gNotSet));
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridy = yy;
            c.gridwidth = 1;
            gb.setConstraints(l2_31, c);
            panel_comm.add(l2_31);

            //NUMBER OF SERVER MIN
            gNumServersMin = new EmpTextField(10);
            gNumServersMin.setAllowAllDigit();
            gNumServersMin.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get("NUM_SERVERS_MIN")).
                    equalsIgnoreCase("")) {
                gNumServersMin.setText((String) sNetSrv.get(
                        "NUM_SERVERS_MIN"));
            } else {
                gNumServersMin.setText((String) EmpGlobalData.sNetType.get(
                        "NUM_SERVERS_MIN"));
            }
            c.gridx = 4;
            c.gridy = yy;
            gb.setConstraints(gNumServersMin, c);
            panel_comm.add(gNumServersMin);
            //empty line
            JLabel l2_5 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++yy;
            gb.setConstraints(l2_5, c);
            panel_comm.add(l2_5);
            //-----------------

            //NUMBER OF SERVER MAX
            JLabel l2_7 = new JLabel("NUM_SERVERS_MAX");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++yy;
            c.gridwidth = 3;
            gb.setConstraints(l2_7, c);
            panel_comm.add(l2_7);

            //NUMBER OF SERVER MAX
            JLabel l2_71 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "NUM_SERVERS_MAX", gNotSet));
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridy = yy;
            c.gridwidth = 1;
            gb.setConstraints(l2_71, c);
            panel_comm.add(l2_71);

            //NUMBER OF SERVER MAX
            gNumServersMax = new EmpTextField(10);
            gNumServersMax.setAllowAllDigit();
            gNumServersMax.setMaximumSize(new Dimension(60, 30));
            if (!((String) sNetSrv.get("NUM_SERVERS_MAX")).
                    equalsIgnoreCase("")) {
                gNumServersMax.setText((String) sNetSrv.get(
                        "NUM_SERVERS_MAX"));
            } else {
                gNumServersMax.setText((String) EmpGlobalData.sNetType.get(
                        "NUM_SERVERS_MAX"));
            }
            // Only this field is registered with the dialog as focus listener, so focusLost runs
            // check when the user leaves it.
            gNumServersMax.addFocusListener(this);
            c.gridx = 4;
            c.gridy = yy;
            c.gridwidth = 1;
            gb.setConstraints(gNumServersMax, c);
            panel_comm.add(gNumServersMax);
            // From here on check is live; no focus events reach the field until the dialog is
            // shown, and save also calls check.
            gIfByPass = false;
            //empty line
            JLabel l_1 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++yy;
            gb.setConstraints(l_1, c);

            JLabel l1_78 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = ++yy;
            gb.setConstraints(l1_78, c);
            panel_comm.add(l1_78);
            panel_comm.add(l1_78);
            pane.addTab(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TAB_SPOOLER, "Spooler"), panel_comm);
        }

        {
            //--------------------Security
            JPanel panel_comm = new JPanel();
            panel_comm.setBorder(border1);
            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            panel_comm.setLayout(gb);
            c.fill = GridBagConstraints.BOTH;
            //------------Blank title
            JLabel l_blank = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 3;
            gb.setConstraints(l_blank, c);
            panel_comm.add(l_blank);

            JLabel l_df_st = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_DEFAULT_SETTING,
                    "Default Setting"));
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridy = 0;
            c.gridwidth = 1;
            c.anchor = GridBagConstraints.CENTER;
            gb.setConstraints(l_df_st, c);
            panel_comm.add(l_df_st);

            JLabel l_cn_st = new JLabel(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_LABEL_CURRENT_SETTING,
                    "Current Setting"));
            c.weightx = 0.5;
            c.gridx = 4;
            c.gridy = 0;
            c.gridwidth = 1;
            gb.setConstraints(l_cn_st, c);
            panel_comm.add(l_cn_st);
            //------------------------

            JLabel l0 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            // Trace: spacer row 1, ADMINISTRATOR row 2 (its default and field stay on row 2),
            // spacer row 3, PASSWORD row 4, and so on down to the password file rows.
            c.gridy++;
            gb.setConstraints(l0, c);
            panel_comm.add(l0);

            //-----------Administrator
            JLabel l1 = new JLabel("ADMINISTRATOR");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy++;
            c.gridwidth = 3;
            gb.setConstraints(l1, c);
            panel_comm.add(l1);

            JLabel l11 = new JLabel((String) EmpGlobalData.sNetType.get(
                    "ADMINISTRATOR", gNotSet));
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridwidth = 1;
            gb.setConstraints(l11, c);
            panel_comm.add(l11);

            gAdministrator = new EmpTextField(10);
            gAdministrator.setAllowableChar("_");
            gAdministrator.setAllowAllLetter();
            gAdministrator.setAllowAllDigit();
            gAdministrator.setMinimumSize(new Dimension(60, 30));
            // An empty stored administrator falls back to the sNetType default, as the numeric
            // fields do.
            if (!((String) sNetSrv.get("ADMINISTRATOR")).
                    equalsIgnoreCase("")) {
                gAdministrator.setText((String) sNetSrv.get(
                        "ADMINISTRATOR"));
            } else {
                gAdministrator.setText((String) EmpGlobalData.sNetType.get(
                        "ADMINISTRATOR"));
            }
            c.gridx = 4;
            c.gridwidth = 1;
            gb.setConstraints(gAdministrator, c);
            panel_comm.add(gAdministrator);

            JLabel l0_1 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy++;
            gb.setConstraints(l0_1, c);
            panel_comm.add(l0_1);

            //------ PASSWD
            JLabel l2 = new JLabel("PASSWORD");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy++;
            c.gridwidth = 3;
            gb.setConstraints(l2, c);
            panel_comm.add(l2);

            //PASSWD EXPL
            JLabel l21 = new JLabel("<NOT SET>");
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridwidth = 1;
            gb.setConstraints(l21, c);
            panel_comm.add(l21);

            gPassword = new JPasswordField(20);
            gPassword.setMinimumSize(new Dimension(60, 30));

            // Passwords are prefilled only when an empodbcsv entry exists and its user name equals
            // the administrator text exactly; otherwise both password fields start empty.
            EmpAuthorUnit unit = (EmpAuthorUnit) aAuthor.get("empodbcsv");
            if (unit != null &&
                gAdministrator.getText().compareTo(unit.getUserName()) == 0)
                gPassword.setText(unit.getPassword());

            c.gridx = 4;
            c.gridwidth = 1;
            gb.setConstraints(gPassword, c);
            panel_comm.add(gPassword);

            //------ PASSWD
            JLabel l1_4443 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy++;
            gb.setConstraints(l1_4443, c);
            panel_comm.add(l1_4443);

            //------ PASSWD CONFIRM
            JLabel l3 = new JLabel("PASSWORD CONFRMATION");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy++;
            c.gridwidth = 3;
            gb.setConstraints(l3, c);
            panel_comm.add(l3);

            //PASSWD CONFRM EXPL
            JLabel l31 = new JLabel("<NOT SET>");
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridwidth = 1;
            gb.setConstraints(l31, c);
            panel_comm.add(l31);

            gPasswordConfirmation = new JPasswordField(20);
            gPasswordConfirmation.setMinimumSize(new Dimension(60, 30));
            if (unit != null &&
                gAdministrator.getText().compareTo(unit.getUserName()) == 0)
                gPasswordConfirmation.setText(unit.getPassword());

            c.gridx = 4;
            c.gridwidth = 1;
            gb.setConstraints(gPasswordConfirmation, c);
            panel_comm.add(gPasswordConfirmation);

            //empty line
            JLabel l1_444 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy++;
            gb.setConstraints(l1_444, c);
            panel_comm.add(l1_444);

            //----------------ENFORCE USER NAME------------------
            JLabel l4 = new JLabel("SECURITY_ENFORCE_USERNAME");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy++;
            c.gridwidth = 3;
            gb.setConstraints(l4, c);
            panel_comm.add(l4);
            //
            //ENFORCE USERNAME EXPL
            JLabel l41 = null;
            // Default label reads YES when sNetType holds any non-empty value for the key, and NO
            // for an empty string.
            if ( ((String)EmpGlobalData.sNetType.get(
                    "SECURITY_ENFORCE_USERNAME")).compareTo("") != 0)
                l41 = new JLabel("YES");
            else
                l41 = new JLabel("NO");
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridwidth = 1;
            gb.setConstraints(l41, c);
            panel_comm.add(l41);

            //SECURITY_ENFORCE_USERNAME
            gSecurityEnforceUsername = new JComboBox();
            gSecurityEnforceUsername.addItem("YES");
            gSecurityEnforceUsername.addItem("NO");

            c.gridx = 4;
            c.gridwidth = 1;
            // getOrNull distinguishes a key absent from the current settings (null) from one
            // present with an empty value.
            String current_enforce =
                (String)EmpGlobalData.sNetSrv.getOrNull(
                    "SECURITY_ENFORCE_USERNAME");
            // Absent copies the default label, empty selects NO, and any other value leaves the
            // combo on its first item, YES, which JComboBox selects when the first item is added.
            if (current_enforce == null)
                gSecurityEnforceUsername.setSelectedItem(l41.getText());
            else if ( current_enforce.compareTo("") == 0)
                gSecurityEnforceUsername.setSelectedItem("NO");
            gb.setConstraints(gSecurityEnforceUsername, c);
            panel_comm.add(gSecurityEnforceUsername);
            //--------- empty line -----
            JLabel l1_6d1 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy++;
            gb.setConstraints(l1_6d1, c);
            panel_comm.add(l1_6d1);
            //------------------------

            //SECURIT_CHK_PWD
            JLabel l5 = new JLabel("SECURITY_CHECK_PASSWORD");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy++;
            c.gridwidth = 3;
            gb.setConstraints(l5, c);
            panel_comm.add(l5);

            //CHK_PWD EXPL
            JLabel l51 = null;
            // Kept in a variable because it drives both the default label and the combo selection
            // below.
            String default_chk_pwd =
                (String)EmpGlobalData.sNetType.get(
                    "SECURITY_CHECK_PASSWORD");

            if ( default_chk_pwd.compareTo("") != 0)
                l51 = new JLabel("YES");
            else
                l51 = new JLabel("NO");
            c.weightx = 0.5;
            c.gridx = 3;
            c.gridwidth = 1;
            gb.setConstraints(l51, c);
            panel_comm.add(l51);

            //SECURITY_CHECK_PASSWORD
            gSecurityCheckPassword = new JComboBox();
            gSecurityCheckPassword.addItem("YES");
            gSecurityCheckPassword.addItem("NO");

            c.gridx = 4;
            c.gridwidth = 1;
            String current_chk_pwd =
                (String)EmpGlobalData.sNetSrv.getOrNull(
                    "SECURITY_CHECK_PASSWORD");

            // Example: key absent and default X gives YES; key present with empty value gives NO;
            // key present with X gives YES.
            if (current_chk_pwd == null)
            {
              if ( default_chk_pwd.compareTo("") != 0)
                gSecurityCheckPassword.setSelectedItem("YES");
              else
                gSecurityCheckPassword.setSelectedItem("NO");
            }
            else
            {
              if ( current_chk_pwd.compareTo("") == 0)
                gSecurityCheckPassword.setSelectedItem("NO");
              else
                gSecurityCheckPassword.setSelectedItem("YES");
            }
            gb.setConstraints(gSecurityCheckPassword, c);
            panel_comm.add(gSecurityCheckPassword);
            //--------------- empty line -------
            JLabel l1_6d11 = new JLabel(" ");
            c.weightx = 0.5;
            c.gridx = 0;
            c.gridy++;
            gb.setConstraints(l1_6d11, c);
            panel_comm.add(l1_6d11);

  //---------SECURITY_PASSWORD_FILE
  JLabel l6 = new JLabel("SECURITY_PASSWORD_FILE:"+ EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_DEFAULT,
                   "default"));
  c.weightx = 0.5;
  c.gridx = 0;
  c.gridy++;
  c.gridwidth = 3;
  gb.setConstraints(l6, c);
  panel_comm.add(l6);

  JLabel l61 = new JLabel((String) EmpGlobalData.sNetType.get(
          "SECURITY_PASSWORD_FILE", gNotSet));
  c.weightx = 0.5;
  c.gridx = 3;
  // Width 3 lets the default path spread from column 3 across the columns to its right.
  c.gridwidth = 3;
  gb.setConstraints(l61, c);
  panel_comm.add(l61);

  JLabel l62 = new JLabel("SECURITY_PASSWORD_FILE"+EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_STRING_CURRENT,
                  "current"));
  c.weightx = 0.5;
  c.gridx = 0;
  c.gridy++;
  c.gridwidth = 3;
  gb.setConstraints(l62, c);
  panel_comm.add(l62);

  //password file name
  gSecurityPasswordFile = new JTextField(10);
  gSecurityPasswordFile.setMaximumSize(new Dimension(60, 30));
  // The field text includes the surrounding double quotes, so save writes them into the file
  // unchanged.
  if (!useConfigPath)
      gSecurityPasswordFile.setText("\"${EMPRESSPATH}/users/${USERNAME}/Empress/odbcsv.pwd\"");
  else
      gSecurityPasswordFile.setText("\"${EMPRESSPATH}/config/password\"");
  // Disabled, so the path is fixed by useConfigPath and cannot be typed over.
  gSecurityPasswordFile.setEnabled(false);
  c.gridx = 3;
  c.gridwidth = 3;
  gb.setConstraints(gSecurityPasswordFile, c);
  panel_comm.add(gSecurityPasswordFile);

  JLabel l7 = new JLabel(" ");
  c.weightx = 0.5;
  c.gridx = 0;
  c.gridwidth = 1;
  gb.setConstraints(l7, c);
  panel_comm.add(l7);
            //---------------
            pane.addTab(EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_MSG_TAB_SECURITY, "Security"), panel_comm);

        }
        // Packing happens before the tabs are added, so the final size comes from setBounds below
        // rather than from pack.
        gDialog.pack();
        gDialog.getContentPane().add(pane, "Center");

        JPanel button_panel = new JPanel();

        button_panel.setBorder(border1);
        button_panel.setLayout(new FlowLayout());
        AbstractButton okButton = new JButton("OK");
        AbstractButton cancelButton = new JButton("Cancel");
        button_panel.add(okButton);

        button_panel.add(cancelButton);

        // The dialog closes only when save returns 1; on any validation or write failure it stays
        // open with the entered values intact.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                if (save() == 1)
                    gDialog.dispose();
            }
        });

        // Cancel discards all edits without touching either file.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                gDialog.dispose();
                gKey = KEY_NO;
            }
        });

        okButton.setActionCommand("OK");

        button_panel.add(Box.createRigidArea(new Dimension(0, 10)));
        gDialog.getContentPane().add(button_panel, "South");

        // Position and size are computed by EmpUtility.calcLoc into an EmpSquare and applied
        // directly.
        EmpSquare window = new EmpSquare();
        EmpUtility.calcLoc(60, 60, 10, 10, window);
        gDialog.setBounds(window.x, window.y, window.width, window.height);
        // The window close button does nothing, so only OK after a successful save or Cancel can
        // close the dialog.
        gDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // For a modal dialog this call blocks until dispose, so code after the constructor call
        // runs only once the dialog is gone.
        gDialog.setVisible(true);
    }

    /**
     * Takes no action for any command, including OK; the OK button has its own listener that calls
     * save.
     */
    public void actionPerformed(ActionEvent aEvent) {
        if (aEvent.getActionCommand().equals("OK")) {
        }
    }

    /**
     * Forces NUM_SERVERS_MAX into the range 1 to the license count, resetting it to the license
     * count and showing an error when the text is out of range or not a number.
     */
    private void check() {
        if (gIfByPass) {
            return;
        }
        // The license count comes from the native getLicenseNum and is the upper bound and the
        // replacement value.
        int lic_num = getLicenseNum();
        try {
            // Example with a license count of 4: text 7 is above 4 and text 0 is below 1, so both
            // become 4; text 3 is left as it is.
            if (Integer.valueOf(gNumServersMax.getText()).intValue() >
                lic_num ||
                Integer.valueOf(gNumServersMax.getText()).intValue() < 1) {
                // The flag is raised while the text is replaced and the modal error box takes
                // focus, so a focusLost fired meanwhile returns at once instead of running the
                // check again.
                gIfByPass = true;
                gNumServersMax.setText((new Integer(lic_num)).toString());
                JOptionPane.showMessageDialog(null,
                        EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_MAX_SERVER_NUM,
                        "The number you have set to NUM_SERVER_MAX is not correct\nEmpAdmin will set the maximum license number into it"),
                        "EmpAdmin Error", JOptionPane.ERROR_MESSAGE);
                gIfByPass = false;
            }
        }
        catch (NumberFormatException ne) {
            gIfByPass = true;
            gNumServersMax.setText((new Integer(lic_num)).toString());
            JOptionPane.showMessageDialog(null,
                    EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_MAX_SERVER_NUM,
                    "The number you have set to NUM_SERVER_MAX is not correct\nEmpAdmin will set the maximum license number into it"),
                    "EmpAdmin Error", JOptionPane.ERROR_MESSAGE);
            gIfByPass = false;
        }
    }

    /**
     * Every DocumentListener callback is empty, so an instance attached to a document ignores all
     * edits.
     */
    class MyDocumentListener implements DocumentListener {
        public void changedUpdate(DocumentEvent aEvent) {
        }

        public void insertUpdate(DocumentEvent aEvent) {
        }

        public void removeUpdate(DocumentEvent aEvent) {
        }
    }

    /**
     * Reads the source of the item event into a local and takes no other action.
     */
    class CheckBoxListener implements ItemListener {
        public void itemStateChanged(ItemEvent aEvent) {
            ItemSelectable ic = aEvent.getItemSelectable();
        }
    }

    /**
     * Gaining focus needs no handling; only losing it triggers the check.
     */
    public void focusGained(FocusEvent aEvent) {
    }

    /**
     * The component test limits the check to the NUM_SERVERS_MAX field even if this listener is
     * attached to other components.
     */
    public void focusLost(FocusEvent aEvent) {

        if (aEvent.getComponent() == gNumServersMax) {
            check();
            return;
        }
    }

    /**
     * Implemented in native code; the result bounds the allowed server count in check.
     */
    private synchronized static native int getLicenseNum();

    /**
     * Validates the input, writes netserver.cfg and then userauth.cfg, returning 1 when both
     * succeed and 0 after showing an error box for the first failure.
     */
    public int save() {
        // check does not make save fail; an out-of-range maximum is replaced by the license count
        // and saving continues with the corrected value.
        check();
        // Both fields must hold identical text; two empty fields pass.
        if ((new String(gPassword.getPassword())).compareTo(
                new String(gPasswordConfirmation.getPassword())) != 0) {
            JOptionPane.showMessageDialog(null,
                                          EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_PASSWORD_NOT_MATCH,
                    "Password does not match, please check again"),
                                          "EmpAdmin Error",
                                          JOptionPane.ERROR_MESSAGE);
            return 0;
        }

        // An administrator name is needed only when a password is given; with an empty password an
        // empty name is accepted.
        if ((new String(gPassword.getPassword())).length() != 0) {
            if (gAdministrator.getText().length() == 0) {
                JOptionPane.showMessageDialog(null,
                                              EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_EMPTY_LOGIN_NAME,
                        "Login name can not be empty"), "EmpAdmin Error",
                                              JOptionPane.ERROR_MESSAGE);
                return 0;
            }
        }

        // The network file is the config subdirectory of the path from getemppath, joined with
        // backslash separators.
        String temp = EmpUtility.getemppath();
        temp += ("\\config\\netserver.cfg");

        File f = new File(temp);
        // Permission is checked only for an existing file; a missing file is created later by
        // FileWriter.
        if (f.exists()) {
            if (!f.canWrite()) {
                JOptionPane.showMessageDialog(null,
                        EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_NO_WRITE_PERMISSION,
                        "You do not have enough permission to write into \n") +
                        temp + ".", "EmpAdmin Error",
                                              JOptionPane.ERROR_MESSAGE);
                return 0;
            }
        }

        String tempfilename = temp;

        String senv_path = EmpUtility.getemppath();
        String userauthpath = senv_path + ("\\config\\userauth.cfg");

        // userauth.cfg is checked before anything is written, so a read-only authorisation file
        // stops save before netserver.cfg is touched.
        f = new File(userauthpath);
        if (f.exists()) {
            if (!f.canWrite()) {
                JOptionPane.showMessageDialog(null,
                        EmpAdminMsg.getMessage(EmpAdminMsgId.MS_EMPADM_ERR_NO_WRITE_PERMISSION,
                        "You do not have enough permission to write into \n") +
                        userauthpath + ".", "EmpAdmin Error",
                                              JOptionPane.ERROR_MESSAGE);
                return 0;
            }
        }

        PrintWriter pw = null;
        try {
            // FileWriter truncates an existing file, so everything below, including the copied
            // buffer, makes up the whole new file.
            pw = new PrintWriter(new BufferedWriter(new FileWriter(
                    tempfilename)));
        }
        catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "EmpAdmin Error",
                                          JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        // Block starts with MSNETSERVER, each section header is a line beginning with a colon, and
        // each setting is an eight-space indented KEY=value line.
        pw.write("MSNETSERVER");
        pw.println();
        pw.write(": common");
        pw.println();

        pw.write("        " + "NAME=" + gServerName.getText());
        pw.println();
        pw.write("        " + "TYPE=" + gServerType.getText());
        pw.println();
        pw.write("        " + "HOST=" + gHostName.getText());
        pw.println();
        pw.write("        " + "PORT_ADMIN=" + gAdminPort.getText());
        pw.println();
        pw.write("        " + "PORT_SERVICE=" + gServicePort.getText());
        pw.println();

        pw.write(": client/admin only ");
        pw.println();
        pw.write("        " + "TIMEOUT_OPEN_INIT=" +
                 gTimeoutOpenInit.getText());
        pw.println();
        pw.write("        " + "TIMEOUT_OPEN_REPLY=" +
                 gTimeoutOpenReply.getText());
        pw.println();
        pw.write("        " + "TIMEOUT_NORMAL=" + gTimeoutGeneral.getText());
        pw.println();
        pw.write("        " + "TIMEOUT_CLIENT_IDLE=" +
                 gTimeoutClientIdle.getText());
        pw.println();

        pw.write(": admin only ");
        pw.println();

       // The spooler and server program entries are written with a leading colon and no value, and
       // no field of the dialog feeds them.
       pw.write("        " + ":SPOOLER_PROG=");
       pw.println();

        pw.write("        " + "LOGFILE=" + gLogFile.getText());
        pw.println();

        pw.write(": spooler only ");
        pw.println();

       pw.write("        " + ":SERVER_ADMIN_PROG=");
       pw.println();
       pw.write("        " + ":SERVER_SERVICE_PROG=");
       pw.println();

        pw.write("        " + "LISTEN_BACKLOG=" + gListenBacklog.getText());
        pw.println();
        pw.write("        " + "NUM_SERVERS_MIN=" + gNumServersMin.getText());
        pw.println();
        // Written after check has run at the start of save, so this value is always in range or
        // was just reset to the license count.
        pw.write("        " + "NUM_SERVERS_MAX=" + gNumServersMax.getText());
        pw.println();
        pw.write("        " + "Timeout_IDLE=" + gTimeoutIdle.getText());
        pw.println();

        pw.write(": server/spooler  ");
        pw.println();
        pw.write("        " + "NUM_CLIENTS_PER_SERVER_ADMIN=" +
                 gNumClientPerServerAdmin.getText());
        pw.println();
        pw.write("        " + "NUM_CLIENTS_PER_SERVER_SERVICE=" +
                 gNumClientPerServerService.getText());
        pw.println();

        pw.write(": server/spooler/admin  ");
        pw.println();
        pw.write("        " + "ADMINISTRATOR=" + gAdministrator.getText());
        pw.println();

        pw.write(": server/admin   ");
        pw.println();
        // The selected item is one of the two literals added in the constructor, and identical
        // string literals are the same object, so the reference comparison matches for YES.
        if ( (String)gSecurityEnforceUsername.getSelectedItem() == "YES")
        {
            // YES is written as X and NO as a single space after the equals sign.
            pw.write("        " + "SECURITY_ENFORCE_USERNAME=X");
            pw.println();
        }
        else
        {
            pw.write("        " + "SECURITY_ENFORCE_USERNAME= ");
            pw.println();
        }

        if ( (String)gSecurityCheckPassword.getSelectedItem() == "YES")
        {
            pw.write("        " + "SECURITY_CHECK_PASSWORD=X");
            pw.println();
        }
        else
        {
            pw.write("        " + "SECURITY_CHECK_PASSWORD= ");
            pw.println();
        }

        // Written with the double quotes that are part of the field text.
        pw.write("        " + "SECURITY_PASSWORD_FILE=" +
                 gSecurityPasswordFile.getText());
        pw.println();

        pw.write(": server only   ");
        pw.println();

        pw.write("        " + "TIMEOUT_OPEN_MESSAGE=" + gTimeoutOpenMessage.getText());
        pw.println();
        pw.write("        " + "MAX_CLIENTS_PER_SERVER_ADMIN=" +
                 gMaxClientsPerServerAdmin.getText());
        pw.println();
        pw.write("        " + "MAX_CLIENTS_PER_SERVER_SERVICE=" +
                 gMaxClientsPerServerService.getText());
        pw.println();
        // After the end marker the text returned by sNetSrv.getBuf is written unchanged.
        pw.write("MSNETSERVEREND");
        pw.println();
        pw.write(EmpGlobalData.sNetSrv.getBuf());
        pw.println();

        // PrintWriter hides I/O errors, so checkError after close is the only signal that the
        // writes or the close failed.
        pw.close();
        if (pw.checkError()) {
            JOptionPane.showMessageDialog(null, "Can not write into " + tempfilename + ".",
                                          "EmpAdmin Error", JOptionPane.ERROR_MESSAGE);
            return 0;
        }

        // The empodbcsv entry is replaced with the current administrator and password, even when
        // the password is empty.
        EmpAuthorUnit unit = new EmpAuthorUnit("empodbcsv", gAdministrator.getText(), new String(gPassword.getPassword()));
        gAuthor.put("empodbcsv", unit);
        // A non-null result is an error message; netserver.cfg has already been rewritten by then,
        // so only the authorisation file is left unsaved.
        String result = gAuthor.save(userauthpath);
        if (result != null)
        {
            JOptionPane.showMessageDialog(null, result, "EmpAdmin Error", JOptionPane.ERROR_MESSAGE);
            return 0;
        }

        // Returning 1 lets the OK listener dispose the dialog.
        return 1;
    }
}
