package org.mindswap.form;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Finds components in a window and answers the confirm dialogs that the forms ask. */
public class ComponentFinder
{
  /** The title of the last dialog answered. */
  public static volatile String sAnswered;

  public static List find(Component theRoot, Class theType)
  {
    List aFound = new ArrayList();
    if(theType.isInstance(theRoot))
      aFound.add(theRoot);
    if(theRoot instanceof Container)
      for(Component aChild : ((Container)theRoot).getComponents())
        aFound.addAll(find(aChild, theType));
    return aFound;
  }

  /** The button whose text or tool tip is the given one. */
  public static AbstractButton button(Component theRoot, String theText)
  {
    for(Object o : find(theRoot, AbstractButton.class))
    {
      AbstractButton b = (AbstractButton)o;
      if(theText.equals(b.getText()) || theText.equals(b.getToolTipText()))
        return b;
    }
    return null;
  }

  public static List labels(Component theRoot)
  {
    List aTexts = new ArrayList();
    for(Object o : find(theRoot, JLabel.class))
      aTexts.add(((JLabel)o).getText());
    return aTexts;
  }

  /** Presses the given button of the next dialog that shows, once its shown event has reset the answer. */
  public static void answer(final String theButton)
  {
    sAnswered = null;
    Thread aThread = new Thread(() -> {
      for(int i = 0; i < 200; i++)
      {
        for(Window w : Window.getWindows())
        {
          AbstractButton b = w instanceof JDialog && w.isShowing() ? button(w, theButton) : null;
          if(b != null)
          {
            try { Thread.sleep(300); } catch(InterruptedException e) { return; }
            sAnswered = ((JDialog)w).getTitle();
            SwingUtilities.invokeLater(b::doClick);
            return;
          }
        }
        try { Thread.sleep(50); } catch(InterruptedException e) { return; }
      }
    });
    aThread.setDaemon(true);
    aThread.start();
  }

  /** The element of the form that edits the property with the given local name. */
  public static FormElement element(Form theForm, String theLocalName)
  {
    java.util.Iterator iter = theForm.listFormElements();
    while(iter.hasNext())
    {
      FormElement e = (FormElement)iter.next();
      if(e.getProperty().getLocalName().equals(theLocalName))
        return e;
    }
    return null;
  }
}
