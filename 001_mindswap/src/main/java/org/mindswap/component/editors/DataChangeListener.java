/*
 * Called by data editors with the previous and the new value.
 */
package org.mindswap.component.editors;

public interface DataChangeListener
  {
    void dataChanged(Object oldVal, Object newVal);     
  }
