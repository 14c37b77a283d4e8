/*
 * Integer editor whose spinner limits are picked from one of five range types. The range type is
 * stored and clamped first, then the value is set, and then a SpinnerNumberModel is built from
 * both and installed in the inherited spinner.
 */
package org.mindswap.component.editors;

import javax.swing.SpinnerNumberModel;

public class IntegerEditor extends NumberEditor
  {

  /**
   * Range types.
   */  
    
  public static final int RANGE_POSITIVE_INTEGERS = 0; // > 0
  public static final int RANGE_NEGATIVE_INTEGERS = 1; // < 0
  public static final int RANGE_ALL_INTEGERS = 2; // all integers
  public static final int RANGE_NONPOSITIVE_INTEGERS = 3; // <= 0
  public static final int RANGE_NONNEGATIVE_INTEGERS = 4; // >= 0
  
  
  /**
   * One of the RANGE_ constants, as clamped by setRangeType.
   */
  private int mRangeType;
  
  
  /**
   * Constructor.
   */   
    
  public IntegerEditor()
    {
      this(new Integer(0), RANGE_ALL_INTEGERS);
    }

    
  public IntegerEditor(Integer theInt)
    {
      this(theInt, RANGE_ALL_INTEGERS);
    }
    
    
  public IntegerEditor(int theInt, int theRangeType)
    {
      this(new Integer(theInt), theRangeType);
    }
      
  
  public IntegerEditor(Integer theInt, int theRangeType)
    {
      // The range comes first because createSpinnerModel switches on it, and the value comes
      // before the model because the model starts from getInteger.
      setRangeType(theRangeType);   
      setValue(theInt);
      setSpinnerModel(createSpinnerModel());
    }
  
  
  public IntegerEditor(int theRangeType)
    {
      setRangeType(theRangeType);
      // The default value is the one closest to zero inside the range: 1 for positive, -1 for
      // negative, and 0 for the three ranges that contain zero.
      switch(mRangeType)
      {
        case RANGE_POSITIVE_INTEGERS:
          setValue(new Integer(1));
          break;
        case RANGE_NEGATIVE_INTEGERS:
          setValue(new Integer(-1));
          break;  
        case RANGE_ALL_INTEGERS:
        case RANGE_NONPOSITIVE_INTEGERS:
        case RANGE_NONNEGATIVE_INTEGERS:
          setValue(new Integer(0));
          break;
      }
      // Built after the default value is set, because the model starts from it.
      setSpinnerModel(createSpinnerModel());
    }    
    
    
  /**
   * Create an appropriately configured spinner model.
   */
    
  protected SpinnerNumberModel createSpinnerModel()
    {
      SpinnerNumberModel aModel = null;
      
      // Each range maps to its own limits with step 1. For example, RANGE_NONPOSITIVE_INTEGERS
      // gives Integer.MIN_VALUE to 0, and RANGE_POSITIVE_INTEGERS gives 1 to Integer.MAX_VALUE.
      switch(mRangeType)
      {
        case RANGE_POSITIVE_INTEGERS:
          aModel = new SpinnerNumberModel(getInteger().intValue(), 
                                          1, 
                                          Integer.MAX_VALUE, 
                                          1);
          break;
        case RANGE_NEGATIVE_INTEGERS:
          aModel = new SpinnerNumberModel(getInteger().intValue(), 
                                          Integer.MIN_VALUE, 
                                          -1, 
                                          1);
          break;
        case RANGE_ALL_INTEGERS:
          aModel = new SpinnerNumberModel(getInteger().intValue(), 
                                          Integer.MIN_VALUE, 
                                          Integer.MAX_VALUE, 
                                          1);
          break;
        case RANGE_NONPOSITIVE_INTEGERS:
          aModel = new SpinnerNumberModel(getInteger().intValue(), 
                                          Integer.MIN_VALUE, 
                                          0, 
                                          1);
          break;
        case RANGE_NONNEGATIVE_INTEGERS:
          aModel = new SpinnerNumberModel(getInteger().intValue(), 
                                          0, 
                                          Integer.MAX_VALUE, 
                                          1);
          break;
      }
      
      return aModel;                                
    }
    
    
  /**
   * Access.
   */
  
  public Integer getInteger()
    {
      // The value is cast to Integer, so it must hold an Integer.
      return (Integer)getValue();
    }
  
  
  private void setRangeType(int theRangeType)
    {
      mRangeType = theRangeType;
      // Values above RANGE_NONNEGATIVE_INTEGERS fall back to all integers, so 7 becomes
      // RANGE_ALL_INTEGERS.
      if (mRangeType > RANGE_NONNEGATIVE_INTEGERS)
        mRangeType = RANGE_ALL_INTEGERS;
    }

  }
