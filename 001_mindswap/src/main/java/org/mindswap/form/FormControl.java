/*
 * Shows a stack of instance forms in one panel: the form on top is drawn in full, each form below
 * it as its collapsed control, and Save/Close or Ok/Cancel buttons sit underneath. edit pushes a
 * form, reusing one already open for the same instance through an instance-keyed map. finishEdit
 * saves or cancels and pops from the top, either once or until the stack is empty. rebuildControl
 * redraws the panel after each change and resets the active form to the top. As the listener of
 * every form it creates, it relays form events to its own listeners and marks save and cancel with
 * whether the form is at the bottom of the stack.
 */
package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.mindswap.form.event.CollapsibleFormEvent;
import org.mindswap.form.event.FormEvent;
import org.mindswap.form.event.FormListener;

/** This class controls a set of Forms by multiplexing between
 *  the user interface of each form, stacking them on top of each
 *  other and only allowing the current form to be edited
 *  while the prior forms are hidden in a collapsed state.
 */
public class FormControl implements ActionListener, FormListener
{  
  private static final String CMD_SAVE = "CMD_SAVE";
  private static final String CMD_CLOSE = "CMD_CLOSE";
  private static final String CMD_OK = "CMD_OK";
  
	/**
	 * Open forms, bottom first. Only the top form is editable and drawn in full.
	 */
	private Stack    mFormList;
	private JPanel   mControl;
        /**
         * Forms keyed by instance, so editing an instance that is already open reuses its form.
         * Entries are removed on cancel or on a successful save.
         */
        protected HashMap mForms;
	private Vector   mListeners;
	private CollapsibleForm mActiveForm;
	private FormModel mModel;
	/**
	 * BUTTONS_STANDARD or BUTTONS_OK_CANCEL; any other value gives an empty button row.
	 */
	private int mButtonFlag;
	/**
	 * Copied into every form that edit creates, before that form is first built.
	 */
	private Set      mHidePropertyList = new HashSet();
	private Set      mShowPropertyList = new HashSet();
  
  public final static int BUTTONS_STANDARD = 0;
  public final static int BUTTONS_OK_CANCEL = 1;
	
    public FormControl(FormModel theModel)
    {
		this(theModel, BUTTONS_STANDARD);
    }

  public FormControl(FormModel theModel, int theButtonFlag)
  {
    mFormList = new Stack();
	mForms = new HashMap();
	mModel = theModel;
	
    mListeners = new Vector();
    mActiveForm = null;
    // initGUI runs before mButtonFlag is set. That only works because the stack is still empty, so
    // rebuildControl takes the placeholder branch and never reads the flag.
    initGUI();
	mButtonFlag = theButtonFlag;
  }

  public void hideProperty(Property theProperty)
  {
	  mHidePropertyList.add(theProperty);
	  mShowPropertyList.remove(theProperty);
  }

  public void showProperty(Property theProperty)
  {
	  mHidePropertyList.remove(theProperty);
	  mShowPropertyList.add(theProperty);
  }

  public void actionPerformed(ActionEvent ev)
  {
    String command = ev.getActionCommand();
    
    if(command.equals(CMD_SAVE))
    {
      // Save affects only the top form, which stays on the stack and open for more edits.
      CollapsibleForm aForm = getActiveForm();
        
      aForm.save();
    }
    else if(command.equals(CMD_OK))
    {
      // Ok saves the top form and pops it.
      finishEdit(true, false);
    }
    else if(command.equals(CMD_CLOSE))
    {
      CollapsibleForm currForm = getActiveForm();
      
      // Close asks before discarding only when the top form reports edits; answering No keeps the
      // form open.
      if((currForm != null) && (currForm.hasEdits()))
      {
	      int confirm = JOptionPane.showConfirmDialog(getControl(),
                                   "This will discard changes made to this instance, continue?",
                                   "Discard Changes", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
	      
	      if(confirm == JOptionPane.YES_OPTION)
                finishEdit(false, false);	
      }
      else
        finishEdit(false, false);
    }
  }
  
  public CollapsibleForm getActiveForm()
  {
	  if(mFormList.isEmpty())
		  return null;
	  // peek returns the last form pushed, which is the one being edited.
	  return (CollapsibleForm)mFormList.peek();
  }

  public void addFormListener(FormListener fl)
  {
    // Duplicates are ignored, so each listener is told once per event, in the order it was added.
    if(!mListeners.contains(fl))
      mListeners.addElement(fl);
  }
  
  public void removeFormListener(FormListener fl)
  {
    mListeners.removeElement(fl);
  }
 
  public JPanel getControl()
  {
    return mControl;
  }
  
  public boolean isEditing()
  {
    // Any form on the stack counts, not just the top one.
    for(int i = 0; i < mFormList.size(); i++)
    {
      Form aForm = (Form)mFormList.elementAt(i);
      if(aForm.hasEdits())
        return true;
    }
    
    return false;
  }
  
  private void initGUI()
  {
    mControl = new JPanel();
    mControl.setLayout(new GridBagLayout());    
    rebuildControl();
  }

  public void editCheck()
  {
    // Whatever the answer, all forms are closed; the answer only chooses save or cancel. With no
    // edits, every form is cancelled.
    if(isEditing())
    {
      int option = JOptionPane.showConfirmDialog(mControl, 
                                                 "Would you like to save the instance currently open for editing?", 
                                                 "Save?",
                                                 JOptionPane.YES_NO_OPTION);
      if(option == JOptionPane.YES_OPTION)
        finishEdit(true, true);
      else 
        finishEdit(false, true);		
    }
    else
      finishEdit(false, true);
  }
	
  public void edit(Resource inst)
  {
    CollapsibleForm aForm = null;
    
    // A form is built only for an instance not already open. The show and hide lists are applied
    // before rebuild, so the first layout already reflects them.
    if(!mForms.containsKey(inst))
    {
      aForm = new CollapsibleForm(this, mModel, inst);
      aForm.addFormListener(this);
      // New forms are marked edited through setEdited before any change is made.
      aForm.setEdited(true);
      Iterator aIter = mShowPropertyList.iterator();
      while (aIter.hasNext()) {
        aForm.showProperty((Property)(aIter.next()));
        }
      aIter = mHidePropertyList.iterator();
      while (aIter.hasNext())
        aForm.hideProperty((Property)(aIter.next()));
      aForm.rebuild();
      mForms.put(inst, aForm);
    }
    else
    {
      // An instance already open reuses its form, which is then pushed again on top.
      aForm = (CollapsibleForm)mForms.get(inst);
    }
    
    mFormList.push(aForm);
    mActiveForm = aForm;
    rebuildControl();
  }
  
  public void finishEdit(boolean doSave, boolean all)
  {
    CollapsibleForm aForm = null;
	  
    // The loop always handles at least the top form; with all set, it repeats until the stack is
    // empty. With stack A, B, C, finishEdit(false, false) cancels C, drops it from mForms and pops
    // it, leaving B on top.
    do
    {
      aForm = getActiveForm();
	    
      if(aForm == null)
      {
        rebuildControl();
        return;
      }
	    
      if(doSave)
      {
        // A form leaves mForms only when its save returns true; the pop below happens either way.
        if(aForm.save())
        {
	        mForms.remove(aForm.getInstance());	
        }
        else
          rebuildControl();
      }
      else{
        // cancel fires its event while the form is still on the stack, so formCanceled can still
        // find the form's index.
        aForm.cancel();
        mForms.remove(aForm.getInstance());
      }
	    
      mFormList.pop();
    }
    while((all == true) && (mFormList.isEmpty() == false));
	
    // After a single cancel, the new top is refreshed and relaid if some open form still has
    // edits; rebuildControl then draws it.
    if(isEditing() && (doSave == false) && (all == false) && (getActiveForm() != null))
      {
        CollapsibleForm f = (CollapsibleForm)mFormList.peek();
        setActiveForm(f);
      }
      
    rebuildControl();
  }
  	
  private void rebuildControl()
  {
    mControl.removeAll();
    JPanel formPane = new JPanel();
    formPane.setLayout(new GridBagLayout());
    
    if(mFormList.isEmpty() == false)
    {
      for(int i = 0; i < mFormList.size(); i++)
      {
        CollapsibleForm f = (CollapsibleForm)mFormList.elementAt(i);
        
        // Only the last form pushed is refreshed and given its full control. Its weighty of 100
        // against 0 for the collapsed rows sends all spare height to it.
        if(i == (mFormList.size() - 1))
        {
          mActiveForm = f;
	  f.update();
          formPane.add(f.getControl(), new GridBagConstraints(0, i,
						       1, 1, 1, 100,
						       GridBagConstraints.CENTER,
						       GridBagConstraints.BOTH,
						       new Insets(0, 0, 0, 0), 0, 0));
        }
        else
	{
          formPane.add(f.getCollapsedControl(), new GridBagConstraints(0, i,
						       1, 1, 1, 0,
						       GridBagConstraints.WEST,
						       GridBagConstraints.BOTH,
						       new Insets(0, 0, 0, 0), 0, 0));
	}
      }
	  
      // The forms scroll, while the buttons stay fixed below them.
      mControl.setLayout(new BorderLayout());
      mControl.add(new JScrollPane(formPane), BorderLayout.CENTER);
      
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BorderLayout());
      
      if(mButtonFlag == BUTTONS_STANDARD)
      {
      //-----------------
      // Standard Buttons
      JButton ok = new JButton("Save");
      ok.setActionCommand(CMD_SAVE);
      ok.addActionListener(this);
      
      JButton cancel = new JButton("Close");
      cancel.setActionCommand(CMD_CLOSE);
      cancel.addActionListener(this);
      
      buttonPanel.add(ok, BorderLayout.WEST);
      buttonPanel.add(cancel, BorderLayout.EAST);
      }
      else if(mButtonFlag == BUTTONS_OK_CANCEL)
      {
        //-----------------
        // Ok / Cancel Buttons
        JButton ok = new JButton("Ok");
        ok.setActionCommand(CMD_OK);
        ok.addActionListener(this);
        
        JButton cancel = new JButton("Cancel");
        cancel.setActionCommand(CMD_CLOSE);
        cancel.addActionListener(this);
        
        buttonPanel.add(ok, BorderLayout.WEST);
        buttonPanel.add(cancel, BorderLayout.EAST);
        
      }
      
      mControl.add(buttonPanel, BorderLayout.SOUTH);
    }
    else
    {
       // With nothing open, the active form is cleared and a placeholder label replaces the
       // buttons.
       mActiveForm = null;
       mControl.setLayout(new BorderLayout());
        mControl.add(new JLabel("No Current Instance"), BorderLayout.CENTER);
    }
    mControl.revalidate();
    mControl.repaint();
  }	
  
  public void update()
  {
    // Refreshes every open form, collapsed ones included, without rebuilding the panel.
    for(int i = 0; i < mFormList.size(); i++)
    {
      Form f = (Form)mFormList.elementAt(i);
      f.update();
    }
  }
  
  private void setActiveForm(CollapsibleForm theForm)
  {
    mActiveForm = theForm;
    // update refreshes the element values before buildFormUI lays the rows out again.
    mActiveForm.update();
    mActiveForm.buildFormUI();
    mActiveForm.getControl().repaint();
  }
  
  public CollapsibleForm getParent(CollapsibleForm child)
  {
    // indexOf gives -1 for a form not on the stack, so that form and the bottom form both give
    // null. In stack A, B, C, the parent of C is B.
    int index = mFormList.indexOf(child);
    
    if((index - 1) >= 0)
      return (CollapsibleForm)mFormList.elementAt(index - 1);
    else
      return null;
  }

  public FormModel getModel()
  {
    return mModel;
  }

  public void formSaved(FormEvent theEvent)
  {
    for(int i = 0; i < mListeners.size(); i++)
    {
      FormListener fl = (FormListener)mListeners.elementAt(i);
      // isTop is true only for the form at index 0, the first one pushed, so saving the only open
      // form reports true. Because finishEdit pops after save, the form is still found here.
      boolean isTop = mFormList.indexOf(theEvent.getForm()) == 0;
      fl.formSaved(new CollapsibleFormEvent(theEvent, isTop));
    }
  }

  public void formCanceled(FormEvent theEvent)
  {
    for(int i = 0; i < mListeners.size(); i++)
    {
      FormListener fl = (FormListener)mListeners.elementAt(i);
      boolean isTop = mFormList.indexOf(theEvent.getForm()) == 0;
      fl.formCanceled(new CollapsibleFormEvent(theEvent, isTop));
    }
  }
  
  public void formPropertyChanged(FormEvent theEvent)
  {
    for(int i = 0; i < mListeners.size(); i++)
    {
      FormListener fl = (FormListener)mListeners.elementAt(i);
      // Property events are passed on unchanged, without the stack position.
      fl.formPropertyChanged(theEvent); 
    }
  }
  
  public void formPropertyDeleted(FormEvent theEvent)
  {
    for(int i = 0; i < mListeners.size(); i++)
    {
      FormListener fl = (FormListener)mListeners.elementAt(i);
      fl.formPropertyDeleted(theEvent);
    }
  }
  
  public void formPropertyAdded(FormEvent theEvent)
  {
    for(int i = 0; i < mListeners.size(); i++)
    {
      FormListener fl = (FormListener)mListeners.elementAt(i);
      fl.formPropertyAdded(theEvent);
    }
  }

  public void formPropertyEdited(FormEvent theEvent)
  {
    for(int i = 0; i < mListeners.size(); i++)
    {
      FormListener fl = (FormListener)mListeners.elementAt(i);
      fl.formPropertyEdited(theEvent);
    }
  }
}
