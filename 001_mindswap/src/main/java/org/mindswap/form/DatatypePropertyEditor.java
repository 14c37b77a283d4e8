/*
 * Wraps one data editor in a panel for a single property, choosing the editor from the datatypes
 * that JenaUtils reports as the property's ranges. The constructor picks the editor once through
 * makeEditor, seeded with an initial string, and initGUI then lays it out to fill the panel.
 * Enabling, value reads and change listeners all pass straight to that one inner editor, so
 * callers never handle it themselves.
 */
package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JPanel;

import org.mindswap.component.editors.BooleanEditor;
import org.mindswap.component.editors.DataChangeListener;
import org.mindswap.component.editors.DataEditor;
import org.mindswap.component.editors.DateEditor;
import org.mindswap.component.editors.FloatEditor;
import org.mindswap.component.editors.IntegerEditor;
import org.mindswap.component.editors.LongEditor;
import org.mindswap.component.editors.ShortEditor;
import org.mindswap.component.editors.StringEditor;
import org.mindswap.utils.JenaUtils;

public class DatatypePropertyEditor extends JPanel
{
  private Property mProperty;
  private DataEditor mEditor;
  
  public DatatypePropertyEditor(Property theProperty)
  {
    // An empty initial value lets the chosen editor start from its own default rather than from a
    // parsed value.
    this(theProperty, "");
  }
  
  public DatatypePropertyEditor(Property theProperty, String theValue)
  {
    // mProperty must be set before makeEditor runs, because makeEditor reads the ranges through
    // getProperty.
    mProperty = theProperty;
    mEditor = makeEditor(theValue);
    initGUI();  
  }
  
  public Property getProperty()
  {
    return mProperty;
  }
  
  public void setEnabled(boolean theEnable)
  {
    super.setEnabled(theEnable);
    // The inner editor is a separate Swing component, and disabling a JPanel does not disable its
    // children, so the call is passed on.
    mEditor.setEnabled(theEnable);
  }
  
  private DataEditor makeEditor(String value)
  {
    DataEditor editor = null;
    
    // Ranges are tried in the set's iteration order, and the first range that yields an editor
    // wins.
    Set        ranges = JenaUtils.getRanges(getProperty(), null);
    
    Iterator   iter = ranges.iterator();
    
    while(iter.hasNext())
    {
      Resource aRange = (Resource)iter.next();
      
      // Each branch parses a non-empty value with the wrapper type's string constructor. A
      // failure, such as "3.5" for an int range or a number above Integer.MAX_VALUE for
      // unsignedInt, throws into the catch, which clears editor so the loop tries the next range.
      // A null value fails the same way at value.length() in every branch but the string one.
      try
      {
        if(aRange.equals((JenaUtils.XML_STRING)))
          editor = new StringEditor(value);
        else if(aRange.equals((JenaUtils.XML_BOOLEAN)))
        {
          if(value.length() > 0)
            editor = new BooleanEditor(value);
          else
            editor = new BooleanEditor();
        }
        else if((aRange.equals((JenaUtils.XML_DECIMAL)))  ||
                (aRange.equals((JenaUtils.XML_FLOAT)))    ||
                (aRange.equals((JenaUtils.XML_DOUBLE))))
          {
          if(value.length() > 0)
            editor = new FloatEditor(new Float(value));
          else
            editor = new FloatEditor();
          }
        else if((aRange.equals((JenaUtils.XML_DATE))) ||
                (aRange.equals((JenaUtils.XML_TIME))))
          {
          // A non-empty value goes through the Date(String) constructor, which throws
          // IllegalArgumentException on text it cannot read.
          if(value.length() > 0)
            editor = new DateEditor(new Date(value));
          else
            editor = new DateEditor();
          }
        else if((aRange.equals((JenaUtils.XML_INT))) ||
                (aRange.equals((JenaUtils.XML_INTEGER))))
          {
          if(value.length() > 0)
            editor = new IntegerEditor(new Integer(value));
          else
            editor = new IntegerEditor();
          }
        else if(aRange.equals((JenaUtils.XML_LONG)))
          {
          if(value.length() > 0)
            editor = new LongEditor(new Long(value));
          else
            editor = new LongEditor();
          }
        else if(aRange.equals((JenaUtils.XML_NEGATIVE_INTEGER)))
          {
          if(value.length() > 0)
            editor = new IntegerEditor(new Integer(value), IntegerEditor.RANGE_NEGATIVE_INTEGERS);
          else
            editor = new IntegerEditor(IntegerEditor.RANGE_NEGATIVE_INTEGERS);
          }
        else if((aRange.equals((JenaUtils.XML_NONNEGATIVE_INTEGER))) ||
                (aRange.equals((JenaUtils.XML_UNSIGNED_INT))))
          {
          if(value.length() > 0)
            editor = new IntegerEditor(new Integer(value), IntegerEditor.RANGE_NONNEGATIVE_INTEGERS);
          else
            editor = new IntegerEditor(IntegerEditor.RANGE_NONNEGATIVE_INTEGERS);
          }
        else if(aRange.equals((JenaUtils.XML_NONPOSITIVE_INTEGER)))
          {
          if(value.length() > 0)
            editor = new IntegerEditor(new Integer(value), IntegerEditor.RANGE_NONPOSITIVE_INTEGERS);
          else
            editor = new IntegerEditor(IntegerEditor.RANGE_NONPOSITIVE_INTEGERS);
          }
        else if(aRange.equals((JenaUtils.XML_POSITIVE_INTEGER)))
          {
          if(value.length() > 0)
            editor = new IntegerEditor(new Integer(value), IntegerEditor.RANGE_POSITIVE_INTEGERS);
          else
            editor = new IntegerEditor(IntegerEditor.RANGE_POSITIVE_INTEGERS);
          }
        else if(aRange.equals((JenaUtils.XML_SHORT)))
          {
          if(value.length() > 0)
            editor = new ShortEditor(new Short(value));
          else
            editor = new ShortEditor();
          }
        else if(aRange.equals((JenaUtils.XML_UNSIGNED_LONG)))
          {
          if(value.length() > 0)
            editor = new LongEditor(new Long(value), true);
          else
            editor = new LongEditor(true);
          }
        else if(aRange.equals((JenaUtils.XML_UNSIGNED_SHORT)))
          {
          if(value.length() > 0)
            editor = new ShortEditor(new Short(value), true);
          else
            editor = new ShortEditor(true);
          }
      }
      catch(Exception ex)
      {
        editor = null;
      }
      
      // A range that matches none of the branches also leaves editor null here, so the loop keeps
      // looking.
      if(editor != null)
        break;
    }
    
    // Either no range matched or every match failed to parse. The fallback is a text editor
    // holding the raw value, so "3.5" for an int-only property still shows as "3.5".
    if(editor == null)
    {
      editor = new StringEditor(value);
    }
    
    return editor;
  }
  
  private void initGUI()
  {
    setLayout(new GridBagLayout());
    // Fill BOTH with weights of 1.0 lets the single editor take all the space the panel is given.
    add(mEditor,
        new GridBagConstraints(0, 0,
                               1, 1, 1.0, 1.0,
                               GridBagConstraints.WEST, 
                               GridBagConstraints.BOTH, 
                               new Insets(0,0,0,0), 0, 0));
    
  }
  
  /**
   * Clears a text field to an empty string. Any other editor takes the value that this range's
   * editor starts with for an empty string: 0 for numbers, true for a boolean. A date editor
   * ignores that null and keeps its date.
   */
  public void clearValue()
  {
    mEditor.setValue(mEditor instanceof StringEditor ? "" : makeEditor("").getValue());
  }
  
  public String getValue()
  {
    // A null from the editor is passed through as null rather than as the text "null".
    if(mEditor.getValue() == null)
      return null;
    else
      return mEditor.getValue().toString();
  }
  
   public void addDataChangeListener(DataChangeListener theDCL)
   {
     // Listeners attach to the inner editor chosen at construction, so they hear its changes
     // directly.
     mEditor.addDataChangeListener(theDCL);
   }
   
   public void removeDataChangeListener(DataChangeListener theDCL)
   {
     mEditor.removeDataChangeListener(theDCL);
   }  
  
}
