/*
 * Event from one form element about one property value. The id says whether it was changed, added,
 * deleted or edited. getProperty asks the source element each time it is called.
 */
package org.mindswap.form.event;

import com.hp.hpl.jena.rdf.model.Property;

import java.util.EventObject;

import org.mindswap.form.FormElement;

public class FormElementEvent extends EventObject {

  public static final int EVENT_PROPERTY_CHANGED = 0;
  public static final int EVENT_PROPERTY_ADDED = 1;
  public static final int EVENT_PROPERTY_DELETED = 2;
  public static final int EVENT_PROPERTY_EDITED = 3;

  private FormElement mSourceElement;
  private Object mValue;

  private int mId;

  public FormElementEvent(int theId, FormElement theSource, Object theValue) {
    super(theSource);
    mId = theId;
    mSourceElement = theSource;
    mValue = theValue;
  }

  public Property getProperty() {
    return mSourceElement.getProperty();
  }

  public Object getValue() {
    return mValue;
  }

  public int getId() {
    return mId;
  }

}
