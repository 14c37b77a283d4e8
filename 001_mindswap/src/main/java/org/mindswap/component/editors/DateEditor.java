/*
 * Date editor built on a JDateChooser. A change in the chooser's model reports the old and new
 * dates to the listeners, then stores the chooser's date.
 */
package org.mindswap.component.editors;

import com.toedter.calendar.JDateChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DateEditor extends DataEditor implements ChangeListener
  {
    private JDateChooser mDateChooser;
    
    
    
  /**
   * Constructor.
   */
    
  public DateEditor()
    {
      // With null, setValue stores nothing, so getValue returns null until a date is chosen.
      this(null);
    }
   
    
  public DateEditor(Date theDate)
    {      
      boolean showDate = theDate == null;
      mDateChooser = new JDateChooser(showDate);
      mDateChooser.getModel().addChangeListener(this);
      initGUI();
      // Runs after the chooser exists, because setValue reads and updates it.
      setValue(theDate);    
    }
    
    
  private void initGUI()
    {
      setLayout(new GridBagLayout());
      add(mDateChooser, new GridBagConstraints( 
        0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
        new Insets(0, 0, 0, 0), 0, 0));      
    
    }
    
    
  /**
   * Access.
   */
    
  public Object getValue()
    {
      return super.getValue();
    }
    
      
  public void setValue(Object theDate)
    {
      // A null argument is ignored, so the stored date cannot be cleared this way.
      if (theDate != null)
      {
        if (!(mDateChooser.getDate().equals(theDate)))
        {
          // The date is rebuilt by parsing its toString text, and both the chooser and its model
          // are set to it.
          mDateChooser.setDate(new Date(theDate.toString())); 
          mDateChooser.getModel().setValue(new Date(theDate.toString()));
        }
        // A new Date is stored rather than the argument itself.
        super.setValue(new Date(theDate.toString()));       
      }
    }
    
    
  /**
   * Implement the ChangeListener interface.
   */
      
  public void stateChanged(ChangeEvent ev)
    {
      // Listeners get the stored date as the old value before it is replaced.
      updateListeners(getValue(), mDateChooser.getDate());        
      setValue(mDateChooser.getDate());
    }
    
  }
