package adminclient;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/*
  Functionality  : The main frame of the administration client.
**/
public class MainFrame extends JFrame implements WindowListener, 
                                                 ActionListener, 
                                                 TreeSelectionListener, 
                                                 MouseMotionListener, 
                                                 AdminConstants,MouseListener,KeyListener {
  /**
   * The single frame instance, set in main and used by the static code.
   */
  static MainFrame App;
  static boolean initializing = false;
  static Cursor defCur = null;
   public static Process helpProcess;
   public static ResourceBundle rsb_Gui=null;   //For GUI Labels text
    public static ResourceBundle rsb_Messages=null; //For Messages Text
  /**
   * The orientation is read once from the default locale when the class loads; later locale
   * changes do not affect it.
   */
  static final ComponentOrientation ORIENTATION = 
                       ComponentOrientation.getOrientation(
                                                        Locale.getDefault());
  JMenu  ServerMenu = new JMenu();
  JMenu  HelpMenu   = new JMenu();
  DynamicTree MainTree = null; 
  JMenuItem miChangePwd = null;
  JMenuItem miStart = null;
  JMenuItem miStop = null;   
  JMenuItem miRegister = null;
  JMenuItem miUnregister = null;
  JMenuItem miConnect = null;
  JMenuItem miDisconnect = null;
  JMenuItem miManage = null;
  JMenuItem miExit = null;
  JMenuItem miAssociate = null;
  JMenuItem miDisassociate = null;
  JMenuItem miUpgrade = null;
  JMenuItem miCabUpgrade = null;
  JMenuItem miProperties = null;
  JMenuItem miTest = null;
  JMenuItem miDelete = null;
  JMenuItem miUnlock = null;
  JMenuItem miEdit = null;
  JMenuItem miCreate = null;
  JMenuItem miQuery = null;
  JMenuItem miNew = null;
  JMenuItem miDelCat = null;
  JMenuItem miMoveTo = null;
  JMenuItem miSMSEdit = null;
  JMenuItem miAdd = null;
  JMenuItem miRemove = null;
  JMenuItem miChange = null;
  JMenuItem miAbout = null;
  JMenuItem miHelpTopics = null;
  JMenuItem miConfigureHelp = null;
 
  JButton Start = null;
  JButton Stop = null;
  JButton Register = null;
  JButton UnRegister = null;
  JButton Connect = null;
  JButton Disconnect = null;
  JButton Manage = null;

  JComboBox ServiceCombo = null;

  mainJTSPanel mainJTSpanel = null;

  MainSMSPanel mainsmspanel = null;

public void mouseReleased(MouseEvent e) {
  // The popup trigger is checked on release. A row of -1 means the point is not over any tree row,
  // so no popup is shown.
  if (e.isPopupTrigger()) {
      Point point = e.getPoint();
      int selrow = MainTree.getRowForLocation(point.x, point.y);
      if (selrow == -1) return;
      TreePath selPath = MainTree.getPathForRow(selrow);
      invokepopup(selPath,e,point);
    } 
}

public void mouseEntered(MouseEvent e) {}
public void mouseExited(MouseEvent e) {}
public void mousePressed(MouseEvent e) {}
public void mouseClicked(MouseEvent e) {}
public void removeListeners()
{
  	miStart.removeActionListener(this);
  	miStop.removeActionListener(this); 
  	miRegister.removeActionListener(this);
  	miUnregister.removeActionListener(this);
  	miConnect.removeActionListener(this);
  	miDisconnect.removeActionListener(this);
  	miManage.removeActionListener(this);
  	miAbout.removeActionListener(this);
  	miHelpTopics.removeActionListener(this);
    miConfigureHelp.removeActionListener(this);
        miExit.removeActionListener(this);
        miChangePwd.removeActionListener(this);
  	Start.removeActionListener(this);
  	Stop.removeActionListener(this); 
  	UnRegister.removeActionListener(this);
  	Connect.removeActionListener(this);
  	Disconnect.removeActionListener(this);
  	Manage.removeActionListener(this);
  	Register.removeActionListener(this);
	MainTree.removeTreeSelectionListener(this);
	MainTree.removeMouseListener(this);
    Start.removeKeyListener(this);
    Stop.removeKeyListener(this);
    Register.removeKeyListener(this);
    UnRegister.removeKeyListener(this);
    Connect.removeKeyListener(this);
    Disconnect.removeKeyListener(this);
    Manage.removeKeyListener(this);
  	
}
/**
 * Swing keeps duplicate registrations, so calling this twice without removeListeners makes each
 * action fire twice. Both methods must cover the same components.
 */
public void addListeners()
{
  	miStart.addActionListener(this);
  	miStop.addActionListener(this); 
  	miRegister.addActionListener(this);
  	miUnregister.addActionListener(this);
  	miConnect.addActionListener(this);
  	miDisconnect.addActionListener(this);
  	miManage.addActionListener(this);
  	miAbout.addActionListener(this);
  	miHelpTopics.addActionListener(this);
    miConfigureHelp.addActionListener(this);
        miExit.addActionListener(this);
        miChangePwd.addActionListener(this);
  	Start.addActionListener(this);
  	Stop.addActionListener(this); 
  	UnRegister.addActionListener(this);
  	Connect.addActionListener(this);
  	Disconnect.addActionListener(this);
  	Manage.addActionListener(this);
  	Register.addActionListener(this);
	MainTree.addTreeSelectionListener(this);
	MainTree.addMouseListener(this);
    Start.addKeyListener(this);
    Stop.addKeyListener(this);
    Register.addKeyListener(this);
    UnRegister.addKeyListener(this);
    Connect.addKeyListener(this);
    Disconnect.addKeyListener(this);
    Manage.addKeyListener(this);
  	
}
public void addJTSListeners()
{
  	// miStart also receives this frame as a listener from addListeners, so one click reaches both
  	// handlers.
  	miStart.addActionListener(mainJTSpanel);
  	miAssociate.addActionListener(mainJTSpanel);
  	miCreate.addActionListener(mainJTSpanel);
  	miQuery.addActionListener(mainJTSpanel); 
  	miDisassociate.addActionListener(mainJTSpanel);
  	miUpgrade.addActionListener(mainJTSpanel);
  	miCabUpgrade.addActionListener(mainJTSpanel);		
	miProperties.addActionListener(mainJTSpanel);
	miTest.addActionListener(mainJTSpanel);
	miDelete.addActionListener(mainJTSpanel);
	miUnlock.addActionListener(mainJTSpanel);
	miEdit.addActionListener(mainJTSpanel);
	miNew.addActionListener(mainJTSpanel);
	miDelCat.addActionListener(mainJTSpanel);
	miMoveTo.addActionListener(mainJTSpanel);
}

public void removeJTSListeners()
{
  	miStart.removeActionListener(mainJTSpanel);
  	miAssociate.removeActionListener(mainJTSpanel);
  	miCreate.removeActionListener(mainJTSpanel);
  	miQuery.removeActionListener(mainJTSpanel); 
  	miDisassociate.removeActionListener(mainJTSpanel);
  	miUpgrade.removeActionListener(mainJTSpanel);
  	miCabUpgrade.removeActionListener(mainJTSpanel);		
	miProperties.removeActionListener(mainJTSpanel);
	miTest.removeActionListener(mainJTSpanel);
	miDelete.removeActionListener(mainJTSpanel);
	miUnlock.removeActionListener(mainJTSpanel);
	miEdit.removeActionListener(mainJTSpanel);
	miNew.removeActionListener(mainJTSpanel);
	miDelCat.removeActionListener(mainJTSpanel);
	miMoveTo.removeActionListener(mainJTSpanel);
}

	  
public void removeSMSListeners()
{
  	miSMSEdit.removeActionListener(mainsmspanel);
  	miAdd.removeActionListener(mainsmspanel);
  	miRemove.removeActionListener(mainsmspanel);
  	miChange.removeActionListener(mainsmspanel); 
 
}
public void removeAlarmMailerListeners()
{
 
}

public void addThumbnailManagerListeners()
{
 
}

public void addLDAPListeners()
{
 
}

public void removeThumbnailManagerListeners()
{
 
}

public void removeLDAPListeners()
{
 
}
public void addSMSListeners()
{
 	miSMSEdit.addActionListener(mainsmspanel);
  	miAdd.addActionListener(mainsmspanel);
  	miRemove.addActionListener(mainsmspanel);
  	miChange.addActionListener(mainsmspanel);
    
}

public void addAlarmMailerListeners()
{
 
}
public void addListenerListeners()
{
  
}

public void removeListenerListeners()
{
  
}

/**
 * Enter clicks only the first focused button in this order. Only the seven buttons registered in
 * addListeners send key events here.
 */
public void keyPressed(KeyEvent e) {
	if(e.getKeyCode() == KeyEvent.VK_ENTER) {
    if(Start.hasFocus())
      Start.doClick();
    else if(Stop.hasFocus())
     Stop.doClick();
    else if(Register.hasFocus())
      Register.doClick();
    else if(UnRegister.hasFocus())
	      UnRegister.doClick();
    else if(Connect.hasFocus())
	      Connect.doClick();
    else if(Disconnect.hasFocus())
	      Disconnect.doClick();
    else if(Manage.hasFocus())
	      Manage.doClick();
     }
	
    }
    
    public void keyTyped(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}
public void displayHelp() {
    // Look up the browser path and help file name in the ServiceTableModel.
      String BrowserPath = null;
      String HelpFileName = null;
      ServiceTableModel model = ServiceTableModel.getModel();
      BrowserPath = model.getBrowserPath();
      HelpFileName = model.getHelpFileName();
    if(BrowserPath == null) {
      String inputValue = (String)AdminOptionPane.showInputDialog(
                  this,
                  rsb_Messages.getString("Specify_Browser_Path"),
      rsb_Messages.getString("Enter_the_Value"),AdminOptionPane.PLAIN_MESSAGE);
      
      // Cancel returns null, so both cancel and an all-blank entry stop here without touching the
      // model.
      if(inputValue == null || inputValue.trim().equals("")) {
          AdminOptionPane.showMessageDialog(
                                            this,
                                            rsb_Messages.getString("Cannot_Proceed_Without_Browser_Path"),
                                            rsb_Gui.getString("Caption_Error"),
                                            AdminOptionPane.ERROR_MESSAGE);
          return;
      } else {
          try {
              // The value is stored only if the model accepts it; on AdminException the help is
              // not launched.
              model.setBrowserPath(inputValue);
              BrowserPath = inputValue;
          } catch(AdminException e) {
              AdminOptionPane.showMessageDialog(
                                                this,
                                                e.ErrorMsg,
                                                rsb_Gui.getString("Caption_Error"),
                                                AdminOptionPane.ERROR_MESSAGE);
            return;
    }
      }
    }
    // Each value is prompted for only when the model has none, so a configured setup launches
    // directly.
    if(HelpFileName == null) {
      String inputValue = (String)AdminOptionPane.showInputDialog(
                  this,
                  rsb_Messages.getString("Specify_HelpFile_Name"),
                  rsb_Messages.getString("Enter_the_Value"),
                  AdminOptionPane.PLAIN_MESSAGE);
      
      if(inputValue == null || inputValue.trim().equals("")) {
          AdminOptionPane.showMessageDialog(
                                            this,
                                            rsb_Messages.getString("Cannot_Proceed_Without_HelpFile"),
                                            rsb_Gui.getString("Caption_Error"),
                                            AdminOptionPane.ERROR_MESSAGE);
          return;
      } else {
          try {
              model.setHelpFileName(inputValue);
              HelpFileName = inputValue;
          } catch(AdminException e) {
              AdminOptionPane.showMessageDialog(
                                                this,
                                                e.ErrorMsg,
                                                rsb_Gui.getString("Caption_Error"),
                                                AdminOptionPane.ERROR_MESSAGE);
              return;
          }
        }
    }
  try {
    Runtime r = Runtime.getRuntime();
    // Runtime.exec splits this string on whitespace, so every space-separated piece of the browser
    // path or help file name becomes a separate program argument.
    String Command = BrowserPath+" " +HelpFileName;
    // Only the most recently launched help process is kept; each launch replaces the reference.
    helpProcess = r.exec(Command);
      } catch(IOException er) {
            if(AdminOptionPane.showConfirmDialog(
                                             this,
                                             rsb_Messages.getString("Err_Launching_Help")+"\n"+er.getMessage()+"\n"
                                             +rsb_Messages.getString("Reconfigure_BrowserPath_HelpFile"),
                                             rsb_Gui.getString("Caption_Error"),
                                             AdminOptionPane.YES_NO_OPTION,
                                             AdminOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION) {
                  //this routine should return the user after validating 
                   //new entries if both yes and no return from this method.
                   //this is done so as not to open the browser again and again.
                while(this.reconfigureHelpParameters(true));       
            } // End of If .              
      } // End of Catch
    
    }
/**
 * Asks again for both the browser path and the help file name. With attempt true, blank input
 * aborts and returns false, and non-blank values are saved and launched. With attempt false, blank
 * input is accepted, nothing is launched and the result is always false.
 */
public boolean reconfigureHelpParameters(boolean attempt) {
      // Look up the browser path and help file name in the ServiceTableModel.
      String BrowserPath = null;
      String HelpFileName = null;
      ServiceTableModel model = ServiceTableModel.getModel();
      BrowserPath = model.getBrowserPath();
      HelpFileName = model.getHelpFileName();
      String inputValue = (String)AdminOptionPane.showInputDialog(
                  this,
                  rsb_Messages.getString("Specify_Browser_Path"),
      rsb_Messages.getString("Enter_the_Value"),AdminOptionPane.PLAIN_MESSAGE);
      
      // Cancelling or blank input ends the retry loop in displayHelp by returning false.
      if(attempt && (inputValue == null || inputValue.trim().equals(""))) {
          AdminOptionPane.showMessageDialog(
                                            this,
                                            rsb_Messages.getString("Cannot_Proceed_Without_Browser_Path"),
                                            rsb_Gui.getString("Caption_Error"),
                                            AdminOptionPane.ERROR_MESSAGE);
          return false;
      } else {
          // A blank value is never written to the model, even when attempt is false.
          if(inputValue != null && ! inputValue.trim().equals("")) {
            try {
              model.setBrowserPath(inputValue);
              
            } catch(AdminException e) {
              AdminOptionPane.showMessageDialog(
                                                this,
                                                e.ErrorMsg,
                                                rsb_Gui.getString("Caption_Error"),
                                                AdminOptionPane.ERROR_MESSAGE);
              // Returning true after a save failure makes the caller's loop prompt again.
              return true;
            }
          }
            BrowserPath = inputValue;
    }
      String inputValue2 = (String)AdminOptionPane.showInputDialog(
                  this,
                  rsb_Messages.getString("Specify_HelpFile_Name"),
                  rsb_Messages.getString("Enter_the_Value"),
                  AdminOptionPane.PLAIN_MESSAGE);
        
        if(attempt && (inputValue2 == null || inputValue2.trim().equals(""))) {
            AdminOptionPane.showMessageDialog(
                                              this,
                                              rsb_Messages.getString("Cannot_Proceed_Without_HelpFile"),
                                              rsb_Gui.getString("Caption_Error"),
                                              AdminOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            if(inputValue2 != null && ! inputValue2.trim().equals("")) {
              try {
                model.setHelpFileName(inputValue2);
                
              } catch(AdminException e) {
                AdminOptionPane.showMessageDialog(
                                                  this,
                                                  e.ErrorMsg,
                                                  rsb_Gui.getString("Caption_Error"),
                                                  AdminOptionPane.ERROR_MESSAGE);
                return true;
              }
            }
            HelpFileName = inputValue2;
      }
    // Only the retry path launches the browser; a plain reconfiguration just stores the values.
    if(attempt) {
      try {
        Runtime r = Runtime.getRuntime();
        String Command = BrowserPath+" " +HelpFileName;
        helpProcess = r.exec(Command);
      } catch(IOException er) {
              if(AdminOptionPane.showConfirmDialog(
                                             this,
                           rsb_Messages.getString("Err_Launching_Help")+"\n"+er.getMessage()+"\n"+
                           rsb_Messages.getString("Reconfigure_BrowserPath_HelpFile"),
                           rsb_Gui.getString("Caption_Error"),
                           AdminOptionPane.YES_NO_OPTION,
                           AdminOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION)
                  //this routine should return the user after validating 
                  //new entries if both yes and no return from this method.
                  //this is done so as not to open the browser again and again.
                return true;
              else
                return false;
      }
    }
    return false;
}

/**
 * Failures of the Disconnect command are ignored, so callers always continue after this call.
 */
public void invokeDisconnect(ConnProperty conprop) {
  try {
                 conprop.executeCommand("Disconnect","");
  } catch(AdminException e) {
  }
}

/**
 * The response is valid only when it is non-empty and its Status value, after trimming, parses as
 * an int. For example, " 0 " and "-1" pass, while "OK" or an empty Status fail.
 */
public boolean isConnectXMLValid(String outXMLConnect) {
  XMLParser DispMessageParser = new XMLParser(outXMLConnect);
  try {
    if(outXMLConnect == null || outXMLConnect.equals("") ||
       DispMessageParser.getValueOf("Status") == null || DispMessageParser.getValueOf("Status").trim().equals("")) {
      return false;
    } else {
      // The status must be numeric for the response to be valid
      Integer.parseInt(DispMessageParser.getValueOf("Status").trim());
      return true;
    }
  } catch(Exception e) {
    return false;
  }
}

public void displayInvalidService(String serviceType, ConnProperty conprop) {
  setStatusText(rsb_Gui.getString("Application_Not_Valid"),rsb_Gui.getString("Ready"));
  // The connection is dropped before the modal error dialog blocks this thread.
  invokeDisconnect(conprop);
        AdminOptionPane.showMessageDialog(
                                       this,
                                       rsb_Messages.getString("Application_Not_Valid"),
                                       rsb_Gui.getString("Caption_Error"),
                                       AdminOptionPane.ERROR_MESSAGE);
  
  
}


/**
 * The order matters. The frame is shown, the user is validated, the services and connections are
 * loaded, and only then are the menus enabled and the listeners attached.
 */
public static void main(String[] args) {

      App = new MainFrame();//create MainWindow Frame
      App.setVisible(true);//display it

    // check the component orientation object &  apply it
    App.applyComponentOrientation(ORIENTATION);
      
      // Validate User before performing any other operation
      if(!App.ValidateUser()) {
        rsb_Gui = null;
    rsb_Messages = null;
      // A failed validation exits with status 0 before any connection is attempted.
      System.exit(0);
    } 
    // The original cursor is saved so it can be restored after the wait cursor.
    defCur = App.getCursor();
    App.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    //Display Services in the Combo Box 
    App.displayServiceTable();
    // The flag is true only while initializeConnections runs, so code can tell startup from user
    // actions.
    initializing = true; //initialization is in process...
    App.initializeConnections();

	initializing = false;
  
    setStatusText(rsb_Gui.getString("Initialization_Complete"),rsb_Gui.getString("Ready"));
    // The menus and the service combo are enabled only after initialization.
    App.ServerMenu.setEnabled(true);
    App.HelpMenu.setEnabled(true);
    App.ServiceCombo.setEnabled(true);
    App.EnableDisable();
	App.setCursor(defCur);
	//ADD all Event Listeners
	App.addListeners();
}

/**
 * A named action whose actionPerformed does nothing. It is an inner class, so creating one needs a
 * MainFrame instance.
 */
class ActionCommand extends AbstractAction {
 public ActionCommand(String name) {
  super(name);
 }
  
 public void actionPerformed(ActionEvent e) {}
}
}
