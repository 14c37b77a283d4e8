package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.XSD;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.mindswap.component.editors.DataChangeListener;
import org.mindswap.form.event.FormElementEvent;
import org.mindswap.utils.JenaUtils;

/**
 * This element edits a property that has literal values, with one
 * DatatypePropertyEditor per value, or one empty editor when there is none.
 */
public class DatatypeFormElement extends FormElement {

  private JPanel mControl;

  /** Each editor with the literal it was made from; null for the empty editor. */
  private Map mValues = new HashMap();
  private Set mChangedEditors = new HashSet();

  public DatatypeFormElement(Form par, Property p) {
    super(par, p);

    mControl = new JPanel();
    mControl.setLayout(new GridBagLayout());
    reset();
  }

  public JComponent getComponent() {
    return mControl;
  }

  /**
   * Makes the editors afresh from the instance's values, so pending changes are dropped.
   */
  public void reset() {
    mValues.clear();
    mChangedEditors.clear();
    mControl.removeAll();

    StmtIterator sIter = getForm().getInstance().listProperties(getProperty());
    while(sIter.hasNext()) {
      RDFNode value = sIter.nextStatement().getObject();
      if(value instanceof Literal)
        addEditor((Literal)value);
    }
    sIter.close();

    if(mValues.isEmpty())
      addEditor(null);

    mControl.revalidate();
    mControl.repaint();
  }

  private void addEditor(final Literal theValue) {
    final DatatypePropertyEditor editor =
      new DatatypePropertyEditor(getProperty(), theValue == null ? "" : theValue.getLexicalForm());

    editor.addDataChangeListener(new DataChangeListener() {
      public void dataChanged(Object oldVal, Object newVal) {
        mChangedEditors.add(editor);
        getForm().setEdited(true);
      }
    });

    mControl.add(editor,
      new GridBagConstraints(0, mValues.size(), 1, 1, 1, 1,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0 )
    );
    mValues.put(editor, theValue);
  }

  public void update() {
    mControl.revalidate();
  }

  /**
   * Adds the new value of each changed editor, typed with the property's XML Schema range,
   * and records the value it replaces for removal; a value that ends equal to it stays.
   */
  public void saveData() {
    String datatype = getDatatype(getProperty());

    Iterator iter = mChangedEditors.iterator();
    while(iter.hasNext()) {
      DatatypePropertyEditor editor = (DatatypePropertyEditor)iter.next();
      if(editor.getValue() == null)
        continue;

      Resource inst = getForm().getInstance();
      Literal value = datatype == null
        ? inst.getModel().createLiteral(editor.getValue())
        : inst.getModel().createTypedLiteral(editor.getValue(), datatype);
      Literal original = (Literal)mValues.get(editor);
      if(value.equals(original))
        continue;
      if(original != null)
        fireEvent(new FormElementEvent(FormElementEvent.EVENT_PROPERTY_CHANGED, this, original));
      inst.addProperty(getProperty(), value);
      mValues.put(editor, value);
    }
  }

  /** The URI of the property's XML Schema range, or null when it has none. */
  static String getDatatype(Property p) {
    String datatype = null;
    Iterator iter = JenaUtils.getRanges(p, null).iterator();
    while(iter.hasNext()) {
      Resource range = (Resource)iter.next();
      if(!range.isAnon() && range.getURI().startsWith(XSD.getURI()))
        datatype = range.getURI();
    }
    return datatype;
  }

  public void commitPending() {
    mChangedEditors.clear();
  }

  public void cancelPending() {
    mChangedEditors.clear();
  }

  protected void enable() {
    doEnable(true);
  }

  protected void disable() {
    doEnable(false);
  }

  private void doEnable(boolean theEnable) {
    Iterator iter = mValues.keySet().iterator();
    while(iter.hasNext())
      ((DatatypePropertyEditor)iter.next()).setEnabled(theEnable);
  }
}
