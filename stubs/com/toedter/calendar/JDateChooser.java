/*
 * Stand-in for JCalendar's date chooser: no JCalendar release on Maven Central has the
 * members that DateEditor calls, so this small replacement offers only those, over a
 * JSpinner and a SpinnerDateModel.
 */
package com.toedter.calendar;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class JDateChooser extends JPanel
{
  private SpinnerDateModel mModel = new SpinnerDateModel();

  /**
   * The model starts on the current date whatever the flag, so getDate never returns null.
   */
  public JDateChooser(boolean theStartToday)
  {
    JSpinner aSpinner = new JSpinner(mModel);
    aSpinner.setEditor(new JSpinner.DateEditor(aSpinner, "yyyy-MM-dd"));
    setLayout(new BorderLayout());
    add(aSpinner, BorderLayout.CENTER);
  }

  public SpinnerDateModel getModel()
  {
    return mModel;
  }

  public Date getDate()
  {
    return mModel.getDate();
  }

  public void setDate(Date theDate)
  {
    mModel.setValue(theDate);
  }
}
