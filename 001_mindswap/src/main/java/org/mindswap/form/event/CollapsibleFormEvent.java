package org.mindswap.form.event;

/**
 * Form event that carries a flag telling whether it is a top-level event.
 */
public class CollapsibleFormEvent extends FormEvent {

  private boolean mTop = false;

  /**
   * Copies only the id and form of theEvent; its property and value are not carried over.
   */
  public CollapsibleFormEvent(FormEvent theEvent,boolean theTop) {
    super(theEvent.getId(), theEvent.getForm());
    mTop = theTop;
  }

  public boolean isTop() {
    return mTop;
  }

}
