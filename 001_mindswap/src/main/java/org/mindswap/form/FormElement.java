/*
 * An abstract editor for one property of a form's instance. Subclasses supply the Swing component
 * and the saving, reloading and pending-change logic, while fireEvent routes an element's events
 * by id to the matching callback of its Form. setEnabled chooses between the subclass's enable and
 * disable.
 */
package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Property;

import javax.swing.JComponent;

import org.mindswap.form.event.FormElementEvent;

/**
 * The editor of one property of a form's instance. Its events go to the form.
 */
public abstract class FormElement
{
  private Form mForm;
  private Property mProperty;

  public FormElement(Form theForm, Property theProperty)
  {
    mForm = theForm;
    mProperty = theProperty;
  }

  public Form getForm()
  {
    return mForm;
  }

  public Property getProperty()
  {
    return mProperty;
  }

  protected void fireEvent(FormElementEvent theEvent)
  {
    // An event whose id matches none of the four cases reaches no callback, since the switch has
    // no default.
    switch(theEvent.getId())
    {
      case FormElementEvent.EVENT_PROPERTY_ADDED:
        mForm.propertyAdded(theEvent);
        break;

      case FormElementEvent.EVENT_PROPERTY_CHANGED:
        mForm.propertyChanged(theEvent);
        break;

      case FormElementEvent.EVENT_PROPERTY_DELETED:
        mForm.propertyDeleted(theEvent);
        break;

      case FormElementEvent.EVENT_PROPERTY_EDITED:
        mForm.propertyEdited(theEvent);
        break;
    }
  }

  public void setEnabled(boolean theEnable)
  {
    if(theEnable)
      enable();
    else
      disable();
  }

  public abstract JComponent getComponent();

  public abstract void update();

  /** Adds the element's new values to the instance. */
  public abstract void saveData();

  /** Reloads the values from the instance. */
  public abstract void reset();

  /**
   * GenericForm.save calls this right after saveData, so an element may keep until then the state
   * that saveData reads.
   */
  public abstract void commitPending();

  /**
   * GenericForm.cancel calls this before reset, so pending state is dropped before the values are
   * reloaded from the instance.
   */
  public abstract void cancelPending();

  protected abstract void enable();

  protected abstract void disable();
}
