/*
 * Float editor that shows its value in an unbounded spinner stepping by 0.1.
 */
package org.mindswap.component.editors;

import javax.swing.SpinnerNumberModel;

public class FloatEditor extends NumberEditor
  {
  
  /**
   * Constructor.
   */  
    
  public FloatEditor()
    {
      this(new Float(0));
    }
    
    
  public FloatEditor(Float theValue)
    {
      // The value is set before the model is built, because createSpinnerModel reads getFloat.
      setValue(theValue);   
      setSpinnerModel(createSpinnerModel());
    }
    
    
  /**
   * Create an appropriately configured spinner model.
   */
      
  protected SpinnerNumberModel createSpinnerModel()
    {
      // The float is widened to double, and the double bounds are the infinities, so there is no
      // limit in either direction.
      return new SpinnerNumberModel(getFloat().floatValue(), 
                                    Double.NEGATIVE_INFINITY,
                                    Double.POSITIVE_INFINITY,
                                    .1);                                                      
    }
    
  
  /**
   * Access.
   */
    
  public Float getFloat()
    {
      return (Float)getValue();
    }  
    
  }
