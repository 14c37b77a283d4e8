/*
 * Tests the form library without Main. Each test loads two ontologies into a new GenericFormModel
 * and makes a mission specialist and a crew instance under the model's base URL. They check form
 * titles and element kinds, Save against Close, when a literal is replaced, the events one
 * listener hears, hidden and shown rows, editCheck's save prompt, and how the stack tracks parents
 * and editing.
 */
package org.mindswap.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mindswap.form.ComponentFinder.answer;
import static org.mindswap.form.ComponentFinder.button;
import static org.mindswap.form.ComponentFinder.element;
import static org.mindswap.form.ComponentFinder.find;

import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.XSD;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.junit.Before;
import org.junit.Test;
import org.mindswap.form.event.CollapsibleFormEvent;
import org.mindswap.form.event.FormAdapter;
import org.mindswap.form.event.FormEvent;

/** What Main's createForm, createFormControl and formEvents show of the library, and the stack rules. */
public class FormLibraryTest
{
  private static final String ONT = "http://shuttle-data.example/2004/ontologies/";
  private static final String CREW = ONT + "Crew-ont.owl#";

  private GenericFormModel mModel;
  private Resource mFoo;
  private Resource mCrew;

  @Before
  public void load()
  {
    mModel = new GenericFormModel();
    mModel.load(ONT + "Crew-ont.owl");
    mModel.load(ONT + "ShuttleMission-ont.owl");
    // Both instances get named URIs under the base URL. So only instances made later through the
    // form, such as a new pilot, are blank nodes.
    mFoo = mModel.createInstance(mModel.getBaseURL() + "Foo", CREW + "MissionSpecialist");
    mCrew = mModel.createInstance(mModel.getBaseURL() + "Crew", CREW + "ShuttleCrew");
  }

  @Test
  public void genericFormShowsANewMissionSpecialistWithItsInheritedRows()
  {
    Form aForm = new GenericForm(mModel, mFoo);
    assertEquals("Foo (MissionSpecialist)", ((TitledBorder)aForm.getControl().getBorder()).getTitle());
    // name is expected as a literal row on the specialist's form. GenericForm finds it through the
    // superclasses that getTypes adds.
    assertTrue(element(aForm, "name") instanceof DatatypeFormElement);
  }

  @Test
  public void saveStoresTheTextAndKeepsTheFormOpenWhileCloseClosesIt()
  {
    FormControl aControl = new FormControl(mModel);
    aControl.edit(mFoo);
    Form aForm = aControl.getActiveForm();
    JTextField aName = (JTextField)find(element(aForm, "name").getComponent(), JTextField.class).get(0);
    aName.setText("Jerry L. Ross");
    // Focus-lost goes straight to the field's listeners, so whatever reads the typed text on focus
    // loss runs without real focus changes.
    for(FocusListener l : aName.getFocusListeners())
      l.focusLost(new FocusEvent(aName, FocusEvent.FOCUS_LOST));

    button(aControl.getControl(), "Save").doClick();
    assertEquals("Jerry L. Ross", mFoo.getProperty(mModel.getKB().getProperty(CREW + "name")).getString());
    // Save keeps the same form active; only Close empties the stack.
    assertSame(aForm, aControl.getActiveForm());
    button(aControl.getControl(), "Close").doClick();
    assertNull(aControl.getActiveForm());
  }

  @Test
  public void aLiteralChangedBackStaysOnSaveAndOneChangedIsReplaced()
  {
    Property aSize = mModel.getKB().getProperty(CREW + "crewSize");
    Literal aFive = mModel.getKB().createTypedLiteral("5", XSD.xshort.getURI());
    mCrew.addProperty(aSize, aFive);
    Form aForm = new GenericForm(mModel, mCrew);
    JSpinner aSpinner = (JSpinner)find(element(aForm, "crewSize").getComponent(), JSpinner.class).get(0);

    // Going from 5 to 6 and back marks the editor as changed. At save, the typed literal 5 equals
    // the original, so nothing is added and only five stays.
    aSpinner.setValue(6);
    aSpinner.setValue(5);
    aForm.save();
    assertEquals(Arrays.asList(aFive), mModel.getKB().listObjectsOfProperty(mCrew, aSize).toList());
    // Now 6 differs from the original 5, so a change event carries 5 away and 6 is added. The test
    // expects 6 alone, typed xsd:short from the property's range.
    aSpinner.setValue(6);
    aForm.save();
    assertEquals(Arrays.asList(mModel.getKB().createTypedLiteral("6", XSD.xshort.getURI())),
                 mModel.getKB().listObjectsOfProperty(mCrew, aSize).toList());
  }

  @Test
  public void oneListenerOnAFormAndOnItsControlHearsSavesAndAdditions()
  {
    final List aHeard = new ArrayList();
    FormAdapter aListener = new FormAdapter() {
      public void formSaved(FormEvent theEvent) { aHeard.add("saved " + theEvent.getForm().getInstance().isAnon()); }
      public void formPropertyAdded(FormEvent theEvent) { aHeard.add("added " + theEvent.getProperty().getLocalName()); }
    };
    FormControl aControl = new FormControl(mModel);
    aControl.addFormListener(aListener);
    aControl.edit(mCrew);
    aControl.getActiveForm().addFormListener(aListener);

    ((ObjectFormElement)element(aControl.getActiveForm(), "pilot")).actionPerformed(new ActionEvent(this, 0, CREW + "Pilot"));
    aControl.finishEdit(true, true);

    // Additions are heard twice, once through the form and once through the control. The new pilot
    // is saved first, as a blank node, and heard once. The crew's save is heard twice.
    assertEquals(Arrays.asList("added pilot", "added pilot", "saved true", "saved false", "saved false"), aHeard);
  }

  @Test
  public void hiddenAndShownPropertiesDecideTheRowsAndSetEnabledReachesTheButtons()
  {
    FormControl aControl = new FormControl(mModel);
    aControl.hideProperty(mModel.getKB().getProperty(CREW + "commander"));
    aControl.showProperty(mModel.getKB().getProperty(CREW + "name"));
    aControl.edit(mCrew);
    Form aForm = aControl.getActiveForm();
    // The hidden commander gets no row. The shown name gets one on the crew form.
    assertNull(element(aForm, "commander"));
    assertNotNull(element(aForm, "name"));

    aForm.setEnabled(false);
    // Disabling the form has to reach the New button inside an object row.
    assertFalse(button(element(aForm, "pilot").getComponent(), "New").isEnabled());
  }

  @Test
  public void editCheckOffersToSaveThenClosesEveryForm()
  {
    FormControl aControl = new FormControl(mModel);
    // With the model listening, each saved form's statements are copied into its markup.
    aControl.addFormListener(mModel);
    aControl.edit(mCrew);
    aControl.edit(mFoo);
    answer("Yes");
    aControl.editCheck();

    // editCheck asks through a dialog titled "Save?". Answering Yes saves both stacked forms and
    // leaves no active form.
    assertEquals("Save?", ComponentFinder.sAnswered);
    assertNull(aControl.getActiveForm());
    assertTrue(mModel.getMarkup().contains(mCrew, RDF.type) && mModel.getMarkup().contains(mFoo, RDF.type));
  }

  @Test
  public void theStackKnowsEachParentTheTopFormAndEditsBelowTheActiveOne()
  {
    final List aTops = new ArrayList();
    FormControl aControl = new FormControl(mModel);
    aControl.addFormListener(new FormAdapter() {
      public void formSaved(FormEvent theEvent) { aTops.add(((CollapsibleFormEvent)theEvent).isTop()); }
    });
    aControl.edit(mCrew);
    CollapsibleForm aBottom = aControl.getActiveForm();
    aControl.edit(mFoo);
    CollapsibleForm aTop = aControl.getActiveForm();
    // The lower form is the parent of the upper one, and the bottom form has none.
    assertSame(aBottom, aControl.getParent(aTop));
    assertNull(aControl.getParent(aBottom));

    aTop.save();
    // Saving the upper form leaves editing on. Saving the bottom one ends it. The two save events
    // report isTop as false and then true.
    assertTrue(aControl.isEditing());
    aBottom.save();
    assertFalse(aControl.isEditing());
    assertEquals(Arrays.asList(false, true), aTops);
  }
}
