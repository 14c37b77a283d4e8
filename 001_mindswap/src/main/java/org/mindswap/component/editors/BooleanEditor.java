/*
 * Boolean editor that offers true and false in a combo box and reports a new selection to the data
 * change listeners before storing it.
 */
package org.mindswap.component.editors;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class BooleanEditor extends DataEditor implements ItemListener
  {
    private JComboBox  mComboBox;
    
    
  /**
   * Constructor.
   */
      
  public BooleanEditor()
    {
      // Starts on true when no value is given.
      this(new Boolean(true));
    }
      
  public BooleanEditor(String theString)
    {
      // Boolean(String) gives true only for "true" in any letter case, and false for anything
      // else, null included.
      this(new Boolean(theString));
    }
      
  public BooleanEditor(Boolean theBoolean)
    {
      setValue(theBoolean);
      initGUI();
    }
      
  private void initGUI()
    {
      mComboBox = new JComboBox();
      mComboBox.addItem(new Boolean(true));
      mComboBox.addItem(new Boolean(false));
      // Shows the current value, which must already be set.
      mComboBox.setSelectedItem(getValue());
      mComboBox.addItemListener(this);
      
      setLayout(new BorderLayout());
      add(mComboBox, BorderLayout.WEST);
    } 
    
    
  /**
   * Implementation of ItemListener interface.
   */
   
  public void itemStateChanged(ItemEvent ev)
    {
      // The combo box also fires DESELECTED for the old item, so only SELECTED is handled.
      if (ev.getStateChange() == ItemEvent.SELECTED)
      {
        Boolean newValue = (Boolean)mComboBox.getSelectedItem();
        // Listeners are told before setValue, so getValue still returns the old value.
        updateListeners(getValue(), newValue);    
        setValue(newValue);
      }
    }
  
  
  /**
   * Access.
   */  
    
  public Boolean getBoolean()
    {
      return (Boolean)getValue();
    } 
    
  }
