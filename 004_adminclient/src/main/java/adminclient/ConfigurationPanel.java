/*
 * Rebuilds the database-specific part of the parent dialog. setDataBase compares a database name
 * against localized bundle strings, clears the panel, and either adds a fresh set of labelled
 * input fields for that database or hides the panel, and it also fills location and credential
 * fields on the parent. The parent dialog is shared state here: it receives key events from each
 * size, port and service field, owns the full-text-search checkbox, and has its
 * enableDisableOkButton called whenever the TNS text changes. disableAll and enableAll must get
 * the same name last passed to setDataBase, because each branch touches only the fields that
 * branch created. The getters read back field text and combo indices and turn them into numbers or
 * fixed strings.
 */
package adminclient;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConfigurationPanel extends JPanel
{
	JLabel					lDeviceSize, lLogSize, lPort, lServiceName, tnsName, lblMaxSize, lblServiceTier, lblPerformanceLevel, lblElasticPool;
	dlgCabField				txtDeviceSize, txtLogSize, txtPort, txtServiceName, txtMaxSize, txtElasticPool;
	/**
	 * Created once with the panel, so unlike the other fields it survives every rebuild in
	 * setDataBase and keeps any text typed into it before a database switch.
	 */
	JTextArea				txttnsName = new JTextArea(3,40);
	dlgCabinet				parent;
	/**
	 * False while the constructor makes its first setDataBase call, so that call skips removeAll
	 * on a panel that has nothing in it yet.
	 */
	boolean					initialised = false;
	JComboBox				cboServiceTier;
	JComboBox				cboPerformanceLevel;
	/**
	 * A single listener instance, so setDataBase can remove and re-add this exact object and never
	 * leave it registered twice on the text area's document.
	 */
	TNSNameListener			tnsNameListener = new TNSNameListener ();

	public ConfigurationPanel(dlgCabinet parentTmp)
	{
		parent = parentTmp ;
		// setDataBase casts getBorder() to TitledBorder and retitles it, so the border set here
		// must stay a TitledBorder for the panel's whole life.
		setBorder ( new TitledBorder (""));
		setDataBase (MainFrame.rsb_Gui.getString("MSSQL"));//Default
		initialised = true;
	}

	/**
	 * The name is trimmed and compared case-insensitively, so " X " matches a bundle value "x".
	 * Each branch makes new field objects and overwrites the field references; fields from an
	 * earlier branch are removed from the panel, but their references stay as they were. After
	 * construction, a name matching no branch leaves the panel emptied, with its visibility and
	 * title unchanged.
	 */
	public void setDataBase(String tempDBName)
	{
		if (initialised)
		{
			removeAll();
		}

		String dbName = tempDBName.trim();
		TitledBorder border = (TitledBorder) this.getBorder () ;
		if (dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("MSSQL")))
		{
			// Visibility is set in each shown branch because the hidden branch turns it off, and a
			// later switch must turn it back on.
			this.setVisible (true);
			setLayout(new FlowLayout ());

			if (dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("MSSQL")))
			{
				border.setTitle (MainFrame.rsb_Gui.getString("MSSQL_Information"));
			}
			
			//Device Size
			lDeviceSize = new JLabel (MainFrame.rsb_Gui.getString("Device_Size"));
			lDeviceSize.setDisplayedMnemonic (
				MainFrame.rsb_Gui.getString("Device_Size_Mnemonic").charAt (0));
			add (lDeviceSize);
			// The default text "5" means getDeviceSize returns 5 until the user edits it; the
			// parent is added as key listener so it hears each keystroke here.
			txtDeviceSize = new dlgCabField (5, 2, 1, 0, 4, parent, null, null, null);
			txtDeviceSize.addKeyListener (parent);
			txtDeviceSize.setText ("5");
			lDeviceSize.setLabelFor (txtDeviceSize);
			add(txtDeviceSize);

			//Log Size
			lLogSize = new JLabel (MainFrame.rsb_Gui.getString("Log_Size"));
			lLogSize.setDisplayedMnemonic (
				MainFrame.rsb_Gui.getString("Log_Size_Mnemonic").charAt (0));
			add (lLogSize);
			txtLogSize = new dlgCabField (5, 2, 1, 0, 4, parent, null, null, null);
			txtLogSize.addKeyListener (parent);
			txtLogSize.setText("5");
			lLogSize.setLabelFor (txtLogSize);
			add(txtLogSize);
			
			// Derives the data file path from the parent's cabinet name: a name of " sales " gives
			// SQLPath followed by "sales.mdf". The trim keeps stray spaces out of the file name.
			if (parent.txtCabinetName != null && parent.txtCabinetName.getText() != null)
			{
				parent.txtLocation.setText (dlgCabinet.SQLPath +
					parent.txtCabinetName.getText ().trim () + ".mdf");
			}
		}
		else if (dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("Azure")))
		{
			// This branch adds no fields and sets no defaults on the parent; the panel is left
			// empty and hidden.
			this.setVisible (false);
		}
		else if (dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("Oracle")))
		{
			this.setVisible (true);
			setLayout(new FlowLayout ());
			border.setTitle (MainFrame.rsb_Gui.getString("Oracle_Information"));

			lServiceName = new JLabel (MainFrame.rsb_Gui.getString("Service_Name"));
			lServiceName.setDisplayedMnemonic(
				MainFrame.rsb_Gui.getString("lServiceName_Mnemonic").charAt (0));
			add(lServiceName);
			txtServiceName = new dlgCabField(10, 3, 0, 0, 255, parent, null, null, null);
			txtServiceName.setText(MainFrame.rsb_Gui.getString("Oracle_Service"));
			txtServiceName.addKeyListener (parent);
			lServiceName.setLabelFor(txtServiceName);
			add(txtServiceName);

			lPort = new JLabel (MainFrame.rsb_Gui.getString("Port"));
			lPort.setDisplayedMnemonic(
				MainFrame.rsb_Gui.getString("lPort_Mnemonic").charAt (0));
			add(lPort);
			txtPort = new dlgCabField(5, 1, 0, 0, 5, parent, null, null, null);
			// getPort parses this text later, so the default must stay a valid short.
			txtPort.setText ("1521");
			txtPort.addKeyListener (parent);
			lPort.setLabelFor(txtPort);
			add(txtPort);
			
			// Copies the trimmed cabinet name into three parent fields: a name of "sales" gives
			// location "sales.dbf" and "sales" as both user name and password.
			if (parent.txtCabinetName != null && parent.txtCabinetName.getText() != null)
			{
				parent.txtLocation.setText (parent.txtCabinetName.getText ().trim () + ".dbf");
				parent.txtCabinetUserName.setText (parent.txtCabinetName.getText ().trim ());
				parent.txtCabinetUserPassword.setText (parent.txtCabinetName.getText ().trim ());
			}
		}
		else if (dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("Postgres")))
		{
			this.setVisible (true);
			setLayout(new FlowLayout ());
			border.setTitle (MainFrame.rsb_Gui.getString("Postgres_Information"));

			lPort = new JLabel (MainFrame.rsb_Gui.getString("Port"));
			lPort.setDisplayedMnemonic(
				MainFrame.rsb_Gui.getString("lPort_Mnemonic").charAt (0));
			add(lPort);
			txtPort = new dlgCabField(5, 1, 0, 0, 5, parent, null, null, null);
			// Same kind of port field as the service-name branch, with its own default; this
			// branch fills only the location, with a fixed path, and only when the parent's
			// location field exists.
			txtPort.setText ("5432");
			txtPort.addKeyListener (parent);
			lPort.setLabelFor(txtPort);
			add(txtPort);

			if (parent.txtLocation != null)
				parent.txtLocation.setText ( dlgCabinet.PostgresPath );
		}
  		else if (dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("OracleRAC")))
		{
			this.setVisible (true);
			setLayout(new FlowLayout ());
			border.setTitle (MainFrame.rsb_Gui.getString("OracleRAC_Information"));
			
			// Remove-then-add keeps exactly one registration of the listener, since txttnsName is
			// the same object on every rebuild and this branch can run many times.
			txttnsName.getDocument ().removeDocumentListener (tnsNameListener);
			txttnsName.getDocument ().addDocumentListener (tnsNameListener);				
			// Wrapping the text area lets long pasted entries scroll; the vertical bar is always
			// shown and the horizontal one only when needed.
			JScrollPane scrollPane = new JScrollPane (txttnsName, 
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			GridBagConstraints c = new GridBagConstraints();
			c.gridwidth = GridBagConstraints.REMAINDER; //end row
	        c.fill = GridBagConstraints.HORIZONTAL;
	        c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;		
			add (scrollPane, c);   
			
			// Same name-derived location and credentials as the service-name branch.
			if (parent.txtCabinetName != null && parent.txtCabinetName.getText() != null)
			{
				parent.txtLocation.setText (parent.txtCabinetName.getText ().trim () + ".dbf");
				parent.txtCabinetUserName.setText (parent.txtCabinetName.getText ().trim ());
				parent.txtCabinetUserPassword.setText (parent.txtCabinetName.getText ().trim ());
			}
		}

		// Needed after removeAll and add so the layout is recomputed and the new fields are drawn
		// in place of the old ones.
		revalidate();
		repaint();
	}

	/**
	 * Disables the inputs of the branch named by dbName, plus the parent's checkbox and, for the
	 * service-name and TNS branches, the parent's credential fields. dbName must match the branch
	 * last built, because each case reads field references that only that branch assigns.
	 */
	public void disableAll (String dbName)
	{
		if (dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("MSSQL")) 
			|| dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("Azure")) )
		{
			if (dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("MSSQL"))) 
			{
				parent.chkEnableFTS.setEnabled (false);
			}
			txtDeviceSize.setEnabled(false);
			txtLogSize.setEnabled(false);
		}
		else if (dbName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Oracle"))) 
		{
			parent.chkEnableFTS.setEnabled (false);
			txtServiceName.setEnabled(false);
			txtPort.setEnabled(false);

			parent.txtCabinetUserName.setEnabled (false);
			parent.txtCabinetUserPassword.setEnabled (false);
		}
		else if (dbName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("OracleRAC"))) 
		{
			parent.chkEnableFTS.setEnabled (false);
			txttnsName.setEnabled (false);

			parent.txtCabinetUserName.setEnabled (false);
			parent.txtCabinetUserPassword.setEnabled (false);
		}
		else
		{
			// Reached by any unmatched name; the port field is the one input the port-only branch
			// creates.
			txtPort.setEnabled(false);
		}
 	}

	/**
	 * Reverses disableAll branch by branch. For the hidden branch's name only the parent checkbox
	 * is enabled; the two size fields are enabled only for the first database name.
	 */
	public void enableAll (String dbName)
	{
		if (dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("MSSQL")) 
			|| dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("Azure"))) 
		{
			parent.chkEnableFTS.setEnabled (true);
			if (dbName.equalsIgnoreCase (MainFrame.rsb_Gui.getString("MSSQL")))
			{
				txtDeviceSize.setEnabled(true);
				txtLogSize.setEnabled(true);
			}
		}
		else if (dbName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Oracle"))) 
		{
			parent.chkEnableFTS.setEnabled (true);

			txtServiceName.setEnabled (true);
			txtPort.setEnabled (true);

			parent.txtCabinetUserName.setEnabled (true);
			parent.txtCabinetUserPassword.setEnabled (true);
		}
		else if (dbName.equalsIgnoreCase(MainFrame.rsb_Gui.getString("OracleRAC"))) 
		{
			parent.chkEnableFTS.setEnabled (true);

			txttnsName.setEnabled (true);

			parent.txtCabinetUserName.setEnabled (true);
			parent.txtCabinetUserPassword.setEnabled (true);
		}
		else
		{
			txtPort.setEnabled(true);
		}
 	}

	/**
	 * Parses the trimmed size text; empty or non-numeric text throws NumberFormatException to the
	 * caller.
	 */
	public int getDeviceSize() throws Exception 
	{
		return Integer.parseInt(txtDeviceSize.getText().trim());
	}

	public int getLogSize() throws Exception 
	{
		return Integer.parseInt(txtLogSize.getText().trim());
	}

	/**
	 * Short.parseShort accepts -32768 to 32767, so "1521" and "5432" parse, but "40000" throws
	 * NumberFormatException, which reaches the caller.
	 */
	public short getPort() throws Exception 
	{
		return Short.parseShort(txtPort.getText().trim());
	}

	public String getServiceName() throws Exception 
	{
		return txtServiceName.getText().trim();
	}

	/**
	 * Returns false rather than failing when the parent has no checkbox.
	 */
	public boolean getEnableFTSFlag ()
	{
		if (parent.chkEnableFTS != null)
		{
			return parent.chkEnableFTS.isSelected();
		}
		else
		{
			return false;
		}
	}

	/**
	 * The user may enter any size/length of the tns name string that is pasted.
	 * This may contain carriage returns and spaces. These have to be removed.
	 */
	public String getTNSName ()
	{
		// StringTokenizer with default delimiters splits on space, tab, newline, carriage return
		// and form feed, and the tokens are joined with nothing between them: "(HOST = a)\r\n(PORT
		// = 1)" becomes "(HOST=a)(PORT=1)". Null or empty text gives an empty string.
		String str = txttnsName.getText();
		StringBuffer strbuf = new StringBuffer("");
		if ((str != null) && !str.equals(""))
		{			
			StringTokenizer st = new StringTokenizer(str.trim());
			while (st.hasMoreTokens()) 
			{
				strbuf.append(st.nextToken());
			}
		}
		return strbuf.toString();
	}

	/**
	 * Any insertion or removal in the TNS text, including a paste, calls the parent's
	 * enableDisableOkButton. changedUpdate reports attribute changes, which carry no text change,
	 * so it does nothing.
	 */
	class TNSNameListener implements DocumentListener
	{
		public void changedUpdate(DocumentEvent e)
		{
		}
		public void insertUpdate(DocumentEvent e)
		{
			parent.enableDisableOkButton();
		}
		public void removeUpdate(DocumentEvent e)
		{
			parent.enableDisableOkButton();
		}
	}

	/**
	 * Routes action events whose source is the service tier combo to
	 * cboServiceTier_actionPerformed; events from other sources are ignored.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed (ActionEvent event)
		{
			Object object = event.getSource ();
			if (object == cboServiceTier)
			{
				cboServiceTier_actionPerformed (event);
			}
		}
	}

	/**
	 * Refills the performance level combo to match the tier index. Items are cleared first so
	 * entries from a previous tier never remain, and setSelectedIndex(0) selects each list's first
	 * entry, the default entry for tiers 1 to 3. The order of addItem calls is what
	 * getPerformanceLevel's case numbers assume. An index outside 0 to 3, such as -1 with nothing
	 * selected, leaves the level combo as it was.
	 */
	public void cboServiceTier_actionPerformed (ActionEvent evt)
	{
		Object object = evt.getSource ();
		int selectedItemIndex = cboServiceTier.getSelectedIndex ();
System.out.println (selectedItemIndex);
		switch (selectedItemIndex)
		{
			case 0:
			{
				cboPerformanceLevel.removeAllItems ();
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Basic"));
				cboPerformanceLevel.setSelectedIndex (0);//Set default
			}
			break;
			case 1:
			{
				cboPerformanceLevel.removeAllItems ();
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Default"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Standard_S0"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Standard_S1"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Standard_S2"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Standard_S3"));
				cboPerformanceLevel.setSelectedIndex (0);
			}
			break;
			case 2:
			{
				cboPerformanceLevel.removeAllItems ();
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Default"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Premium_P1"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Premium_P2"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Premium_P4"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Premium_P6"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Premium_P11"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Premium_P15"));
				cboPerformanceLevel.setSelectedIndex (0);
			}
			break;
			case 3:
			{
				cboPerformanceLevel.removeAllItems ();
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_Default"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_PremiumRS_PRS1"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_PremiumRS_PRS2"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_PremiumRS_PRS4"));
				cboPerformanceLevel.addItem (MainFrame.rsb_Gui.getString("Performance_Level_PremiumRS_PRS6"));
				cboPerformanceLevel.setSelectedIndex (0);
			}
			break;
		}

	}

	/**
	 * Maps the tier combo's index, not its displayed text, to a fixed lowercase string, so
	 * localized labels do not change the result; -1 or any index above 3 falls back to "basic".
	 */
	public String getServiceTier() throws Exception 
	{
		String selectedValue = null;
		int selectedIndex = cboServiceTier.getSelectedIndex ();


		//The selectedIndex is used instead of getSelectedItem().
		switch (selectedIndex)
		{
			case 0:
			{
				selectedValue = "basic";
			}
			break;
			case 1:
			{
				selectedValue = "standard";
			}
			break;
			case 2:
			{
				selectedValue = "premium";
			}
			break;
			case 3:
			{
				selectedValue = "premiumrs";
			}
			break;
			default:
			{
				selectedValue = "basic";
			}
		}
		return selectedValue;
	}

	/**
	 * Turns the level index into a fixed code for the current tier. The basic tier ignores the
	 * index. For other tiers, index 0 is the default entry and yields an empty string, as does any
	 * index past the list; tier index 2 with level index 3 gives "P4", since that list runs P1,
	 * P2, P4, P6, P11, P15.
	 */
	public String getPerformanceLevel() throws Exception 
	{
		String selectedValue = null;
		String selectedServiceTier = getServiceTier ();
		int selectedIndex = cboPerformanceLevel.getSelectedIndex ();


		//The selectedIndex is used instead of getSelectedItem().
		if (selectedServiceTier.equalsIgnoreCase ("basic"))
		{
			selectedValue = "basic";
		}
		else if (selectedServiceTier.equalsIgnoreCase ("standard"))
		{
			//Performance_Level_Default is the first entry in the ComboBox.
			switch (selectedIndex)
			{
				case 1:
				{
					selectedValue = "S0";
				}
				break;
				case 2:
				{
					selectedValue = "S1";
				}
				break;
				case 3:
				{
					selectedValue = "S2";
				}
				break;
				case 4:
				{
					selectedValue = "S3";
				}
				break;
				default:
				{
					selectedValue = "";
				}
			}
		}
		else if (selectedServiceTier.equalsIgnoreCase ("premium"))
		{
			//Performance_Level_Default is the first entry in the ComboBox.
			switch (selectedIndex)
			{
				case 1:
				{
					selectedValue = "P1";
				}
				break;
				case 2:
				{
					selectedValue = "P2";
				}
				break;
				case 3:
				{
					selectedValue = "P4";
				}
				break;
				case 4:
				{
					selectedValue = "P6";
				}
				break;
				case 5:
				{
					selectedValue = "P11";
				}
				break;
				case 6:
				{
					selectedValue = "P15";
				}
				break;
				default:
				{
					selectedValue = "";
				}
			}
		}
		else if (selectedServiceTier.equalsIgnoreCase ("premiumrs"))
		{
			//Performance_Level_Default is the first entry in the ComboBox.
			switch (selectedIndex)
			{
				case 1:
				{
					selectedValue = "PRS1";
				}
				break;
				case 2:
				{
					selectedValue = "PRS2";
				}
				break;
				case 3:
				{
					selectedValue = "PRS4";
				}
				break;
				case 4:
				{
					selectedValue = "PRS6";
				}
				break;
				default:
				{
					selectedValue = "";
				}
			}
		}
		return selectedValue;
	}


	/**
	 * Blank text returns -1 as the marker for no size given; other text is parsed, so "250" gives
	 * 250 and "abc" throws NumberFormatException.
	 */
	public int getMaxSize() throws Exception 
	{
		int maxSize = -1;
		String strMaxSize = txtMaxSize.getText().trim();
		if (strMaxSize == null || strMaxSize.equalsIgnoreCase (""))
		{
			maxSize = -1;//Default or empty
		}
		else
		{
			maxSize = Integer.parseInt(strMaxSize);
		}
		return maxSize;	
	}

	/**
	 * Returns the trimmed pool text, which is empty when nothing was typed.
	 */
	public String getElasticPool() throws Exception 
	{
		return txtElasticPool.getText().trim();	
	}

}
