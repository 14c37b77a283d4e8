/*
 * Base panel for value editors that holds one current value and a list of change listeners.
 * Subclasses react to their widget by calling updateListeners with the old and new value first,
 * and then storing the new value with setValue.
 */
package org.mindswap.component.editors;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

public abstract class DataEditor extends JPanel
  {
    private Object mValue;
    private Vector mListeners = new Vector();
    
    
    
  /**
   * Access.
   */   
    
  public Object getValue()
    {
      return mValue;
    }
    
    
  public void setValue(Object val)
    {
      mValue = val;
    }
    
    
  /**
   * Register and unregister DataChangeListeners.
   */
    
  public void addDataChangeListener(DataChangeListener theDCL)
    {
      if (theDCL != null)
        mListeners.add(theDCL);
    }   
    
    
  public void removeDataChangeListener(DataChangeListener theDCL)
    {
      if (theDCL != null)
        mListeners.remove(theDCL);
    }  
        
        
  /**
   * Notify all listeners unless the value is unchanged.
   */
    
  protected void updateListeners(Object oldValue, Object newValue) 
    {
      // Equal values notify no one, but a null old value always notifies, even when the new value
      // is null too.
      if (oldValue != null && oldValue.equals(newValue))
      {
        return;
      }
      
      // Listeners are called in the order they were added.
      Iterator iter = mListeners.iterator(); 
      while (iter.hasNext())
      {        
        DataChangeListener aDCL = (DataChangeListener)iter.next();
        if (aDCL != null)
          aDCL.dataChanged(oldValue, newValue);
      }        
    }
    
  }
