/*
 * A modal dialog edits one service's settings on a given host: two check boxes and a scheduled
 * start and end hour. The constructor builds the fixed layout in jbInit, which ends by calling
 * populate. populate finds the service's INI file name, keeps it in IniFileName, and fills the
 * controls from an AdvancedProperties. Save reads that INI text, replaces four values through
 * XMLParser.changeValue and writes the result back. The nested SchedulerPanel turns hour and AM/PM
 * combo choices into four-digit 24-hour strings that AdvancedProperties can read back.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvancedThumbnail extends JDialog implements KeyListener
{
	JCheckBox jCheckBoxInstant	=	new JCheckBox();
	JButton jButtonOk	=	new JButton();
	JButton jButtonCancel	=	new JButton();
	JCheckBox jCheckBoxSch		=	new JCheckBox();
	SchedulerPanel schPanel		=	new SchedulerPanel();
	String IPAddress=null;
    /**
     * Service key passed to every INI lookup and write in this dialog.
     */
    String serviceType=ServiceTableModel.ThumbNailMgrServiceName;
	/**
	 * Stays empty until populate resolves it; the Save handler reads the file named here.
	 */
	String IniFileName = "";
	public AdvancedThumbnail()
	{
		// A null host is passed through to the INI lookups that populate makes.
		this(null, "", false,null);
		setResizable(false);
	}
	public AdvancedThumbnail(Frame frame,String title,boolean modal,String IP)
	{
		super(frame,title,modal);
		setResizable(false);
	    // Must be set before jbInit, because jbInit ends by calling populate, which uses IPAddress
	    // to find the file.
	    IPAddress=IP;
		try
		{
			jbInit();
		}catch(Exception e)
		{
			// Layout errors are only printed, so the dialog can still open half built.
			e.printStackTrace();
		}

	}
	/**
	 * Fills the controls from the stored properties. Every exception is printed and shown, and
	 * Save is disabled, so the controls' default state is never saved over the stored settings.
	 */
	public void populate() throws AdminException {
        AdvancedProperties aprop;
		try{
        	// Kept in the field so the Save handler later reads and writes the same file.
        	IniFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType, IPAddress);
     		aprop = GeneralFunction.getAdvancedProperty(IniFileName, serviceType, IPAddress);

             // Only a case-insensitive "TRUE" checks the box; any other text leaves it unchecked.
             if(aprop.GetIEnabled().equalsIgnoreCase("TRUE"))
				  jCheckBoxInstant.setSelected(true);
			 else jCheckBoxInstant.setSelected(false);
			 if(aprop.GetSchEnabled().equalsIgnoreCase("TRUE") )
				jCheckBoxSch.setSelected(true);
			 else
			  {
				 jCheckBoxSch.setSelected(false);
				 // Disables the panel itself and then each of its four combo boxes, so an
				 // unscheduled setup shows greyed-out times.
				 schPanel.disable();
                 schPanel.setdisabledcomboboxes();
			 }
			 // Stored times are loaded only when scheduling is on; otherwise both combos show the
			 // 1 AM default.
			 if(aprop.GetSchEnabled().equalsIgnoreCase("TRUE"))
             {
	             Vector srt=aprop.GetStartTime();
		         // A null Vector, from a blank or non-whole-hour value, leaves the start combos at
		         // their current selection.
		         if(srt!=null) schPanel.setStartcomboboxes((String)srt.elementAt(0) ,(String)srt.elementAt(1));  
    		     Vector endt=aprop.GetEndTime();
                 if(endt!=null) 	 schPanel.setEndcomboboxes((String)endt.elementAt(0) ,(String)endt.elementAt(1)); 
			 }
			 else schPanel.setdeafultcomboboxes(); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
			jButtonOk.setEnabled(false);
			AdminOptionPane.showMessageDialog((Frame)getOwner(), MainFrame.rsb_Messages.getString("Err_Reading_File") + " (" + e.getMessage() + ")", MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
		}
		
	}
	/**
	 * Uses a null layout with absolute bounds for a fixed 303×282 window. populate is called last,
	 * after every control exists.
	 */
	private void jbInit() throws Exception
	{
		
		this.setResizable(false);
		
          this.setSize(new Dimension(303, 282));
          this.getContentPane().setLayout(null);
		  this.setTitle(MainFrame.rsb_Gui.getString("Advanced"));
		  // Forces the dialog to be modal, whatever the modal argument given to the constructor.
		  this.setModal(true);
		
		  jCheckBoxInstant.setText(MainFrame.rsb_Gui.getString("Instant_Thumbnail_Gen"));
		  jCheckBoxInstant.setBounds(new Rectangle(20, 10, 225, 25));
		  
	      jButtonOk.setText(MainFrame.rsb_Gui.getString("Save"));
          jButtonOk.setBounds(new Rectangle(60, 225, 75, 25));
		  jButtonOk.addActionListener(new ActionListener()
		  {
		  	public void actionPerformed(ActionEvent e)
		  	{
		  		try
				{
					XMLParser parser = new XMLParser();
					// Despite the name, strFileName holds the INI text. Each changeValue call
					// returns that text with one value replaced.
					String strFileName = GeneralFunction.getIniFileData(IniFileName);
					// Times come from the combos even when scheduling is unchecked, so the
					// disabled combos' values are saved too.
					strFileName = parser.changeValue(strFileName,"SCHEDULER","starttime",schPanel.getStartTime());
		strFileName = parser.changeValue(strFileName,"SCHEDULER","endtime",schPanel.getEndTime());
		// The boolean becomes "true" or "false", which populate reads back with a case-insensitive
		// "TRUE" check.
		strFileName = parser.changeValue(strFileName,"Notification Sink","enabled",jCheckBoxInstant.isSelected()+"");
		strFileName = parser.changeValue(strFileName,"SCHEDULER","enabled",jCheckBoxSch.isSelected()+"");

		 GeneralFunction.setInIData(IniFileName,serviceType,IPAddress, strFileName );
		 
		   // The dialog closes only after setInIData returns without an exception.
		   dispose();
				}catch(Exception ee)
				{ System.out.println(ee);
					AdminOptionPane.showMessageDialog((Frame)getOwner(), MainFrame.rsb_Messages.getString("Err_Writing_To_File") + " (" + ee.getMessage() + ")", MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
					// After the error message the dialog closes as well, so the edits shown are
					// dropped.
					dispose();
				}
		  	}
		});

          jButtonCancel.setText(MainFrame.rsb_Gui.getString("Cancel_Button"));
          jButtonCancel.setBounds(new Rectangle(145, 225, 75, 25));
		  jButtonCancel.addActionListener(new ActionListener()
		  {
		  	public void actionPerformed(ActionEvent e)
		  	{
		  		dispose();
		  	}
		  });
	
		// Registered on the dialog and on both buttons so Enter and Escape reach keyPressed while
		// either button has focus.
		this.addKeyListener(this); 
		jButtonOk.addKeyListener(this); 
		jButtonCancel.addKeyListener(this); 

		 jCheckBoxSch.setText(MainFrame.rsb_Gui.getString("Scheduled_Thumbnail_Gen"));
          jCheckBoxSch.setBounds(new Rectangle(20, 40, 260, 20));
		  jCheckBoxSch.addActionListener(new ActionListener()
		  {
		  	public void actionPerformed(ActionEvent e)
		  	{
		  		jCheckBoxSch_actionPerformed(e);
		  	}
		  });


          schPanel.setBounds(new Rectangle(15, 75, 260, 140));
		  
          this.getContentPane().add(jCheckBoxSch, null);
		  this.getContentPane().add(jButtonCancel, null);
          this.getContentPane().add(jButtonOk, null);
          this.getContentPane().add(jCheckBoxInstant, null);
          this.getContentPane().add(schPanel, null);
		  
		  // Runs after the controls are added, so the check boxes and combos it sets already
		  // exist.
		  populate();
			  
	}

	/**
	 * Holds fixed choices: hours "1" to "12" and "AM" or "PM". Its setters take those same
	 * strings, and its getters turn a selection into a 24-hour string.
	 */
	public class SchedulerPanel extends JPanel
	{
		JComboBox jComboStart	 =	new JComboBox(new Object[]{"1","2","3","4","5","6","7","8","9","10","11","12"});
	   	JLabel jLabelStart		 =	new JLabel();
		JComboBox jComboStartAMPM=	new JComboBox(new Object[]{"AM","PM"});
		JComboBox jComboEnd		=	new JComboBox(new Object[]{"1","2","3","4","5","6","7","8","9","10","11","12"});
        JComboBox jComboEndAMPM =	new JComboBox(new Object[]{"AM","PM"});
		JLabel jLabelEnd		=	new JLabel();
		
		public SchedulerPanel()
		{
			try
			{
				jbInit();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		private void jbInit() throws Exception 
		{
			this.setLayout(null);
			
			this.setBorder(BorderFactory.createTitledBorder(MainFrame.rsb_Gui.getString("Scheduler_Configuration")));

			jComboStart.setBounds(new Rectangle(150, 39, 45, 25));
			jLabelStart.setText(MainFrame.rsb_Gui.getString("Start_Schedule"));
			jLabelStart.setBounds(new Rectangle(10, 41, 120, 25));
			jLabelEnd.setText(MainFrame.rsb_Gui.getString("End_Schedule"));
			jLabelEnd.setBounds(new Rectangle(10, 64, 120, 50));

			jComboStartAMPM.setBounds(new Rectangle(200, 39, 50, 25));
			jComboEnd.setBounds(new Rectangle(150, 74, 45, 25));
			jComboEndAMPM.setBounds(new Rectangle(200, 74, 50, 25));

			this.add(jLabelEnd, null);
			this.add(jComboEndAMPM, null);
			this.add(jComboEnd, null);
            this.add(jComboStartAMPM, null);
            this.add(jLabelStart, null);
            this.add(jComboStart, null);
		}
		/**
		 * setSelectedItem on these non-editable combos keeps the old selection if the given text
		 * is not in the list.
		 */
		void setStartcomboboxes(String starttime,String ampm)
		{
			jComboStart.setSelectedItem(starttime);
		    jComboStartAMPM.setSelectedItem(ampm);
		}
		void setEndcomboboxes(String starttime,String ampm)
		{
			jComboEnd.setSelectedItem(starttime);
		    jComboEndAMPM.setSelectedItem(ampm);
		}
		/**
		 * Puts both start and end at 1 AM, which Save would write as "0100".
		 */
		void setdeafultcomboboxes()
		{
			jComboStart.setSelectedItem("1");
		    jComboStartAMPM.setSelectedItem("AM");
		    jComboEnd.setSelectedItem("1");
		    jComboEndAMPM.setSelectedItem("AM");
		}
		/**
		 * schPanel is the enclosing dialog's field, the same panel when this method is called
		 * through it. revalidate and repaint refresh the greyed-out look.
		 */
		void setdisabledcomboboxes()
		{
			jComboStart.setEnabled(false);
		    jComboStartAMPM.setEnabled(false);
		   	jComboEnd.setEnabled(false);
		    jComboEndAMPM.setEnabled(false);
			schPanel.revalidate(); schPanel.repaint();
		}	
		void setenabledcomboboxes()
		{
			jComboStart.setEnabled(true);
		    jComboStartAMPM.setEnabled(true);
		   	jComboEnd.setEnabled(true);
		    jComboEndAMPM.setEnabled(true);
			schPanel.revalidate(); schPanel.repaint();
		}	

		/**
		 * Turns the start hour and AM/PM into a 24-hour string. For example, 12 AM gives "0000",
		 * 12 PM gives "1200" and 3 PM gives "1500". AdvancedProperties.GetStartTime parses "1500"
		 * back to ["3","PM"].
		 */
		String getStartTime()
		{
			String stime=jComboStart.getSelectedItem().toString();
			String sAMPM=jComboStartAMPM.getSelectedItem().toString();

			if(sAMPM.equalsIgnoreCase("AM"))
			{
				switch(Integer.parseInt(stime))
				{
				case 1: return "0100" ;
				case 2: return "0200" ;
				case 3: return "0300" ;
				case 4: return "0400" ;
				case 5: return "0500" ;
				case 6: return "0600" ;
				case 7: return "0700" ;
				case 8: return "0800" ;
				case 9: return "0900" ;
				case 10: return "1000" ;
				case 11: return "1100" ;
				case 12: return "0000" ;
				// Returns null only for an hour outside 1–12, which the fixed item list does not
				// offer.
				default: return null;
				}
			}
			else
			{
				switch(Integer.parseInt(stime))
				{
				case 1: return "1300" ;
				case 2: return "1400" ;
				case 3: return "1500" ;
				case 4: return "1600" ;
				case 5: return "1700" ;
				case 6: return "1800" ;
				case 7: return "1900" ;
				case 8: return "2000" ;
				case 9: return "2100" ;
				case 10: return "2200" ;
				case 11: return "2300" ;
				case 12: return "1200" ;
				default: return null;
				}
			}
		}
		
		/**
		 * Same conversion as getStartTime applied to the end combos; for example 11 PM gives
		 * "2300".
		 */
		String getEndTime()
		{
			String etime=jComboEnd.getSelectedItem().toString();
			String eAMPM=jComboEndAMPM.getSelectedItem().toString();
			if(eAMPM.equalsIgnoreCase("AM"))
			{
				switch(Integer.parseInt(etime))
				{
				case 1: return "0100" ;
				case 2: return "0200" ;
				case 3: return "0300" ;
				case 4: return "0400" ;
				case 5: return "0500" ;
				case 6: return "0600" ;
				case 7: return "0700" ;
				case 8: return "0800" ;
				case 9: return "0900" ;
				case 10: return "1000" ;
				case 11: return "1100" ;
				case 12: return "0000" ;
				default: return null;
				}
			}
			else
			{
				switch(Integer.parseInt(etime))
				{
				case 1: return "1300" ;
				case 2: return "1400" ;
				case 3: return "1500" ;
				case 4: return "1600" ;
				case 5: return "1700" ;
				case 6: return "1800" ;
				case 7: return "1900" ;
				case 8: return "2000" ;
				case 9: return "2100" ;
				case 10: return "2200" ;
				case 11: return "2300" ;
				case 12: return "1200" ;
				default: return null;
				}
			}
		}				
	}
	/**
	 * Keeps the panel and its combos matching the check box: unchecked disables them and checked
	 * enables them.
	 */
	void jCheckBoxSch_actionPerformed(ActionEvent e)
	{
		if(!jCheckBoxSch.isSelected())
		{
			schPanel.disable();
            schPanel.setdisabledcomboboxes();
		}
		else
		{
			schPanel.enable(); 
			schPanel.setenabledcomboboxes();
		}
	}
	
	/**
	 * Enter clicks only the focused button, and only if it is enabled, so a Save button disabled
	 * after a failed populate stays inactive. Escape closes the dialog without saving.
	 */
	public void keyPressed(KeyEvent e)
		{
			if(e.getKeyCode()== KeyEvent.VK_ENTER)
			{
				if(jButtonOk.hasFocus() && jButtonOk.isEnabled())
					jButtonOk.doClick();
				else if(jButtonCancel.hasFocus() && jButtonCancel.isEnabled())
					jButtonCancel.doClick();
			}
			else if(e.getKeyCode()== KeyEvent.VK_ESCAPE)
			{
				dispose();
			}
		}
		/**
		 * Empty because only keyPressed is needed, but KeyListener requires all three methods.
		 */
		public void keyTyped(KeyEvent e)
		{}
		public void keyReleased(KeyEvent e)
		{}

}
