/*
 * Single-line text editor. Edits are committed only when the text field loses focus, and listeners
 * are told before the new text is stored. setValue writes the stored value back into the field.
 */
package org.mindswap.component.editors;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public class StringEditor extends DataEditor
  {
    /**
     * Package-private text field that shows the value.
     */
    JTextField mTextField;

    
  /**
   * Constructor.
   */
   
  public StringEditor()
    {
      // Starts with an empty string.
      this("");
    }
  
  
  public StringEditor(String theValue)
    {
      // The text field is created first so that setValue can fill it.
      initGUI();
      setValue(theValue);
    }
    
    
  private void initGUI()
    {
      mTextField = new JTextField();
      mTextField.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent theEvent)
          {
            // Nothing happens when the text is unchanged, so moving focus alone does not notify
            // listeners.
            if (!getValue().equals(mTextField.getText()))
            {
              updateListeners(getValue(), mTextField.getText());
              setValue(mTextField.getText());
            }
          }
      });
          
      setLayout(new GridBagLayout());
      add(mTextField, new GridBagConstraints( 
        0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, 
        new Insets(0, 0, 0, 0), 0, 0));        
    }
    
    
  /**
   * Access.
   */
    
  public void setValue(Object obj)
    {
      super.setValue(obj);
      if (mTextField != null)   
      {
        // The caret is kept in place but limited to the new text's length. For example, a caret at
        // 10 with new text "abc" moves to 3.
        int aPos = mTextField.getCaretPosition();
        mTextField.setText(getValue().toString());
        mTextField.setCaretPosition(Math.min(aPos, mTextField.getText().length()));
      }
    }
    
  
  public String getString()
    {
      return (String)getValue();
    }

  }
