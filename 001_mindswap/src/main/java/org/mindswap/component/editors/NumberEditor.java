/*
 * Spinner-based editor for numbers. Subclasses set a value and then install a SpinnerNumberModel
 * with their own limits through setSpinnerModel. Each spinner change reports the old and new
 * number to the listeners and then stores it.
 */
package org.mindswap.component.editors;

import java.awt.BorderLayout;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class NumberEditor extends DataEditor implements ChangeListener
  {
    private JSpinner mSpinner;
    /**
     * Placeholder model, used only until a subclass installs its own.
     */
    private SpinnerNumberModel mSpinnerModel = new SpinnerNumberModel();
    
    
  /**
   * Constructor.
   */
    
  public NumberEditor()
    {
      // This runs before the subclass constructor body, so the spinner exists when the subclass
      // calls setValue and setSpinnerModel.
      initGUI();
    }

    
  private void initGUI()
    {
      mSpinner = new JSpinner(mSpinnerModel);
      mSpinner.addChangeListener(this);
      setLayout(new BorderLayout());
      add(mSpinner, BorderLayout.WEST);
    }

    
  /**
   * Access.
   */  
   
  protected SpinnerNumberModel getSpinnerModel()
    {
      return mSpinnerModel;
    }
    
    
  protected void setSpinnerModel(SpinnerNumberModel theModel)
    {
      mSpinnerModel = theModel;
      // Replaces the spinner's model so that later changes come from the new one.
      mSpinner.setModel(theModel);    
    }
    
    
  /**
   * Implement the ChangeListener interface.
   */
      
  public void stateChanged(ChangeEvent ev)
    {
      // Reads from the current model, so the number carries that model's type.
      Number newValue = getSpinnerModel().getNumber();
      updateListeners(getValue(), newValue);    
      setValue(newValue);
    }
    
    
  /**
   * Store the value and show it in the spinner model.
   */
    
  public void setValue(Object obj)
    {
      super.setValue(obj);      
      // Also keeps the model showing the stored value; before a subclass installs its model, this
      // goes to the placeholder.
      getSpinnerModel().setValue(obj);
    }
  }
