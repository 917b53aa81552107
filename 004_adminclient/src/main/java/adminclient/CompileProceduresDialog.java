/*
 * Lets a user choose stored procedures for a cabinet and asks the server to compile them.
 * populateLists fills a shared Hashtable from two server commands, keyed by upper-case procedure
 * name, and each entry's ListInfo.Dest value (0, 1 or 2) decides whether the name shows in the
 * missed, compiled or to-compile list; initializeProcedureCallsList rebuilds one list from those
 * values. The arrow buttons, double clicks and the selection handler move names between lists by
 * rewriting Dest, and removing copies Src back into Dest. OK starts a background thread that turns
 * the changed entries into an index string, sends the Compile command and reloads the lists; while
 * it runs, listeners are detached and close requests are ignored.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own listener for buttons, list selection and keys, so each handler method dispatches
 * on the event source.
 */
public class CompileProceduresDialog extends JDialog implements ActionListener,ListSelectionListener, KeyListener,WindowListener
{
  /**
   * Owning panel; its mainframe owns the dialog, and the listeners of both are detached while
   * compilation runs.
   */
  mainJTSPanel  parent;
  /**
   * Connection used for the GetGlobalProcedureList, GetExistingProcedureList and Compile commands.
   */
  ConnProperty  conprop;
  JButton  btAdd;
  JButton  btAddAll;
  JButton  btRemove;
  JButton  btRemoveAll;
  JButton  btCancel;
  JButton  btOK;

  JList CompiledCallsList;
  JList DestCallsList;
  /**
   * Created here so actionAdd, scroll and the rebuild methods can use it even when systemUser is
   * false and the constructor neither replaces nor displays it; entries with Dest 0 are still
   * written into it.
   */
  JList MissedCallsList = new JList();
  /**
   * The missed-calls list is shown and given a selection listener only when this is true.
   */
  boolean   systemUser = false;
  /**
   * Maps each upper-case procedure name to its ListInfo; the three lists are views of this table,
   * and the to-compile list's renderer is handed the same table.
   */
  Hashtable hashtable;
  JLabel  status = new JLabel();
  JScrollPane  CompiledCallsListPane;
  JScrollPane  DestCallsListPane;
  JScrollPane  MissedCallsListPane;

  String    cabName;
  /**
   * True while the compile thread runs; processWindowEvent reads it to ignore close requests.
   */
  boolean   threadStarted = false;

  MouseListener mouseListener;
  String    DataBaseType;
  String    CabinetType;
	/**
	 * For each Oracle package spec file skipped in populateLists, holds the index given to the
	 * script after it; getProcedureList uses it to send the spec's index just before that entry's.
	 */
	Vector OraPkgSpecIndex = new Vector();
	/**
	 * Milliseconds since midnight when the current type-ahead string began, or -1 when no string
	 * is being built.
	 */
	long timeAtStrSearchStart = -1;
	String searchStr = new String();
  /**
   * Size of the list last searched; Search sets it and fineSearch reads it as the bound of its
   * forward scan.
   */
  int length = 0;
	
	
  public CompileProceduresDialog(mainJTSPanel parentTmp, ConnProperty conpropTmp, String cabinetname, boolean systemUserTmp, String title,String DataBaseTypeTmp,String CabinetTypeTmp) throws AdminException
  {
    // Modal dialog owned by the main frame, so showing it blocks the caller until it is hidden.
    super(parentTmp.mainframe,title, true);

    parent        = parentTmp;
    conprop       = conpropTmp;
    systemUser    = systemUserTmp;
    cabName       = cabinetname;
    DataBaseType  = DataBaseTypeTmp;
    CabinetType   = CabinetTypeTmp;

    JPanel jpane = (JPanel) getContentPane();
    jpane.setLayout(new BorderLayout());

    JPanel bottomPanel = new JPanel();
    bottomPanel.setLayout(new BorderLayout());

    JPanel btnpanel = new JPanel();

    // OK and Cancel get the key listener so Enter and Escape work while either button has focus.
    btOK = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
		btOK.addKeyListener(this);
    btCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
		btCancel.addKeyListener(this);

    btOK.setPreferredSize(new Dimension(80,25));
    btOK.setMargin(new Insets(2,2,2,2));
    btCancel.setPreferredSize(new Dimension(80,25));
    btCancel.setMargin(new Insets(2,2,2,2));

    btnpanel.add(btOK);
    btnpanel.add(btCancel);

    JPanel mainPanel = new JPanel();
    GridBagLayout gbLayout = new GridBagLayout();
    mainPanel.setLayout(gbLayout);

    JPanel optionPanel = new JPanel();
    optionPanel.setLayout(new GridLayout(8,1,0,10));
    optionPanel.setPreferredSize(new Dimension(60,100));

    // For right-to-left orientation the arrow glyphs are swapped so they still point from the
    // source lists toward the to-compile list.
    if(MainFrame.ORIENTATION.isLeftToRight())
    {
      btAdd = new JButton(">");
      btAddAll = new JButton(">>");
      btRemove = new JButton("<");
      btRemoveAll = new JButton("<<");
    }
    else
    {
      btAdd = new JButton("<");
      btAddAll = new JButton("<<");
      btRemove = new JButton(">");
      btRemoveAll = new JButton(">>");
    }

    // Every arrow and OK start disabled; valueChanged and the move methods enable them once
    // something is selected or queued.
    btAdd.setEnabled(false);
    btRemove.setEnabled(false);
    btRemoveAll.setEnabled(false);
    btAddAll.setEnabled(false);
    btOK.setEnabled(false);

    hashtable = new Hashtable();

    // Blank labels pad the eight-row grid so the four arrow buttons sit in its middle.
    optionPanel.add(new JLabel());
    optionPanel.add(new JLabel());
    optionPanel.add(btAdd);
    optionPanel.add(btAddAll);
    optionPanel.add(btRemove);
    optionPanel.add(btRemoveAll);

    optionPanel.add(new JLabel());
    optionPanel.add(new JLabel());

    JPanel CompiledCallsPanel = new JPanel();
    JPanel destPanel = new JPanel();

    CompiledCallsPanel.setLayout(new BorderLayout());
    destPanel.setLayout(new BorderLayout());

    CompiledCallsPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Compiled_Calls")));
    destPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Calls_To_Compile")));

    CompiledCallsList = new JList();
    DestCallsList = new JList();

    CompiledCallsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    DestCallsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    DestCallsList.setCellRenderer(new DestListCellRenderer(hashtable));

    // Double clicks on any list go through processMouseClick; single clicks only change the
    // selection.
    mouseListener = new MouseAdapter()
    {
      public void mouseClicked (MouseEvent e)
      {
        if (e.getClickCount() == 2)
          processMouseClick((JList) e.getSource(), e.getPoint());
      }
    };

    CompiledCallsListPane = new JScrollPane(CompiledCallsList);
    CompiledCallsPanel.add("Center",CompiledCallsListPane);
    CompiledCallsListPane.setPreferredSize(new Dimension(100,100));

    DestCallsListPane = new JScrollPane(DestCallsList);
    destPanel.add("Center",DestCallsListPane);
    DestCallsListPane.setPreferredSize(new Dimension(100,100));


    GridBagConstraints constraint = new GridBagConstraints();

    // Columns on the grid: with the missed panel, the panels take columns 0-5 and 6-11, the arrow
    // strip takes 12 and the to-compile panel takes 13-18; without it, everything shifts left by
    // six.
    if(systemUser)
    {
      JPanel MissedCallsPanel = new JPanel();
      MissedCallsPanel.setLayout(new BorderLayout());
      MissedCallsPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Missed_Calls")));
      MissedCallsList = new JList();
      MissedCallsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      MissedCallsListPane = new JScrollPane(MissedCallsList);
      MissedCallsPanel.add("Center",MissedCallsListPane);
      MissedCallsPanel.setPreferredSize(new Dimension(100,100));

      constraint.gridx = 0 ;constraint.gridy = 0 ;constraint.weightx = 1.0 ;constraint.weighty = 1.0 ;
      constraint.gridwidth = 6 ;constraint.gridheight =1;constraint.insets = new Insets(0, 0, 0, 0) ;
      constraint.fill = GridBagConstraints.BOTH  ;
      gbLayout.setConstraints(MissedCallsPanel,constraint);

      mainPanel.add(MissedCallsPanel);
    }

    if(systemUser)
      constraint.gridx = 6;
    else
      constraint.gridx = 0;
    constraint.gridy = 0 ;constraint.weightx = 1.0 ;constraint.weighty = 1.0 ;
    constraint.gridwidth = 6 ;constraint.gridheight =1;constraint.insets = new Insets(0, 0, 0, 0) ;
    constraint.fill = GridBagConstraints.BOTH  ;
    gbLayout.setConstraints(CompiledCallsPanel,constraint);

    mainPanel.add(CompiledCallsPanel);

    if(systemUser)
      constraint.gridx = 12 ;
    else
      constraint.gridx = 6 ;
    // The arrow strip gets no extra width when the dialog grows and keeps a 5-pixel inset; gridy,
    // weighty and fill carry over from the previous panel's settings.
    constraint.weightx = 0.0 ;
    constraint.gridwidth = 1 ;constraint.insets = new Insets(5, 5, 5, 5) ;
    gbLayout.setConstraints(optionPanel,constraint);

    mainPanel.add(optionPanel);
    if(systemUser)
      constraint.gridx = 13 ;
    else
      constraint.gridx = 7 ;
    constraint.gridy = 0 ;constraint.weightx = 1.0 ;constraint.weighty = 1.0 ;
    constraint.gridwidth = 6 ;constraint.gridheight =1;constraint.insets = new Insets(0, 0, 0, 0) ;
    constraint.fill = GridBagConstraints.BOTH  ;
    gbLayout.setConstraints(destPanel,constraint);

    mainPanel.add(destPanel);

    JPanel statusPanel = new JPanel(new BorderLayout());
    statusPanel.setPreferredSize(new Dimension(getSize().width, 40));
    statusPanel.add("West", status);
    statusPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Status_Outline")));

    bottomPanel.add("South",btnpanel);
    bottomPanel.add("North",statusPanel);

    jpane.add("South", bottomPanel);
    jpane.add("Center",mainPanel);

    setSize(700,500);

    // Lists are filled before any listener is attached, so loading the data triggers no selection
    // handling; populateLists throws AdminException on a server failure, which aborts
    // construction.
    populateLists();
    // Builds the missed (0), compiled (1) and to-compile (2) lists from each entry's Dest.
    initializeProcedureCallsList(0);
    initializeProcedureCallsList(1);
    initializeProcedureCallsList(2);

    addListeners();

    // Only system users get the missed list's selection listener.
    if(systemUser)
      addListenerForMissedCallsList();

    jpane.revalidate();
    jpane.repaint();
  }

  /**
   * Dispatches by source button; Cancel only hides the dialog and sends nothing that was queued.
   */
  public void actionPerformed(ActionEvent evt)
  {
    Object src = evt.getSource();

    if(src == btAdd)
      actionAdd();
    else if(src == btAddAll)
      actionAddAll();
    else if(src == btRemove)
      actionRemove();
    else if(src == btRemoveAll)
      actionRemoveAll();
    else if(src == btCancel)
      setVisible(false);
    else if(src == btOK)
      okActionPerformed();
  }

  /**
   * Moves the selection of whichever source list has one, checking the compiled list first;
   * valueChanged clears the other lists' selections, so normally only one qualifies. Nothing
   * happens when neither list has a selection.
   */
  public void actionAdd()
  {
    if(!CompiledCallsList.isSelectionEmpty())
      moveElements(CompiledCallsList, DestCallsList);
    else if(!MissedCallsList.isSelectionEmpty())
      moveElements(MissedCallsList, DestCallsList);
  }

  /**
   * Moves the whole source list that currently has a selection, so a selection is needed even
   * though every item moves.
   */
  public void actionAddAll()
  {
    if(!CompiledCallsList.isSelectionEmpty())
      moveAll(CompiledCallsList, DestCallsList);
    else if(!MissedCallsList.isSelectionEmpty())
      moveAll(MissedCallsList, DestCallsList);
  }

  /**
   * Removal does not depend on which list an entry came from: removeElements sends each entry back
   * by its Src value.
   */
  public void actionRemove()
  {
    removeElements();
  }

  public void actionRemoveAll()
  {
    removeAll();
  }

  /**
   * Sorts in place by selection sort using String.compareTo, so the order is case-sensitive, and
   * returns the same array. Each pass finds the smallest remaining value and swaps it into place:
   * C,A,B becomes A,C,B after the first pass and A,B,C after the second. Elements must not be
   * null.
   */
  public String[] sortListData(String[] destData)
  {
    int newSize2 = destData.length;
    String tmpVal = null;
    String minVal = null;
    int newMinValIndex = -1;
    String intChangeStr = null;
    boolean interchange = false;
    for(int ii=0; ii<newSize2; ii++)
    {
      // intChangeStr keeps the value being displaced so it can be written into the minimum's old
      // slot.
      minVal = destData[ii]; intChangeStr = minVal; newMinValIndex = ii; interchange = false;
      for(int jj=ii+1; jj<newSize2; jj++)
      {
        tmpVal = destData[jj];
        if(minVal.compareTo(tmpVal) > 0)
        {
          interchange = true;
          minVal = tmpVal;
          newMinValIndex = jj;
        }
      }
      if(interchange)
      {
        destData[ii] = minVal;
        destData[newMinValIndex] = intChangeStr;
      }
    }
    return destData;
  }

  /**
   * Builds the new destination from its old rows plus the selected values, sets each moved entry's
   * Dest to 2, sorts it, and then rebuilds the source without the selected rows. Each moved value,
   * once trimmed, must be a key of hashtable, or the lookup returns null.
   */
  public void moveElements(JList Src, JList Dest)
  {
    Object[] moveData = Src.getSelectedValues();
    // An empty selection gives a zero-length array, so nothing moves, but both lists are still
    // rebuilt and the buttons reset.
    if(moveData == null) return;
      int moveSize = moveData.length;

    ListModel destModel = Dest.getModel();
      // The array is sized for both parts; destSize is then reused as the count of existing rows
      // to copy.
      int destSize = destModel.getSize() + moveSize;
    String[] destData = new String[destSize];
      destSize = destModel.getSize();
    int i=0, j=0;
    for(i=0; i<destSize; i++)
      destData[i] = (String)destModel.getElementAt(i);

    j=i;
    String DataTmp = null;
    ListInfo ListInfoTmp = null;
    for (i=0; i<moveSize; i++)
    {
      DataTmp = ((String)moveData[i]).trim();

      ListInfoTmp = (ListInfo)hashtable.get(DataTmp);
      ListInfoTmp.Dest = 2;
      destData[j] = DataTmp;
      j++;
    }
    destData = sortListData(destData);
    Dest.setListData(destData);

    ListModel srcModel = Src.getModel();
      int srcSize = srcModel.getSize();
    // getSelectedIndices is ascending, so one pointer j can skip the selected rows in a single
    // pass; for example, with five rows and rows 1 and 3 selected, rows 0, 2 and 4 are kept.
    int[] selIndexArray = Src.getSelectedIndices();
      int selCount = selIndexArray.length;
      int newSrcSize = srcSize - selCount;
    String[] srcData = new String[newSrcSize];
    j = 0;
    int insertIndex = 0;
    for(i=0; i<srcSize; i++)
    {
      if(j < selCount && i == selIndexArray[j])
        j++;
      else
      {
        DataTmp = ((String)srcModel.getElementAt(i)).trim();
        srcData[insertIndex] = DataTmp;
        insertIndex++;
      }
    }
    Src.setListData(srcData);
    Src.clearSelection();
    Dest.clearSelection();
    Src.repaint();
    Dest.repaint();

    // Selections were just cleared, so all arrows are disabled; OK is usable only while something
    // is queued to compile.
    btAdd.setEnabled(false);
    btAddAll.setEnabled(false);
    btRemove.setEnabled(false);
    btRemoveAll.setEnabled(false);
    if (DestCallsList.getModel().getSize() > 0)
      btOK.setEnabled(true);
    else
      btOK.setEnabled(false);

    Src.revalidate();
    Dest.revalidate();
    Src.repaint();
    Dest.repaint();
  }

  /**
   * Sends each selected to-compile entry back to its original list by copying Src into Dest, then
   * rebuilds all three lists from the table instead of editing the list models directly.
   */
  public void removeElements()
  {
    Object[] moveData = DestCallsList.getSelectedValues();
    if (moveData == null) return;
    ListInfo listinfo       = null;
    String   procName       = null;

    for (int i=0; i<moveData.length; i++)
    {
      procName    = (String) moveData[i];
      listinfo    = (ListInfo) hashtable.get(procName);
      listinfo.Dest = listinfo.Src;
    }
    initializeProcedureCallsList( 0);
    initializeProcedureCallsList( 1);
    initializeProcedureCallsList( 2);
    DestCallsList.clearSelection();

    btAdd.setEnabled(false);
    btAddAll.setEnabled(false);
    btRemove.setEnabled(false);
    btRemoveAll.setEnabled(false);
    if (DestCallsList.getModel().getSize() > 0)
      btOK.setEnabled(true);
    else
      btOK.setEnabled(false);

    CompiledCallsList.revalidate();
    CompiledCallsList.repaint();
    DestCallsList.revalidate();
    DestCallsList.repaint();
    MissedCallsList.revalidate();
    MissedCallsList.repaint();
  }

  /**
   * Counts the entries whose Dest equals ListIndex; initializeProcedureCallsList uses the count to
   * size its array exactly.
   */
  public int getNoOfElementsInListIndex(int ListIndex)
  {
    int Count = 0;
    Enumeration e           = hashtable.elements();
    ListInfo ListInfoTmp    = null;
    int NoOfProcedures      = hashtable.size();

    while (e.hasMoreElements())
    {
      ListInfoTmp  = (ListInfo) e.nextElement();
      if (ListInfoTmp.Dest == ListIndex)
        Count++;
    }
    return Count;
  }

  /**
   * Rebuilds list 0 (missed), 1 (compiled) or 2 (to-compile) from every table entry whose Dest
   * matches, sorted; any other index builds an array but updates no list.
   */
  public void initializeProcedureCallsList( int ListIndex)
  {
    int newSize     = getNoOfElementsInListIndex(ListIndex);
    // The fill loop below must find exactly newSize matches, so the table must not change between
    // the counting pass and this one.
    String[] newData = new String[newSize];
    Enumeration e     = hashtable.keys();
    ListInfo ListInfoTmp   = null;
    String ProcName  = null;
    int i             = 0;

    while (e.hasMoreElements())
    {
      ProcName  = ((String)e.nextElement()).trim();
      ListInfoTmp   = (ListInfo) hashtable.get(ProcName);
      if (ListInfoTmp.Dest == ListIndex)
      {
        newData[i] = ProcName;
        i++;
      }
    }
    newData = sortListData(newData);
    if(ListIndex == 0)
    {
      MissedCallsList.setListData(newData);
      MissedCallsList.repaint();
    }
    else if(ListIndex == 1)
    {
      CompiledCallsList.setListData(newData);
      CompiledCallsList.repaint();
    }
    else if(ListIndex == 2)
    {
      DestCallsList.setListData(newData);
      DestCallsList.repaint();
    }
  }

  /**
   * Appends every row of the source list to the destination and sets each entry's Dest to 2,
   * re-marking the existing destination rows as well; it then empties the source and sorts the
   * destination.
   */
  public void moveAll(JList SrcList, JList DestList)
  {
    ListModel srcModel = SrcList.getModel();
    ListModel destModel = DestList.getModel();
    int srcSize = srcModel.getSize();
    int oldDestSize = destModel.getSize();
    int newDestSize = srcSize + oldDestSize;

    String[] destData = new String[newDestSize];
    int i = 0;
    String ProcName = null;
    ListInfo ListInfoTmp = null;

    for(i=0; i<oldDestSize; i++)
    {
      ProcName = ((String)destModel.getElementAt(i)).trim();
      destData[i] = ProcName;
      ListInfoTmp = (ListInfo) hashtable.get(ProcName);
      ListInfoTmp.Dest = 2;
    }
    for(int j=0; j<srcSize; j++)
    {
      ProcName = ((String)srcModel.getElementAt(j)).trim();
      destData[i] = ProcName;
      ListInfoTmp = (ListInfo) hashtable.get(ProcName);
      ListInfoTmp.Dest = 2;
      i++;
    }
    // Clear Source List & Set Destination List
    String[] srcData = new String[0];
    SrcList.setListData(srcData);
    destData = sortListData(destData);
    DestList.setListData(destData);

    SrcList.clearSelection();
    DestList.clearSelection();
    SrcList.repaint();
    DestList.repaint();

    btAdd.setEnabled(false);
    btAddAll.setEnabled(false);
    btRemove.setEnabled(false);
    btRemoveAll.setEnabled(false);
    if (DestCallsList.getModel().getSize() > 0)
      btOK.setEnabled(true);
    else
      btOK.setEnabled(false);

    SrcList.revalidate();
    SrcList.repaint();
    DestList.revalidate();
    DestList.repaint();
  }

  /**
   * Resets every entry in the table, not only the selected ones, so all queued procedures return
   * to their original lists; OK stays enabled only if some entry's Src is itself 2.
   */
  public void removeAll()
  {
    Enumeration e     = hashtable.elements();
    ListInfo listinfo   = null;

    while (e.hasMoreElements())
    {
      listinfo   = (ListInfo) e.nextElement();
      listinfo.Dest = listinfo.Src;
    }
    initializeProcedureCallsList(0);
    initializeProcedureCallsList(1);
    initializeProcedureCallsList(2);
    DestCallsList.clearSelection();

    btAdd.setEnabled(false);
    btAddAll.setEnabled(false);
    btRemove.setEnabled(false);
    btRemoveAll.setEnabled(false);
    if (DestCallsList.getModel().getSize() > 0)
      btOK.setEnabled(true);
    else
      btOK.setEnabled(false);

    CompiledCallsList.revalidate();
    CompiledCallsList.repaint();
    DestCallsList.revalidate();
    DestCallsList.repaint();
    MissedCallsList.revalidate();
    MissedCallsList.repaint();
  }

  /**
   * Keeps a selection in one list at a time and enables the arrows that apply to it: the add
   * buttons for the missed or compiled list, the remove buttons for the to-compile list. The other
   * lists are cleared first because doing so can run this handler for them and disable everything;
   * the enabling calls after that set the final state.
   */
  public void valueChanged(ListSelectionEvent evt)
  {
    Object src  = evt.getSource();

    if(src == MissedCallsList)
    {
      int[] selArray = MissedCallsList.getSelectedIndices();
      if(selArray.length > 0)
      {
        CompiledCallsList.clearSelection();
        DestCallsList.clearSelection();
        btAdd.setEnabled(true);
        btAddAll.setEnabled(true);
        btRemove.setEnabled(false);
        btRemoveAll.setEnabled(false);
      }
      else
      {
        btAdd.setEnabled(false);
        btAddAll.setEnabled(false);
        btRemove.setEnabled(false);
        btRemoveAll.setEnabled(false);
      }
    }
    else if(src == CompiledCallsList)
    {
      int[] selArray = CompiledCallsList.getSelectedIndices();
      if(selArray.length > 0)
      {
        MissedCallsList.clearSelection();
        DestCallsList.clearSelection();
        btAdd.setEnabled(true);
        btAddAll.setEnabled(true);
        btRemove.setEnabled(false);
        btRemoveAll.setEnabled(false);
      }
      else
      {
        btAdd.setEnabled(false);
        btAddAll.setEnabled(false);
        btRemove.setEnabled(false);
        btRemoveAll.setEnabled(false);
      }
    }
    else if(src == DestCallsList)
    {
      int[] selArray = DestCallsList.getSelectedIndices();
      if(selArray.length > 0)
      {
        MissedCallsList.clearSelection();
        CompiledCallsList.clearSelection();
        btRemove.setEnabled(true);
        btRemoveAll.setEnabled(true);
        btAdd.setEnabled(false);
        btAddAll.setEnabled(false);
      }
      else
      {
        btRemove.setEnabled(false);
        btRemoveAll.setEnabled(false);
        btAdd.setEnabled(false);
        btAddAll.setEnabled(false);
      }
    }
  }

  /**
   * The first click of a double click has already selected the row, so the normal add or remove
   * action moves it; the point is not used.
   */
  public void processMouseClick(JList list, Point location)
  {
    if(list == CompiledCallsList || list == MissedCallsList)
      actionAdd();
    else if(list == DestCallsList)
      actionRemove();
  }

  /**
   * Makes two server calls in order: GetGlobalProcedureList creates a ListInfo for each available
   * script, then GetExistingProcedureList marks the scripts already in the cabinet as compiled by
   * setting Src and Dest to 1. A thrown AdminException or a non-zero Status is logged and shown in
   * the status bar, the cursor is restored, and the exception is thrown to the caller.
   */
  public void populateLists() throws AdminException
  {

    MainFrame.changeMouseCursorToWait();

    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetch_Global_ProcedureList") + " " + cabName,MainFrame.rsb_Gui.getString("Please_Wait"));
    StringBuffer XMLInputData = new StringBuffer();
    XMLGenerator generator    = new XMLGenerator();
    XMLInputData.append(generator.writeValueOf("CabinetName",cabName));
    XMLInputData.append(generator.writeValueOf("DataBaseType",DataBaseType));
    XMLInputData.append(generator.writeValueOf("CabinetType",CabinetType));

    String outXML = null;
    try
    {       
      outXML = conprop.executeCommand("GetGlobalProcedureList",XMLInputData.toString());
    }
    catch(AdminException e)
    {
      ServiceTableModel.insertIntoLog(e.ErrorCode,"CompileProceduresDialog/populateLists(GetGlobalProcedureList)",e.ErrorMsg,XMLInputData.toString(),outXML,null);
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Global_ProcedureList") + " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
      MainFrame.changeMouseCursorToDef();
      e.printStackTrace();
      throw e;
    }

    XMLParser outXMLStatusParser = new XMLParser(outXML);

    // Status must parse as an integer; 0 means success and any other value takes the error branch.
    if(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()) == 0) 
    {
      String GlobalProcedureList = outXMLStatusParser.getValueOf("Procedures");
      XMLParser GlobalProcedureListParser = new XMLParser(GlobalProcedureList);
      ListInfo listInfo = null;
      if(CabinetType.equalsIgnoreCase("B") || CabinetType.equalsIgnoreCase("R") || CabinetType.equalsIgnoreCase("7"))
      {
        String DocDbProcedureList = GlobalProcedureListParser.getValueOf("DocDB").trim();
        XMLParser DocDbProcedureListParser = new XMLParser(DocDbProcedureList);
        int NoOfProcedures = DocDbProcedureListParser.getNoOfFields("Name");
        String ProcedureName = DocDbProcedureListParser.getFirstValueOf("Name").trim();
        // DocDB indices start at 4 and grow by one for each kept script; skipped scripts take no
        // index, so the third kept script gets 6.
        int index = 4;
        for (int i=0; i<NoOfProcedures; i++)
        {
          // These three scripts are not added as entries.
          if (ProcedureName.equalsIgnoreCase("Drop.sql") || ProcedureName.equalsIgnoreCase("Tables.sql") || ProcedureName.equalsIgnoreCase("Post.sql"))
          {
            ProcedureName = DocDbProcedureListParser.getNextValueOf("Name").trim();
            continue;
          }

          // The key is the file name before its first dot, upper-cased, so abc.sql becomes ABC and
          // every name must contain a dot; a repeated key replaces the earlier entry but still
          // uses an index. The two sections differ only in the last ListInfo argument, 1 here and
          // 2 for ISRVR.
          hashtable.put(ProcedureName.substring(0,ProcedureName.indexOf('.')).toUpperCase(), new ListInfo(0,0,index,1));
          index++;
          ProcedureName = DocDbProcedureListParser.getNextValueOf("Name").trim();
        }
      }
      if(CabinetType.equalsIgnoreCase("B") || CabinetType.equalsIgnoreCase("I") || CabinetType.equalsIgnoreCase("7"))
      {
        String ISDbProcedureList = GlobalProcedureListParser.getValueOf("ISRVR").trim();
        XMLParser ISDbProcedureListParser = new XMLParser(ISDbProcedureList);
        int NoOfProcedures = ISDbProcedureListParser.getNoOfFields("Name");
        String ProcedureName = ISDbProcedureListParser.getFirstValueOf("Name").trim();
        // ISRVR indices start at 3, or at 2 when DocDB scripts are also present (types B and 7).
        int index = 3;
        if(CabinetType.equalsIgnoreCase("B") || CabinetType.equalsIgnoreCase("7"))                                  
          index = 2;
        for (int i=0; i<NoOfProcedures; i++)
        {
          // Which ISRVR scripts are dropped depends on DataBaseType: DropImage and CreateIsrvr for
          // MSSQL or Azure, ISOraCreate and ISOraDrop for Oracle, and DropImage and Create for
          // Postgres.
          if ((ProcedureName.equalsIgnoreCase("DropImage.sql") || ProcedureName.equalsIgnoreCase("CreateIsrvr.sql")) && (DataBaseType.equalsIgnoreCase("MSSQL") || DataBaseType.equalsIgnoreCase("Azure")))
          {
            ProcedureName = ISDbProcedureListParser.getNextValueOf("Name").trim();
            continue;
          }
          if ((ProcedureName.equalsIgnoreCase("ISOraCreate.sql") || ProcedureName.equalsIgnoreCase("ISOraDrop.sql")) && DataBaseType.equalsIgnoreCase("Oracle"))
          {
            ProcedureName = ISDbProcedureListParser.getNextValueOf("Name").trim();
            continue;
          }

          // An Oracle package spec (a name containing _S.SQL) gets no entry but still uses an
          // index: at index 5 it records 6 and moves on, so the next script is stored with index
          // 6, and getProcedureList later sends 5 before 6.
          if (ProcedureName.toUpperCase().indexOf("_S.SQL") != -1 && DataBaseType.equalsIgnoreCase("Oracle"))
          {
            ProcedureName = ISDbProcedureListParser.getNextValueOf("Name").trim(); 
            OraPkgSpecIndex.addElement(new Integer(index+1));
            index++;
            continue;
          }

          if ((ProcedureName.equalsIgnoreCase("DropImage.sql") || ProcedureName.equalsIgnoreCase("Create.sql")) && DataBaseType.equalsIgnoreCase("Postgres"))
          {
            ProcedureName = ISDbProcedureListParser.getNextValueOf("Name").trim();
            continue;
          }

          hashtable.put(ProcedureName.substring(0,ProcedureName.indexOf('.')).toUpperCase(), new ListInfo(0,0,index,2));
          index++;
          ProcedureName = ISDbProcedureListParser.getNextValueOf("Name").trim();
        }
      }
    }
    else
    {
      ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()),"CompileProceduresDialog/populateLists(GetGlobalProcedureList)",outXMLStatusParser.getValueOf("Error").trim(),XMLInputData.toString(),outXML,null);
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Global_ProcedureList") + " (" + outXMLStatusParser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
      MainFrame.changeMouseCursorToDef();
      throw new AdminException(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()),outXMLStatusParser.getValueOf("Error"));
    }                                             

    // The second call needs only the cabinet name.
    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetch_Compiled_ProcedureList") + " " + cabName,MainFrame.rsb_Gui.getString("Please_Wait"));
    XMLInputData = new StringBuffer();
    generator    = new XMLGenerator();
    XMLInputData.append(generator.writeValueOf("CabinetName",cabName));

    try
    {
      outXML = conprop.executeCommand("GetExistingProcedureList",XMLInputData.toString());
    }
    catch(AdminException e)
    {
      ServiceTableModel.insertIntoLog(e.ErrorCode,"CompileProceduresDialog/populateLists(GetExistingProcedureList)",e.ErrorMsg,XMLInputData.toString(),outXML,null);
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Compiled_ProcedureList") + " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
      e.printStackTrace();
      MainFrame.changeMouseCursorToDef();
      throw e;
    }

    outXMLStatusParser = new XMLParser(outXML);
    if(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()) == 0) 
    {
      String CompiledProcedureList = outXMLStatusParser.getValueOf("Procedures");
      XMLParser CompiledProcedureListParser = new XMLParser(CompiledProcedureList);
      int NoOfCompiledProcedures = CompiledProcedureListParser.getNoOfFields("Name");
      String ProcedureName = CompiledProcedureListParser.getFirstValueOf("Name").trim();
      ListInfo ListInfoTmp = null;

      for (int i=0; i<NoOfCompiledProcedures; i++)
      {
        // Names here are looked up upper-cased as returned, with no extension removed; names that
        // have no entry are skipped.
        ListInfoTmp = (ListInfo) hashtable.get(ProcedureName.toUpperCase());
        if (ListInfoTmp == null)
        {
          ProcedureName = CompiledProcedureListParser.getNextValueOf("Name").trim();
          continue;
        }
        // Src 1 makes a later removal send this entry back to the compiled list.
        ListInfoTmp.Src = 1;
        ListInfoTmp.Dest = 1;
        ProcedureName = CompiledProcedureListParser.getNextValueOf("Name").trim();
      }
    }
    else
    {
      ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()),"CompileProceduresDialog/populateLists(GetExistingProcedureList)",outXMLStatusParser.getValueOf("Error").trim(),XMLInputData.toString(),outXML,null);
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Compiled_ProcedureList") + " (" + outXMLStatusParser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
      MainFrame.changeMouseCursorToDef();
      throw new AdminException(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()),outXMLStatusParser.getValueOf("Error"));
    }

    MainFrame.setStatusText("", MainFrame.rsb_Gui.getString("Ready"));
    MainFrame.changeMouseCursorToDef();
  }

  /**
   * Compilation runs on a separate thread, so the command does not run on the event thread that
   * delivered the click.
   */
  public void okActionPerformed()
  {
    CompileProceduresDialogThread thread = new CompileProceduresDialogThread();
    thread.start();
  }

  /**
   * Enter presses Cancel when it has focus and otherwise presses OK if it is enabled; the key code
   * is then changed to VK_CLEAR so later handling of this event does not see Enter. Escape is
   * matched on the key character.
   */
  public void keyPressed(KeyEvent e)
  {
    if(e.getKeyCode() == KeyEvent.VK_ENTER )
    {
      if (btCancel.hasFocus())
        btCancel.doClick();
      else if (btOK.isEnabled())
        btOK.doClick();
      e.setKeyCode(KeyEvent.VK_CLEAR);
    }
    else if(e.getKeyChar() == KeyEvent.VK_ESCAPE)
      btCancel.doClick();
  }

	/**
	 * Type-ahead: the typed character extends or restarts the search string, and the focused list
	 * then scrolls to and selects the row Search returns, if any.
	 */
	public void scroll(KeyEvent e)
	{
		// A key event with no character ends the current string.
		if(e.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
		{
			timeAtStrSearchStart = -1;
			return;
		}

		if(timeAtStrSearchStart == -1)
		{
			Calendar c = Calendar.getInstance();
			// Milliseconds since midnight built from the clock fields; 01:02:03.004 gives 3600000
			// + 120000 + 3000 + 4 = 3723004.
			timeAtStrSearchStart = (c.get(Calendar.HOUR_OF_DAY) * 60 * 60 *1000) + (c.get(Calendar.MINUTE) * 60 * 1000) + (c.get(Calendar.SECOND) * 1000) + c.get(Calendar.MILLISECOND);

			searchStr = ""+e.getKeyChar();
		}
		else
		{
      Calendar c2 = Calendar.getInstance();
      long now = (c2.get(Calendar.HOUR_OF_DAY) * 60 * 60 *1000) + (c2.get(Calendar.MINUTE) * 60 * 1000) + (c2.get(Calendar.SECOND) * 1000) + c2.get(Calendar.MILLISECOND);

      double seconds = (now - timeAtStrSearchStart) / 1000.0;
      // Time is measured from when the string began, not from the last key, so A, then B at 300
      // ms, then C at 600 ms searches AB and then starts a new string with C.
      if(seconds > 0.5)
      {
        Calendar c = Calendar.getInstance();
        timeAtStrSearchStart = (c.get(Calendar.HOUR_OF_DAY) * 60 * 60 *1000) + (c.get(Calendar.MINUTE) * 60 * 1000) + (c.get(Calendar.SECOND) * 1000) + c.get(Calendar.MILLISECOND);
        searchStr = ""+e.getKeyChar();
      }
      else
        searchStr += e.getKeyChar();
    }
    ListModel arrData = null;
    int rowToBeSel = -1;
    if(CompiledCallsList.hasFocus())
    {
      arrData = CompiledCallsList.getModel();
      rowToBeSel = Search(searchStr,arrData);
      if(rowToBeSel != -1)
      {
        CompiledCallsList.ensureIndexIsVisible(rowToBeSel);
        CompiledCallsList.setSelectedIndex(rowToBeSel);
      }
    }
    else if(DestCallsList.hasFocus())
    {
      arrData = DestCallsList.getModel();
      rowToBeSel = Search(searchStr,arrData);
      if(rowToBeSel != -1)
      {
        DestCallsList.ensureIndexIsVisible(rowToBeSel);
        DestCallsList.setSelectedIndex(rowToBeSel);
      }
    }
    else if(MissedCallsList.hasFocus())
    {
      arrData = MissedCallsList.getModel();
      rowToBeSel = Search(searchStr,arrData);
      if(rowToBeSel != -1)
      {
        MissedCallsList.ensureIndexIsVisible(rowToBeSel);
        MissedCallsList.setSelectedIndex(rowToBeSel);
      }
    }
  }

  /**
   * Type-ahead runs only when one of the three lists has focus.
   */
  public void keyTyped(KeyEvent e)
  {
    if(CompiledCallsList.hasFocus() || DestCallsList.hasFocus() || MissedCallsList.hasFocus())
      scroll(e);
  }

  public void keyReleased(KeyEvent e) { }

	/**
	 * Sets the dialog's own status line, which is separate from the main frame's status that the
	 * code updates with MainFrame.setStatusText.
	 */
	public void setStatusText(String NewText)
	{
		status.setText(NewText);
		status.revalidate();
		status.repaint();
	}

	/**
	 * Runs the Compile command and the refresh off the event thread, working directly on the
	 * dialog's fields; OK is disabled and its action listener removed at the start, so a second
	 * run is not started from the dialog meanwhile.
	 */
	class CompileProceduresDialogThread extends Thread
	{
		public CompileProceduresDialogThread()
		{

		}

		public void run()
		{
			// Set first, so a close request that arrives during the run is ignored.
			threadStarted = true;

			btCancel.setEnabled(false);
			btOK.setEnabled(false);
			AccessibleJDialog acc = (AccessibleJDialog)getAccessibleContext();
			Cursor CursorOrg = acc.getCursor();
			acc.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			MainFrame.changeMouseCursorToWait();

			// Listeners on the parent panel, the main frame and this dialog are all detached so no
			// other action can run while the command is in progress; each exit path below attaches
			// them again.
			parent.removeListeners();
      parent.mainframe.removeListeners();
      parent.mainframe.removeJTSListeners();
			removeListeners();

			if(systemUser)
				removeListenerForMissedCallsList();

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Compiling_Stored_Procedures"),MainFrame.rsb_Gui.getString("Please_Wait"));
			setStatusText(MainFrame.rsb_Gui.getString("Compiling_Stored_Procedures_Extra"));

			StringBuffer XMLInputData = new StringBuffer();
			XMLGenerator generator    = new XMLGenerator();
			XMLInputData.append(generator.writeValueOf("CabinetName",cabName));
			// The procedure list is taken from the table as it stands now; getProcedureList
			// defines its format.
			XMLInputData.append(generator.writeValueOf("ProcedureList",getProcedureList()));

      String outXML = null;
      try
      {
        outXML = conprop.executeCommand("Compile",XMLInputData.toString());
      }
      catch(AdminException e)
      {
        ServiceTableModel.insertIntoLog(e.ErrorCode,"CompileProceduresDialogThread/run(Compile)",e.ErrorMsg,XMLInputData.toString(),outXML,null);
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Compiling_Stored_Procedures") + " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
        setStatusText(MainFrame.rsb_Gui.getString("Err_Compiling_Stored_Procedures"));
        e.printStackTrace();
        MainFrame.changeMouseCursorToDef();
        acc.setCursor(CursorOrg);
        AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Err_Compiling_Stored_Procedures") + "\n" + e.ErrorMsg,MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
        addListeners();
        if(systemUser)
          addListenerForMissedCallsList();
        parent.addListeners();
        parent.mainframe.addListeners();
        parent.mainframe.addJTSListeners();

        btCancel.setEnabled(true);
        btOK.setEnabled(true);
        threadStarted = false;
        return;
      }

      XMLParser outXMLStatusParser = new XMLParser(outXML);

			if(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()) != 0)
      {
        ServiceTableModel.insertIntoLog(Integer.parseInt(outXMLStatusParser.getValueOf("Status").trim()),"CompileProceduresDialogThread/run(Compile)",outXMLStatusParser.getValueOf("Error").trim(),XMLInputData.toString(),outXML,null);
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Compiling_Stored_Procedures") + " (" + outXMLStatusParser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
        setStatusText(MainFrame.rsb_Gui.getString("Err_Compiling_Stored_Procedures"));
        MainFrame.changeMouseCursorToDef();
        acc.setCursor(CursorOrg);
				AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Err_Compiling_Stored_Procedures") + "\n" + outXMLStatusParser.getValueOf("Error"),MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
				addListeners();

				if(systemUser)
					addListenerForMissedCallsList();
				parent.addListeners();
        parent.mainframe.addListeners();
        parent.mainframe.addJTSListeners();

        btCancel.setEnabled(true);
        btOK.setEnabled(true);
        threadStarted = false;
        return;
      }

			// The success message is shown with the normal cursor, and then the wait cursor comes
			// back for the refresh.
			MainFrame.changeMouseCursorToDef();
			acc.setCursor(CursorOrg);
			setStatusText(MainFrame.rsb_Gui.getString("Successful_Compliation"));
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Successful_Compliation"),MainFrame.rsb_Gui.getString("Ready"));

			AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("Successful_Compliation"),MainFrame.rsb_Gui.getString("Caption_Success"),AdminOptionPane.INFORMATION_MESSAGE);

			MainFrame.changeMouseCursorToWait();
			acc.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			setStatusText(MainFrame.rsb_Gui.getString("Refreshing_ProcedureList_Text"));
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Refreshing_ProcedureList"),MainFrame.rsb_Gui.getString("Please_Wait"));
			try
			{
				// The refresh reloads both server lists; put replaces the entry of each returned
				// name with a new ListInfo, so earlier Dest values for those names are discarded.
				populateLists();
			}
			catch(AdminException ex)
			{
        ServiceTableModel.insertIntoLog(ex.ErrorCode,"CompileProceduresDialogThread/run(populateLists)",ex.ErrorMsg,null,null,null);
				setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_ProcedureList"));
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_ProcedureList"),MainFrame.rsb_Gui.getString("Ready"));
				MainFrame.changeMouseCursorToDef();
				acc.setCursor(CursorOrg);
				addListeners();

				if(systemUser)
					addListenerForMissedCallsList();
				parent.addListeners();
        parent.mainframe.addListeners();
        parent.mainframe.addJTSListeners();

				btCancel.setEnabled(true);
        btOK.setEnabled(true);
				threadStarted = false;
				return;
			}
			// The lists are rebuilt only after a successful refresh.
			initializeProcedureCallsList( 0);
			initializeProcedureCallsList( 1);
			initializeProcedureCallsList( 2);

			setStatusText(MainFrame.rsb_Gui.getString("Success_Refreshing_ProcedureList"));
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Refreshing_ProcedureList"),MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			acc.setCursor(CursorOrg);
			addListeners();

			if(systemUser)
				addListenerForMissedCallsList();
			parent.addListeners();
      parent.mainframe.addListeners();
      parent.mainframe.addJTSListeners();

			// Only Cancel is re-enabled; OK becomes usable again through the move methods once
			// something is queued.
			btCancel.setEnabled(true);

			threadStarted = false;
		}

		public String getProcedureList()
		{
			String ProcedureList = new String("");
			String DocDBProcedureList = new String("");
			String ISProcedureList = new String("");
			int NoToBeCompiled     = 0;
			int Total              = 0;

			Enumeration e          = hashtable.elements();
			ListInfo ListInfoTmp   = null;
			int oraSize = OraPkgSpecIndex.size();

			while (e.hasMoreElements())
			{
				ListInfoTmp = (ListInfo) e.nextElement();
				// Unchanged entries still count toward Total.
				if (ListInfoTmp.Dest == ListInfoTmp.Src)
				{
					Total++;
					continue;
				}
				if (ListInfoTmp.ProcedureType == 1)
				{
					DocDBProcedureList += ListInfoTmp.Index + ",";
					NoToBeCompiled++;
				}
				else if (ListInfoTmp.ProcedureType == 2)
				{
					if(DataBaseType.equalsIgnoreCase("Oracle"))
					{
						// If this entry follows an Oracle package spec, the spec's index, one
						// less, is sent first, giving 5,6 for entry 6.
						for(int i=0; i<oraSize; i++)
						{
							if(((Integer)OraPkgSpecIndex.elementAt(i)).intValue() == ListInfoTmp.Index)
							{
								int tmp = ListInfoTmp.Index - 1;
								ISProcedureList += tmp + ",";
								break;
							}
						}
						ISProcedureList += ListInfoTmp.Index + ",";
						NoToBeCompiled++;
					}
					else
					{
						ISProcedureList += ListInfoTmp.Index + ",";
						NoToBeCompiled++;
					}
				}
				Total++;
			}
			// If every entry has changed, the result is all instead of an index list; an empty
			// table (0 of 0) also gives all. Changed entries whose type is neither 1 nor 2 count
			// only in Total and so prevent all.
			if (NoToBeCompiled == Total )
				return "all";
			// Drops the trailing comma.
			if (DocDBProcedureList.length() > 0 )
				DocDBProcedureList = DocDBProcedureList.substring(0,DocDBProcedureList.length()-1);
			else
			{
				if(CabinetType.equalsIgnoreCase("B") || CabinetType.equalsIgnoreCase("R") || CabinetType.equalsIgnoreCase("7"))
					DocDBProcedureList = "";
			}
			if (ISProcedureList.length() > 0 )
				ISProcedureList = ISProcedureList.substring(0,ISProcedureList.length()-1);
			else
			{
				if(CabinetType.equalsIgnoreCase("B") || CabinetType.equalsIgnoreCase("I") || CabinetType.equalsIgnoreCase("7"))
					ISProcedureList = "";
			}

			if(CabinetType.equalsIgnoreCase("B") || CabinetType.equalsIgnoreCase("7"))
			{
				if(!ISProcedureList.equalsIgnoreCase(""))
					ProcedureList = DocDBProcedureList + "#" + ISProcedureList;
				else
					ProcedureList = DocDBProcedureList;
			}
			else if(CabinetType.equalsIgnoreCase("R"))
				ProcedureList = DocDBProcedureList;
			else if(CabinetType.equalsIgnoreCase("I"))
				ProcedureList = ISProcedureList;

			return ProcedureList;
		}
	}

  /**
   * While the compile thread runs, a close request goes only to the empty windowClosing and the
   * dialog stays open; when no thread runs, the case falls through to default so Swing handles the
   * close as usual.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    switch(e.getID())
    {
      case WindowEvent.WINDOW_CLOSING:
        if(threadStarted)
        {
          windowClosing(e);
          break;
        }
      default:
        super.processWindowEvent(e);
        break;
    }
  }

  /**
   * Empty WindowListener methods; windowClosing is the one processWindowEvent calls during
   * compilation.
   */
  public void windowActivated(WindowEvent e){ }
  public void windowClosed(WindowEvent e){ }
  public void windowClosing(WindowEvent e){ }
  public void windowDeactivated(WindowEvent e){ }
  public void windowIconified(WindowEvent e){ }
  public void windowDeiconified(WindowEvent e){ }
  public void windowOpened(WindowEvent e){ }

	/**
	 * Attaches this dialog to the buttons, to its own key events and to both the compiled and
	 * to-compile lists; the missed list gets only its mouse listener here, and its selection
	 * listener comes from addListenerForMissedCallsList. removeListeners makes the matching
	 * removal for each of these calls.
	 */
	public void addListeners()
	{
		btAdd.addActionListener(this);
		btAddAll.addActionListener(this);
		btRemove.addActionListener(this);
		btRemoveAll.addActionListener(this);
		CompiledCallsList.addListSelectionListener(this);
		DestCallsList.addListSelectionListener(this);
		CompiledCallsList.addMouseListener(mouseListener);
		DestCallsList.addMouseListener(mouseListener);
		MissedCallsList.addMouseListener(mouseListener);
		addKeyListener(this);
		btCancel.addActionListener(this);
		btOK.addActionListener(this);
	}

 	/**
 	 * Adds the missed list's selection listener and a mouse listener; it is called only when
 	 * systemUser is true.
 	 */
 	public void addListenerForMissedCallsList()
 	{
 		MissedCallsList.addListSelectionListener(this);
 		MissedCallsList.addMouseListener(mouseListener);
 	}

	public void removeListeners()
	{
		btAdd.removeActionListener(this);
		btAddAll.removeActionListener(this);
		btRemove.removeActionListener(this);
		btRemoveAll.removeActionListener(this);
		CompiledCallsList.removeListSelectionListener(this);
		DestCallsList.removeListSelectionListener(this);
		CompiledCallsList.removeMouseListener(mouseListener);
		DestCallsList.removeMouseListener(mouseListener);
		MissedCallsList.removeMouseListener(mouseListener);
		removeKeyListener(this);
		btCancel.removeActionListener(this);
		btOK.removeActionListener(this);
	}

 	public void removeListenerForMissedCallsList()
 	{
 		MissedCallsList.removeListSelectionListener(this);
 		MissedCallsList.removeMouseListener(mouseListener);
 	}
	
  /**
   * Probes the sorted list, starting in the middle and comparing upper-cased strings: a smaller
   * search string halves the position, and a larger one moves it forward by half (at least one).
   * It stops on an exact match, when the probe leaves the range 1 to size-1, or when the direction
   * flips, and then passes the last probed position and direction to fineSearch. With 8 rows:
   * probe 4, the search is smaller so probe 2, the search is larger so the direction flips, and
   * fineSearch scans down from 4.
   */
  public int Search(String searchStr , ListModel arrData)
  {
    int direction = 0;
    // Stored in the field so fineSearch can bound its forward scan.
    length = arrData.getSize();
    int c1 = length/2;
    searchStr = searchStr.toUpperCase();
    String tempStr = null;
    int result = 0;
    int c2 = 0;
    // Row 0 is not probed here; with 0 or 1 rows the loop does not run, and fineSearch scans
    // forward from 0 with direction 0.
    while(c1 > 0 && c1 < length)
    {
      tempStr = (String)arrData.getElementAt(c1);
      tempStr = tempStr.toUpperCase();
      result = searchStr.compareTo(tempStr);
      // A reversed direction means the target lies between the last two probes, so the finer scan
      // takes over.
      if((direction == -1 && result > 0) || (direction == 1 && result < 0))
        break;
      if(result == 0)
        return c1;
      else if(result < 0)
      {
        direction = -1;
        c2 = c1;
        c1 = c1/2;
      }
      else
      {
        direction = 1;
        c2 = c1;
        c1 = c1 + Math.max(1, c1/2);
      }
    }
    c1 = fineSearch(searchStr, c2, direction, arrData);
    return c1;
  }

  /**
   * Scans from avgpos, downward for direction -1 and upward otherwise, for an upper-cased row that
   * starts with the search string. If no row does, it retries with one character fewer each time,
   * so typing ABX can still land on a row starting with AB. Returns -1 when even the first
   * character matches nothing or when the search string is empty.
   */
  public int fineSearch(String searchStr, int avgpos, int direction, ListModel arrData)
  {
    int count = searchStr.length();
    String findStr = null;
    String tempStr = null;
    for(int i = 0; i < count; i++)
    {
      findStr = searchStr.substring(0,count-i);
      if(direction == -1)
      {
        for(int j = avgpos; j >= 0; j--)
        {
          tempStr = (String)arrData.getElementAt(j);
          tempStr = tempStr.toUpperCase();
          if(tempStr.startsWith(findStr))
          {
            return finalSearch(j,findStr,arrData);
          }
        }
      }
      else
      {
        for(int j = avgpos; j < length; j++)
        {
          tempStr = (String)arrData.getElementAt(j);
          tempStr = tempStr.toUpperCase();
          if(tempStr.startsWith(findStr))
          {
            return finalSearch(j,findStr,arrData);
          }
        }
      }
    }
    return -1;
  }

  /**
   * Walks back from a matching row while the row above still starts with findStr, and returns the
   * first row of that run. For rows ABC, ABD, ABE, B with findStr AB starting at row 2, it steps
   * to rows 1 and 0 and returns 0. Rows are compared as stored, not upper-cased.
   */
  public int finalSearch(int avgPos, String findStr, ListModel arrData)
  {
    int j = avgPos;
    while(j > 0)
    {
      j--;
      if(!((String)arrData.getElementAt(j)).startsWith(findStr))
      {
        j++;
        return j;
      }
    }
    return j;
  }

}
