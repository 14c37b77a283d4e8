/*
 * Callbacks for the four FormElementEvent kinds, each receiving the element's property and value
 * through the event.
 */
package org.mindswap.form.event;

import java.util.EventListener;

public interface FormElementListener extends EventListener {

  public void propertyAdded(FormElementEvent theEvent);
  public void propertyChanged(FormElementEvent theEvent);
  public void propertyDeleted(FormElementEvent theEvent);
  public void propertyEdited(FormElementEvent theEvent);
}
