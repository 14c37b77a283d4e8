/*
 * Receives form events: save and cancel for the whole form, and deleted, changed, edited and added
 * for single properties.
 */
package org.mindswap.form.event;

import java.util.EventListener;

public interface FormListener extends EventListener {

  public void formSaved(FormEvent theEvent);
  public void formCanceled(FormEvent theEvent);

  public void formPropertyDeleted(FormEvent theEvent);
  public void formPropertyChanged(FormEvent theEvent);
  public void formPropertyEdited(FormEvent theEvent);
  public void formPropertyAdded(FormEvent theEvent);

}
