package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Resource;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.mindswap.form.event.FormElementEvent;

/** A form on a FormControl's stack: while it lies below the active form
 *  only its title shows, and a value it asks to edit goes on the stack.
 */
public class CollapsibleForm extends GenericForm
{
  private FormControl mFormControl;

  public CollapsibleForm(FormControl theControl, FormModel theModel, Resource theInstance)
  {
    super(theModel, theInstance);
    mFormControl = theControl;
  }

  public JComponent getCollapsedControl()
  {
    JLabel aTitle = new JLabel(getTitle(getInstance()));
    aTitle.setBorder(BorderFactory.createEtchedBorder());
    return aTitle;
  }

  public void propertyEdited(FormElementEvent theEvent)
  {
    super.propertyEdited(theEvent);
    mFormControl.edit((Resource)theEvent.getValue());
  }
}
