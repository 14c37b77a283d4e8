/*
 * Holds the editing state of one instance: a list of form elements built by a subclass, a panel
 * that lays them out as label and editor rows under a titled border, and a scratch model of
 * statements queued for removal. Element events arrive through the FormElementListener methods.
 * Changed and deleted values are added to the scratch model, and each event is passed on to the
 * registered FormListeners as a FormEvent. save applies the queued removals to the instance's own
 * model, while cancel only drops them. init must run before update, buildFormUI or getControl's
 * result is used, because init creates the panel.
 */
package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.mindswap.form.event.FormElementEvent;
import org.mindswap.form.event.FormElementListener;
import org.mindswap.form.event.FormEvent;
import org.mindswap.form.event.FormListener;
import org.mindswap.utils.JenaUtils;

/** This is the base class for a form that is used to edit an instance.
 *  It provides base GUI functionality such as a title
 *  and the basic layout of the properties, as well as monitoring of when
 *  an instance has edits.  Subclasses provide the editors for the
 *  properties in createFormElements.
 */
public abstract class Form implements FormElementListener
{
  public static boolean DEBUG = false;
  
  public final static boolean AUTO_POPULATE = true;
    
  /**
   * Elements in display order; buildFormUI gives row n to the nth element.
   */
  private Vector   mElements;
  private JPanel   mControl;
  private Resource mInstance;
  /**
   * Starts false and changes only through setEdited; save and cancel leave it as it is.
   */
  private boolean  mEdited;
  private boolean  mEnabled;
  private Set      mListeners;
  private FormModel mModel;
  /**
   * Statements to remove from the instance's model on the next save. A fresh empty model replaces
   * it after each save or cancel.
   */
  private Model     mDeleteModel;
  /**
   * The instance given to the constructor, kept even if setInstance later changes mInstance.
   */
  private Resource mStartInstance;
  protected Set	   mHidePropertyList = new HashSet();
  protected Set	   mShowPropertyList = new HashSet();
	
  public Form(FormModel theModel, Resource theInstance)
  {
    mElements = new Vector();
    mEdited = false;
    mEnabled = true;
    mInstance = theInstance;    
    mListeners = new HashSet();
    mStartInstance = mInstance;
    mModel = theModel;
    mDeleteModel = ModelFactory.createDefaultModel();
  }

  /**
   * A property sits in at most one of the two sets. Hiding a property removes any earlier show,
   * and showProperty does the reverse.
   */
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
  
  /** This method is used to initialize the GUI to a default state. 
   * This method can be overridden to perform custom initialization
   * of the GUI. 
   */
  public void init()
  {
    // initGUI creates mControl, which buildFormUI and update both dereference.
    initGUI();
  }
  
  /** Removes the statements recorded for deletion from the
   *  instance's model and notifies the listeners that the form was saved.
   */
  public boolean save()
  {
    // Every statement in the scratch model is removed from the instance's model; Jena ignores
    // statements that are not present there.
    getInstance().getModel().remove(mDeleteModel);
    // A fresh model keeps a later save from removing the same statements again.
    mDeleteModel = ModelFactory.createDefaultModel();

	// Listeners get the event after the removal, so they see the updated model.
	fireEvent(new FormEvent(FormEvent.EVENT_FORM_SAVE, this));
	return true;
  }
	
  public void cancel()
  {
    // Dropping the queue is enough to cancel, because nothing is removed from the instance's model
    // before save.
    mDeleteModel = ModelFactory.createDefaultModel();

	fireEvent(new FormEvent(FormEvent.EVENT_FORM_CANCEL, this));
  }

  /** Recreates the form elements and lays them out again.
   */  
  public void rebuild()
  {
    // Elements must exist before buildFormUI lays them out, hence this order.
    createFormElements();
    buildFormUI();
  }
  
  protected abstract void createFormElements();

  protected void buildFormUI() 
  {
    // The panel is emptied and refilled from scratch, so calling this again, as the resize
    // listener does, does not duplicate rows.
    getControl().removeAll();
    JPanel formPanel = new JPanel();
    formPanel.setLayout(new GridBagLayout());
    Iterator iter = listFormElements();

    int count = 0;
    // Each element takes one row. The label goes in column 0 with weightx 1, and the editor goes
    // in column 1, spanning 30 cells with weightx 30, so roughly 10 of 310 spare pixels go to the
    // label and 300 to the editor.
    while(iter.hasNext())
    {
      FormElement newElem = (FormElement)iter.next();
      // The property's local name is the fallback label; a label from JenaUtils replaces it when
      // one exists.
      String label = newElem.getProperty().getLocalName();
	if (JenaUtils.getLabel(newElem.getProperty()) != null)
        label = JenaUtils.getLabel(newElem.getProperty());

      // Add the label
      formPanel.add(new JLabel(label),
                    new GridBagConstraints(0, count,
                                           1, 1, 1.0, 1.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0,0,0,0), 0, 0));


      // Add the component
      formPanel.add(newElem.getComponent(),
                    new GridBagConstraints(1, count,
                                           30, 1, 30.0, 1.0,
                                           GridBagConstraints.NORTHWEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0,0,0,0), 0, 0));
      count++;											 
    }
 
    // The new panel fills the centre of the control that the removeAll above emptied.
    getControl().setLayout(new BorderLayout());
    getControl().add(formPanel, BorderLayout.CENTER);
    getControl().revalidate();
    getControl().repaint();
  }
  
  public Iterator listFormElements()
  {
    return mElements.iterator();
  }
  
  protected Vector getFormElements()
  {
    return mElements;
  }
  
  public void update()
  {
	// The title is recomputed here, so it follows any change to the instance's name or types.
	mControl.setBorder(BorderFactory.createTitledBorder(getTitle(mInstance)));
    Iterator iter = listFormElements();
    
    while(iter.hasNext())
    {
      FormElement elem = (FormElement)iter.next();
      // Each element refreshes itself; the rows are not rebuilt here.
      elem.update();
    }
    
    mControl.revalidate();
    mControl.repaint();
  }
  
  public boolean hasEdits()
  {
    return mEdited;
  }
  
  protected void setEdited(boolean edited)
  {
      mEdited = edited;
  }
  
  public Resource getInstance()
  {
    return mInstance;
  }

  
  public void setInstance(Resource inst)
  {
    if(!mInstance.equals(inst))
      mInstance = inst;
    else
      mInstance = inst;
  }
  
  public JPanel getControl()
  {
    return mControl;
  }
  
  public void setEnabled(boolean b)
  {
    // The flag is stored and pushed to each current element. Elements created later are not
    // touched by this call.
    mEnabled = b;
      
    Iterator iter = listFormElements();
    
    while(iter.hasNext())
    {
      FormElement elem = (FormElement)iter.next();
      elem.setEnabled(mEnabled);
    }
  }
  
  
  protected static String getTitle(Resource inst)
  {
    String title = "";
    
    // Blank nodes have no local name, so they get a fixed label.
    if(inst.isAnon())
      title += "B-Node";
    else
      title += inst.getLocalName();
    
    // Now need to edit the type part
    Set typeSet = JenaUtils.getTypes(inst, true);
    // An instance named item1 with one type whose local name is Person gets the title "item1
    // (Person)". Two or more types give "item1 (Multiple)", and no types leave just "item1".
    String aType = "";
    if(!typeSet.isEmpty())
      aType = typeSet.iterator().next().toString();
    
    
    if(typeSet.size() > 1)
      title += " (Multiple)";
    else if(aType.equals(""))
      title += "";
    else
	title += " (" + JenaUtils.getLocalName(aType) + ")";
    
    return title;
  }
  
  
  private void initGUI()
  {
    mControl = new JPanel();
    // Every resize rebuilds the whole layout from the current elements.
    mControl.addComponentListener(new ComponentAdapter()
                                  {
                                        public void componentResized(ComponentEvent ev)
                                        {
											buildFormUI();
                                        }
                                        });
    mControl.setBorder(BorderFactory.createTitledBorder(getTitle(mInstance)));
    // rebuild runs createFormElements and lays out the result, so a subclass's elements exist once
    // init returns.
    rebuild();
  }

  public void addFormListener(FormListener theListener)
  {
  	// The set already blocks duplicates, so each listener is notified once per event.
  	if(!mListeners.contains(theListener))
          mListeners.add(theListener);
  }
  
  public void removeFormListener(FormListener theListener)
  {
  	if(mListeners.contains(theListener))
          mListeners.remove(theListener);
  }
  
  public FormModel getModel()
  {
    return mModel;
  }

  public Resource getStartInstance()
  {
    return mStartInstance;
  }

  public void propertyChanged(FormElementEvent theEvent)
  {
    // The statement pairs the current instance with the event's property and value. A throwaway
    // model is used only to create the Statement, which waits in mDeleteModel until save.
    mDeleteModel.add(ModelFactory.createDefaultModel().createStatement(getInstance(), theEvent.getProperty(), theEvent.getValue()));
    fireEvent(new FormEvent(FormEvent.EVENT_FORM_PROPERTY_CHANGED, this,
                            theEvent.getProperty(),
                            theEvent.getValue()));
  }

  public void propertyDeleted(FormElementEvent theEvent)
  {
    // A deleted value is queued the same way as a changed one, so both leave the instance's model
    // on save.
    mDeleteModel.add(ModelFactory.createDefaultModel().createStatement(getInstance(), theEvent.getProperty(), theEvent.getValue()));
    fireEvent(new FormEvent(FormEvent.EVENT_FORM_PROPERTY_DELETED, this,
                            theEvent.getProperty(),
                            theEvent.getValue()));
  }

  public void propertyAdded(FormElementEvent theEvent)
  {
    // Added and edited values are only forwarded; nothing is queued for removal.
    fireEvent(new FormEvent(FormEvent.EVENT_FORM_PROPERTY_ADDED, this,
                            theEvent.getProperty(),
                            theEvent.getValue()));
  }

  public void propertyEdited(FormElementEvent theEvent)
  {
    fireEvent(new FormEvent(FormEvent.EVENT_FORM_PROPERTY_EDITED, this,
                            theEvent.getProperty(),
                            theEvent.getValue()));
  }

  /**
   * Each event id maps to its listener call. Any other id reaches no listener.
   */
  private void fireEvent(FormEvent theEvent)
  {
    // Listeners come from a HashSet, so the order in which they are notified is not fixed.
    Iterator iter = mListeners.iterator();

    while(iter.hasNext())
    {
      FormListener aListener = (FormListener)iter.next();

      switch (theEvent.getId())
      {
        case FormEvent.EVENT_FORM_SAVE:
          aListener.formSaved(theEvent);
          break;

        case FormEvent.EVENT_FORM_CANCEL:
          aListener.formCanceled(theEvent);
          break;

        case FormEvent.EVENT_FORM_PROPERTY_ADDED:
          aListener.formPropertyAdded(theEvent);
          break;

        case FormEvent.EVENT_FORM_PROPERTY_CHANGED:
          aListener.formPropertyChanged(theEvent);
          break;

        case FormEvent.EVENT_FORM_PROPERTY_DELETED:
          aListener.formPropertyDeleted(theEvent);
          break;

        case FormEvent.EVENT_FORM_PROPERTY_EDITED:
          aListener.formPropertyEdited(theEvent);
          break;
      }
    }
  }
  
}
