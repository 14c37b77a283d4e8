/*
 * Empty implementation of every FormListener method, so a listener can extend it and override only
 * the callbacks it needs.
 */
package org.mindswap.form.event;

public class FormAdapter implements FormListener {

   public void formSaved( FormEvent theEvent ) {}

   public void formCanceled( FormEvent theEvent ) {}

   public void formPropertyDeleted( FormEvent theEvent ) {}

   public void formPropertyChanged( FormEvent theEvent ) {}

   public void formPropertyEdited( FormEvent theEvent ) {}

   public void formPropertyAdded( FormEvent theEvent ) {}

}
