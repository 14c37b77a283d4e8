/*
 * Edits the values of one property on a form's instance when those values are resources rather
 * than literals. Each current value becomes a panel row holding a label plus delete and edit
 * buttons, and a New button opens a popup of candidate classes. Picking a class creates a new
 * instance and an editor for it, and that editor is marked pending until commitPending keeps it or
 * cancelPending drops it. saveData writes every editor's resource back onto the instance. The
 * element reports its changes to listeners as FormElementEvents.
 */
package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.OWL;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.mindswap.component.ResourcePopupMenu;
import org.mindswap.form.event.FormElementEvent;
import org.mindswap.utils.ResourceComparator;

/**
 * This element provides an interface for managing properties that have
 * objects for ranges.
 */
public class ObjectFormElement extends FormElement implements ActionListener {

  /**
   * CMD_NEW is handled by this element, while CMD_EDIT and CMD_DELETE go to the row's
   * ObjectEditor; any other command reaching actionPerformed is matched as a range resource's
   * string form.
   */
  private static final String CMD_EDIT = "CMD_EDIT";
  private static final String CMD_DELETE = "CMD_DELETE";
  private static final String CMD_NEW = "CMD_NEW";

  private JPanel mControl;
  /**
   * Candidate classes for New, kept sorted and de-duplicated by ResourceComparator; filled once by
   * initRanges.
   */
  private Set mRanges;
  private JPopupMenu mRangePopup;

  /**
   * One editor per shown value; mPendingEditors is the subset created through New since the last
   * commit or cancel, and mButtons holds every panel button so doEnable can reach them.
   */
  private Set mEditors = new HashSet();
  private Set mPendingEditors = new HashSet();
  private Set mButtons = new HashSet();

  public ObjectFormElement(Form par, Property p) {
    super(par, p);

    initGUI();
  }

  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();

    if(command.equals(CMD_NEW)) {
      // getLocation is relative to the button's parent, which is mControl, so the popup opens at
      // the New button's top-left corner.
      Point aPoint = ((JComponent)e.getSource()).getLocation();
      mRangePopup.show(mControl, aPoint.x, aPoint.y);
    }
    else {
      // Commands from popup items land here; a string that matches no range resource is ignored by
      // addObject.
      addObject(command);
    }
  }

  private void addObject(String url) {
    Resource currResource = null;

    // Linear search by string form; the first match wins.
    Iterator iter = mRanges.iterator();
    while(iter.hasNext()) {
      Resource res = (Resource)iter.next();

      if(res.toString().equals(url)) {
        currResource = res;
        break;
      }
    }

    if(currResource != null) {
      Resource newRes = getForm().getModel().createInstance(null, currResource.toString());
      ObjectEditor newEditor = new ObjectEditor(this,newRes);
      mEditors.add(newEditor);
      // Marked pending so cancelPending can remove it if the form is abandoned.
      mPendingEditors.add(newEditor);

      // Added fires before edited, so listeners know the value exists before they are asked to
      // edit it.
      fireEvent(new FormElementEvent(FormElementEvent.EVENT_PROPERTY_ADDED, this, newRes));
      fireEvent(new FormElementEvent(FormElementEvent.EVENT_PROPERTY_EDITED, this, newRes));

      if(!getForm().hasEdits()) {
        getForm().setEdited(true);
      }
    }
  }

  /**
   * Unions the property's ranges over every non-null type of the form's instance. If no type
   * yields a range, every class in the model plus owl:Thing is offered instead, so New is never
   * empty.
   */
  private void initRanges() {
    FormModel model = getForm().getModel();
    mRanges = new TreeSet(new ResourceComparator());

    Set typeSet = model.getTypes(getForm().getInstance());
    Iterator iter = typeSet.iterator();
    while(iter.hasNext()) {
      Resource res = (Resource)iter.next();
      if(res != null) {
        Set s = model.getRanges(getProperty(), res);
        mRanges.addAll(s);
      }
    }

    if(mRanges.isEmpty()) {
      mRanges.addAll(model.getAllClasses());
      mRanges.add(OWL.Thing);
    }

    try {
      // If building the menu throws, an empty popup is used so the New button still works and the
      // trace is printed.
      mRangePopup = new ResourcePopupMenu(mRanges, 20, this);
    }
    catch( Exception ex )
    {
       mRangePopup = new JPopupMenu();
       ex.printStackTrace();
    }
  }

  public JPanel getComponent() {
    return mControl;
  }

  private void initGUI() {
    mControl = new JPanel();
    mControl.setLayout(new GridBagLayout());

    // initControl must fill mEditors before rebuildControl lays them out as rows.
    initRanges();
    initControl();
    rebuildControl();
  }

  public void reset() {
    // Reloads editors from the instance's current statements, so unsaved additions and deletions
    // vanish from the list.
    initControl();
    rebuildControl();
  }

  private void initControl() {
    mEditors.clear();

    // One editor per statement of this property on the instance, in iterator order; the iterator
    // is closed afterwards.
    StmtIterator sIter = getForm().getInstance().listProperties(getProperty());
    while(sIter.hasNext()) {

      Statement stmt = sIter.nextStatement();

      Resource inst = (Resource) stmt.getObject();

      mEditors.add(new ObjectEditor(this, inst));
    }

    sIter.close();
  }

  /**
   * Clears the panel and button set, then lays out one row per editor. For example, with two
   * editors the rows are 0 and 1, count ends at 2, and New lands in row 2 because it uses
   * mEditors.size().
   */
  private void rebuildControl() {
    mControl.removeAll();
    mButtons.clear();

    JButton b = new JButton("New");
    b.addActionListener(this);
    b.setActionCommand(CMD_NEW);

    //Build the config again
    int count = 0;

    Iterator iter = mEditors.iterator();
    while(iter.hasNext()) {
      ObjectEditor oe = (ObjectEditor)iter.next();

      Resource inst = oe.getData();
      String label = inst.getLocalName();

      // Blank nodes have no local name, so their label comes from Form.getTitle instead.
      if(inst.isAnon()) {
        label = Form.getTitle(inst);
      }

      // Only the label gets horizontal weight 1, so it takes the spare width and the icon buttons
      // keep their natural size.
      mControl.add(new JLabel(label),
        new GridBagConstraints(0, count, 30, 1, 1, 1,
          GridBagConstraints.WEST,
          GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0 )
      );

      // Icon paths are resolved relative to DatatypeFormElement's package.
      JButton edit = new JButton(new ImageIcon(DatatypeFormElement.class.getResource("images/edit.gif")));
      edit.setActionCommand(CMD_EDIT);
      // The listener is the row's editor rather than this element, so the command acts on that
      // row's resource.
      edit.addActionListener(oe);
      edit.setToolTipText("Edit this instance");
      // Icon-only flat buttons that never take focus.
      edit.setContentAreaFilled(false);
      edit.setOpaque (false);
      edit.setMargin (new Insets (0, 0, 0, 0));
      edit.setBorderPainted (false);
      edit.setFocusPainted (false);
      edit.setFocusable(false);

      JButton deleteInst = new JButton(new ImageIcon(DatatypeFormElement.class.getResource("images/deleteprop.png")));
      deleteInst.setActionCommand(CMD_DELETE);
      deleteInst.addActionListener(oe);
      deleteInst.setToolTipText("Deletes this property instance");
      deleteInst.setContentAreaFilled(false);
      deleteInst.setOpaque (false);
      deleteInst.setMargin (new Insets (0, 0, 0, 0));
      deleteInst.setBorderPainted (false);
      deleteInst.setFocusPainted (false);
      deleteInst.setFocusable(false);

      mControl.add(deleteInst,
        new GridBagConstraints(1, count, 1, 1, 0, 1,
          GridBagConstraints.EAST,
          GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0 )
      );

      mControl.add(edit,
        new GridBagConstraints(2, count, 1, 1, 0, 1,
          GridBagConstraints.EAST,
          GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0 )
      );

      // Recorded so enable and disable reach them.
      mButtons.add(edit);
      mButtons.add(deleteInst);

      count++;
    }

    mControl.add(b,
      new GridBagConstraints(0, mEditors.size(), 1, 1, 1, 1,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0,1,5,0), 0, 0 )
    );

    mButtons.add(b);
  }

  public void update() {
    rebuildControl();
  }

  public void saveData() {
    //For now, just add all properties as necessary
    //This might wreak havoc on some functional properties
    Iterator iter = mEditors.iterator();

    while(iter.hasNext()) {
      ObjectEditor oe = (ObjectEditor)iter.next();

      // Only adds statements; nothing is removed from the instance here.
      getForm().getInstance().addProperty(getProperty(), oe.getData());
    }
  }


  /**
   * Swaps the editor whose resource equals or is identical to theInst for one on replace, keeping
   * pending status. For example, a pending editor on a blank node replaced by a named resource
   * yields a pending editor on the named resource. The panel is rebuilt only when a match is
   * found.
   */
  public void updateEditors(Resource theInst, Resource replace) {
    ObjectEditor toRemove = null;
    Iterator iter = mEditors.iterator();
    while(iter.hasNext()) {
      ObjectEditor oe = (ObjectEditor)iter.next();

      if(oe.getData().equals(theInst) || oe.getData() == theInst) {
        toRemove = oe;
        break;
      }
    }

    if(toRemove != null) {
      boolean isPending = false;
      mEditors.remove(toRemove);

      if(mPendingEditors.contains(toRemove)) {
        mPendingEditors.remove(toRemove);
        isPending = true;
      }

      if(replace != null) {
        ObjectEditor aEditor = new ObjectEditor(this,replace);
        mEditors.add(aEditor);

        if(isPending) {
          mPendingEditors.add(aEditor);
        }
      }
      else {
        //Resource was removed - ignore it for now
        System.err.println("WTF, replace is null");
      }

      rebuildControl();
    }
  }

  protected void disable() {
    doEnable(false);
  }

  protected void enable() {
    doEnable(true);
  }

  private void doEnable(boolean theEnable) {
    Iterator iter = mButtons.iterator();
    while(iter.hasNext()) {
      JButton button = (JButton)iter.next();
      button.setEnabled(theEnable);
    }
  }

  /**
   * Per-row listener bound to one value resource.
   */
  private class ObjectEditor implements ActionListener {

    private Resource mInstance;
    private ObjectFormElement mParent;

    public ObjectEditor(ObjectFormElement theParent, Resource inst) {
      mInstance = inst;
      mParent = theParent;
    }

    public Resource getData() {
      return mInstance;
    }

    public void actionPerformed(ActionEvent e) {
      String command = e.getActionCommand();

      if(command.equals(CMD_EDIT)) {
        // Editing only announces the request; listeners do the work.
        fireEvent(new FormElementEvent(FormElementEvent.EVENT_PROPERTY_EDITED, mParent, getData()));
      }
      else if(command.equals(CMD_DELETE)) {
        // The event fires before the row is dropped, and revalidate and repaint are needed because
        // the panel changes after it is shown.
        fireEvent(new FormElementEvent(FormElementEvent.EVENT_PROPERTY_DELETED, mParent, getData()));

        mEditors.remove(this);
        rebuildControl();
        mControl.revalidate();
        mControl.repaint();

      }
    }
  }

  public void commitPending() {
    // New editors stay in mEditors and simply stop being pending.
    mPendingEditors.clear();
  }

  public void cancelPending() {
    // The panel is not rebuilt here, so rows stay visible until update or reset runs.
    mEditors.removeAll(mPendingEditors);
    mPendingEditors.clear();
  }
}
