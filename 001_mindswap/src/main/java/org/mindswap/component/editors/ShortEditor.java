/*
 * Short editor whose spinner covers the short range, or zero up to Short.MAX_VALUE when
 * positiveOnly is set. Every constructor ends in the one that stores the flag, sets the value and
 * builds the model.
 */
package org.mindswap.component.editors;

import javax.swing.SpinnerNumberModel;

public class ShortEditor extends NumberEditor
  {    
    /**
     * When true, the lower bound is 0 instead of Short.MIN_VALUE.
     */
    private boolean mPositiveOnly;
   
    
  /**
   * Constructor.
   */  
     
   public ShortEditor(boolean positiveOnly)
     {
       // Starts at 0.
       this(new Short((short)0), positiveOnly);
     }
    
    
  public ShortEditor()
    {
      this(new Short((short)0), false);
    }
    
    
  public ShortEditor(Short theValue)
    {
      this(theValue, false);
    }
    
    
  public ShortEditor(short theValue)
    {
      this(new Short(theValue));
    }
    
    
  public ShortEditor(short theValue, boolean positiveOnly)
    {
      this(new Short(theValue), positiveOnly);
    }
    
    
  public ShortEditor(Short theValue, boolean positiveOnly)
    {
      // The flag and value are set before createSpinnerModel, which reads both. The model is built
      // from int arguments, so the spinner works with Integer values, and stateChanged stores
      // Integer rather than Short.
      mPositiveOnly = positiveOnly;
      setValue(theValue);   
      setSpinnerModel(createSpinnerModel());
    }
    
    
  /**
   * Create an appropriately configured spinner model.
   */
    
  protected SpinnerNumberModel createSpinnerModel()
    {
      // The bounds match the short range. With positiveOnly, the lower bound is 0.
      if (mPositiveOnly)
        return new SpinnerNumberModel(((Number)getValue()).intValue(), 0, Short.MAX_VALUE, 1);
      else
        return new SpinnerNumberModel(((Number)getValue()).intValue(), 
                                      Short.MIN_VALUE, 
                                      Short.MAX_VALUE,
                                      1);                                                      
    } 

  }
