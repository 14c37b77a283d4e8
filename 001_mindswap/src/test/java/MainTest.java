/*
 * Runs the Main panel in a real frame over the sample shuttle data. The panel's FormControl comes
 * from a static field through reflection, and its model's knowledge base is read to check saved
 * statements. Each test gets a new frame, and every frame is disposed afterwards. Through
 * ComponentFinder the tests click Ok, Cancel, Edit, New and delete buttons. They then check the
 * form stack, the shown labels and the statements in the knowledge base or markup. The last test
 * starts Main.main and checks what closing the window prints.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mindswap.form.ComponentFinder.answer;
import static org.mindswap.form.ComponentFinder.button;
import static org.mindswap.form.ComponentFinder.element;
import static org.mindswap.form.ComponentFinder.find;
import static org.mindswap.form.ComponentFinder.labels;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.RDF;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mindswap.component.editors.DataEditor;
import org.mindswap.form.ComponentFinder;
import org.mindswap.form.Form;
import org.mindswap.form.FormControl;
import org.mindswap.form.GenericFormModel;

/** The jobs of the "Form test" window, through Main on the sample data. */
public class MainTest
{
  private static final String CREW = "http://shuttle-data.example/2004/ontologies/Crew-ont.owl#";
  private static final String DATA = "http://shuttle-data.example/2004/submit-rdf/";

  private JFrame mFrame;
  private FormControl mControl;
  private Model mKB;
  private Resource mCrew;

  @Before
  public void showMain() throws Exception
  {
    mFrame = new JFrame("Form test");
    mFrame.getContentPane().add(new Main());
    mFrame.setSize(600, 720);
    // The frame shows without taking keyboard focus. Editors that need focus loss are driven by
    // the tests directly.
    mFrame.setFocusableWindowState(false);
    mFrame.setVisible(true);
    Field aField = Main.class.getDeclaredField("mFormControl");
    aField.setAccessible(true);
    // get(null) reads the field as a static one, so it holds the control of the Main just added.
    mControl = (FormControl)aField.get(null);
    mKB = ((GenericFormModel)mControl.getModel()).getKB();
    mCrew = mKB.getResource(DATA + "186.rdf#STS-27");
    // Waiting for an empty task on the event thread lets every event queued before it run first,
    // such as the layout set off by showing the frame.
    SwingUtilities.invokeAndWait(() -> {});
  }

  @After
  public void close()
  {
    // Every frame is disposed, including the window that Main.main opens in the last test.
    for(Frame f : Frame.getFrames())
      f.dispose();
  }

  private boolean hasSpecialist(String theName)
  {
    // The knowledge base is read directly, so this sees saved statements, not rows on screen.
    return mCrew.hasProperty(mKB.getProperty(CREW + "missionSpecialist"), mKB.getResource(DATA + "189.rdf#" + theName));
  }

  private List values(String theProperty)
  {
    List aValues = new ArrayList();
    for(Object o : mCrew.listProperties(mKB.getProperty(theProperty)).toList())
      aValues.add(((Statement)o).getString());
    return aValues;
  }

  private void deleteSpecialist(String theName)
  {
    JComponent aRows = element(mControl.getActiveForm(), "missionSpecialist").getComponent();
    List aRow = Arrays.asList(aRows.getComponents());
    // Finds the row label with the exact name. The component right after it in the container is
    // taken as its delete button, so the test depends on that order.
    Component aLabel = (Component)find(aRows, JLabel.class).stream()
      .filter(l -> theName.equals(((JLabel)l).getText())).findFirst().get();
    ((AbstractButton)aRow.get(aRow.indexOf(aLabel) + 1)).doClick();
  }

  @Test
  public void showsTheCrewFormWithARowPerProperty()
  {
    Form aForm = mControl.getActiveForm();
    assertEquals(mCrew, aForm.getInstance());
    // The title is the local name followed by the type in parentheses.
    assertEquals("STS-27 (ShuttleCrew)", ((TitledBorder)aForm.getControl().getBorder()).getTitle());
    assertTrue(labels(aForm.getControl()).containsAll(Arrays.asList("Commander", "pilot", "Crew size", "orbits", "Launch date")));
    assertTrue(button(mFrame, "Ok") != null && button(mFrame, "Cancel") != null);
  }

  @Test
  public void literalsStandInTheirRangesEditorAndOkSavesTheNewValue()
  {
    Form aForm = mControl.getActiveForm();
    // Pairs of property local name and expected editor class; the loop steps by two to read each
    // pair.
    String[] aEditors = { "orbiter", "StringEditor", "classified", "BooleanEditor", "durationDays", "FloatEditor",
      "launchDate", "DateEditor", "orbits", "IntegerEditor", "flightNumber", "LongEditor", "crewSize", "ShortEditor" };
    for(int i = 0; i < aEditors.length; i += 2)
      assertEquals(aEditors[i + 1], find(element(aForm, aEditors[i]).getComponent(), DataEditor.class).get(0).getClass().getSimpleName());

    JSpinner aCrewSize = (JSpinner)find(element(aForm, "crewSize").getComponent(), JSpinner.class).get(0);
    // Crew size starts at 5, so the spinner's next value is 6.
    assertEquals(5, ((Number)aCrewSize.getValue()).intValue());
    aCrewSize.setValue(aCrewSize.getNextValue());
    JSpinner aFlight = (JSpinner)find(element(aForm, "flightNumber").getComponent(), JSpinner.class).get(0);
    aFlight.setValue(aFlight.getNextValue());
    button(mFrame, "Ok").doClick();

    // Each property is expected to hold one value after Ok, so the old literal must be gone and
    // not kept beside the new one.
    assertEquals(Arrays.asList("6"), values(CREW + "crewSize"));
    assertEquals(Arrays.asList("28"), values("http://shuttle-data.example/2004/ontologies/ShuttleMission-ont.owl#flightNumber"));
  }

  @Test
  public void editPushesTheMembersFormAndOkBringsTheCrewBack()
  {
    Form aCrewForm = mControl.getActiveForm();
    button(element(aCrewForm, "commander").getComponent(), "Edit this instance").doClick();

    // The pushed form edits the commander's instance. The crew form stays on the stack, shown only
    // by its title label.
    assertEquals(DATA + "187.rdf#Gibson", mControl.getActiveForm().getInstance().getURI());
    assertTrue(labels(mControl.getControl()).contains("STS-27 (ShuttleCrew)"));
    button(mFrame, "Ok").doClick();
    // Ok on the pushed form pops it, and the same crew form object is active again.
    assertSame(aCrewForm, mControl.getActiveForm());
  }

  @Test
  public void newMakesAnInstanceOfThePickedClassAddsItsRowAndOpensItsForm()
  {
    JComponent aRows = element(mControl.getActiveForm(), "missionSpecialist").getComponent();
    button(aRows, "New").doClick();
    // The open popup is the first element of the current menu selection path. The item at index 1
    // is expected to name the class by its prefixed name.
    JPopupMenu aMenu = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
    JMenuItem aItem = (JMenuItem)aMenu.getComponent(1);
    assertEquals("crew:MissionSpecialist", aItem.getText());
    aItem.doClick();
    aMenu.setVisible(false);

    Resource aNew = mControl.getActiveForm().getInstance();
    assertTrue(aNew.isAnon() && aNew.hasProperty(RDF.type, mKB.getResource(CREW + "MissionSpecialist")));
    button(mFrame, "Ok").doClick();
    // A blank node's row label reads "B-Node" followed by its type in parentheses.
    assertTrue(labels(aRows).contains("B-Node (MissionSpecialist)"));
  }

  @Test
  public void deleteRemovesTheRowAndOkTheStatement()
  {
    deleteSpecialist("Ross");
    // The row goes at once, but the statement stays until Ok. The next checks show only the chosen
    // specialist lost.
    assertFalse(labels(element(mControl.getActiveForm(), "missionSpecialist").getComponent()).contains("Ross"));
    button(mFrame, "Ok").doClick();
    assertFalse(hasSpecialist("Ross"));
    assertTrue(hasSpecialist("Mullane"));
  }

  @Test
  public void cancelAsksThenDropsThePendingChangesAndClosesTheForm()
  {
    deleteSpecialist("Ross");
    // The watcher thread must be running before the click, since it is what presses the dialog's
    // button.
    answer("Yes");
    button(mFrame, "Cancel").doClick();

    assertEquals("Discard Changes", ComponentFinder.sAnswered);
    // After discarding, the stack is empty and the control shows its placeholder label. The
    // deleted statement is still in the knowledge base.
    assertNull(mControl.getActiveForm());
    assertTrue(labels(mControl.getControl()).contains("No Current Instance"));
    assertTrue(hasSpecialist("Ross"));
  }

  @Test
  public void okSavesTheCrewIntoTheMarkupAndEmptiesTheStack()
  {
    button(mFrame, "Ok").doClick();
    assertNull(mControl.getActiveForm());
    Model aMarkup = ((GenericFormModel)mControl.getModel()).getMarkup();
    // Every statement of the crew instance has to appear in the markup after Ok.
    assertTrue(aMarkup.containsAll(mCrew.listProperties()));
  }

  @Test
  public void closingTheWindowWritesTheMarkup()
  {
    mFrame.dispose();
    Main.main(new String[0]);
    JFrame aWindow = (JFrame)Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).findFirst().get();
    // Whatever close operation Main set is replaced with dispose, so the closing event below only
    // disposes the window.
    aWindow.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    button(aWindow, "Ok").doClick();

    PrintStream aErr = System.err;
    ByteArrayOutputStream aOut = new ByteArrayOutputStream();
    // System.err is captured so the printed markup can be checked. The finally block puts the
    // stream back even if the dispatch throws.
    System.setErr(new PrintStream(aOut));
    try
    {
      aWindow.dispatchEvent(new WindowEvent(aWindow, WindowEvent.WINDOW_CLOSING));
    }
    finally
    {
      System.setErr(aErr);
    }
    assertTrue(aOut.toString().contains("186.rdf#STS-27"));
  }
}
