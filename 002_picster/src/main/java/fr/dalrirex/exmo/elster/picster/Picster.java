package fr.dalrirex.exmo.elster.picster;

import javax.swing.JFrame;

import org.mindswap.form.FormControl;
import org.mindswap.form.GenericFormModel;

/**
 * The PicSter application: its main window holds a form control over a new form model.
 */
public class Picster
{
  protected void init()
  {
    initPicster();
  }

  protected void initPicster()
  {
    GenericFormModel aModel = new GenericFormModel();
    FormControl aFormControl = new FormControl(aModel);
    aFormControl.addFormListener(aModel);

    JFrame aFrame = new JFrame("PicSter");
    aFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    aFrame.setSize(300, 350);
    aFrame.getContentPane().add(aFormControl.getControl());
    aFrame.setVisible(true);
  }
}
