/*
 * Form-level event carrying an id from the EVENT_FORM constants plus an optional property and
 * value. The source is the Form passed in, so getForm casts it back.
 */
package org.mindswap.form.event;

import com.hp.hpl.jena.rdf.model.Property;

import java.util.EventObject;

import org.mindswap.form.Form;

public class FormEvent extends EventObject {

  public static final int EVENT_FORM_SAVE = 0;
  public static final int EVENT_FORM_CANCEL = 1;
  public static final int EVENT_FORM_PROPERTY_ADDED = 2;
  public static final int EVENT_FORM_PROPERTY_CHANGED = 3;
  public static final int EVENT_FORM_PROPERTY_DELETED = 4;
  public static final int EVENT_FORM_PROPERTY_EDITED = 5;

  private int mId;

  private Property mProperty;

  private Object mValue;

  public FormEvent(int theId, Form theForm) {
	// Leaves property and value null, so getProperty and getValue return null for events built
	// this way.
	this(theId, theForm, null, null);
  }

  public FormEvent(int theId, Form theForm, Property theProperty, Object theValue) {
    super(theForm);
    mId = theId;
    mProperty = theProperty;
    mValue = theValue;
  }

  public int getId() {
    return mId;
  }

  public Form getForm() {
    return (Form)getSource();
  }

  public Property getProperty() {
	return mProperty;
  }

  public Object getValue() {
	return mValue;
  }

}
