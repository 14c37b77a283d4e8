/*
 * Long editor with a spinner that is either unrestricted or limited to zero and above. Every
 * constructor ends in the one that stores the flag, sets the value and then builds the spinner
 * model.
 */
package org.mindswap.component.editors;

import javax.swing.SpinnerNumberModel;

public class LongEditor extends NumberEditor
  {    
    /**
     * When true, the spinner's lower bound is 0, so zero is allowed.
     */
    private boolean mPositiveOnly;
   
    
  /**
   * Constructor.
   */  
     
  public LongEditor(boolean positiveOnly)
    {
      // Starts at 0.
      this(new Long(0), positiveOnly);
    }
    
    
  public LongEditor()
    {
      this(new Long(0), false);
    }
    
    
  public LongEditor(Long theValue)
    {
      this(theValue, false);
    }
    
    
  public LongEditor(long theValue)
    {
      this(new Long(theValue));
    }
    
    
  public LongEditor(long theValue, boolean positiveOnly)
    {
      this(new Long(theValue), positiveOnly);
    }
    
    
  public LongEditor(Long theValue, boolean positiveOnly)
    {
      // The flag and the value must both be set before createSpinnerModel, which reads both.
      mPositiveOnly = positiveOnly;
      setValue(theValue);   
      setSpinnerModel(createSpinnerModel());
    }
    
    
  /**
   * Create an appropriately configured spinner model.
   */
    
  protected SpinnerNumberModel createSpinnerModel()
    {
      // Boxed Long arguments give the spinner Long values. The unrestricted lower bound is
      // -Long.MAX_VALUE, one above Long.MIN_VALUE, so the range is symmetric.
      if (mPositiveOnly)
        return new SpinnerNumberModel(getLong(), 
                                      Long.valueOf(0), 
                                      Long.valueOf(Long.MAX_VALUE),
                                      Long.valueOf(1));
      else
        return new SpinnerNumberModel(getLong(), 
                                      Long.valueOf(-Long.MAX_VALUE), 
                                      Long.valueOf(Long.MAX_VALUE),
                                      Long.valueOf(1));                                                      
    } 
    
  
  /**
   * Access.
   */
    
  public Long getLong()
    {
      return (Long)getValue();
    }    
    
  }
