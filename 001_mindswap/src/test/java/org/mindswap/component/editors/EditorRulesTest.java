/*
 * Unit checks of the literal editors apart from any form. They cover the text fallback for a value
 * that does not parse for the range, unsignedInt's zero and clear, the spinner bounds set by
 * integer range codes, listeners skipping equal values, and the boolean editor reading "false".
 */
package org.mindswap.component.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;
import org.mindswap.form.ComponentFinder;
import org.mindswap.form.DatatypePropertyEditor;

/** The rules that the literal editors rest on. */
public class EditorRulesTest
{
  @Test
  public void aValueThatDoesNotParseForTheRangeFallsBackToATextField()
  {
    Property aProperty = ModelFactory.createDefaultModel().createProperty("http://example.org/p#count");
    aProperty.addProperty(RDFS.range, XSD.xint);

    // "many" does not parse as an xsd:int, so the editor uses a text field and keeps the text
    // unchanged.
    DatatypePropertyEditor aEditor = new DatatypePropertyEditor(aProperty, "many");
    assertEquals(1, ComponentFinder.find(aEditor, StringEditor.class).size());
    assertEquals("many", aEditor.getValue());
  }

  @Test
  public void anUnsignedIntTakesZeroAndClearingANumberSetsItBackToZero()
  {
    Property aProperty = ModelFactory.createDefaultModel().createProperty("http://example.org/p#count");
    aProperty.addProperty(RDFS.range, XSD.unsignedInt);

    DatatypePropertyEditor aEditor = new DatatypePropertyEditor(aProperty, "0");
    IntegerEditor aInteger = (IntegerEditor)ComponentFinder.find(aEditor, IntegerEditor.class).get(0);
    aInteger.getSpinnerModel().setValue(3);
    // After the spinner is moved to 3, clearing sets both back to zero. The editor gives the
    // string "0" and the spinner holds the Integer 0.
    aEditor.clearValue();
    assertEquals(Arrays.asList("0", 0), Arrays.asList(aEditor.getValue(), aInteger.getSpinnerModel().getValue()));
  }

  @Test
  public void integerRangeTypesBoundTheSpinner()
  {
    // Negative integers: both the starting value and the spinner maximum are -1. Positive
    // integers: both the starting value and the minimum are 1.
    IntegerEditor aNegative = new IntegerEditor(IntegerEditor.RANGE_NEGATIVE_INTEGERS);
    assertEquals(Arrays.asList(-1, -1), Arrays.asList(aNegative.getInteger(), aNegative.getSpinnerModel().getMaximum()));
    IntegerEditor aPositive = new IntegerEditor(IntegerEditor.RANGE_POSITIVE_INTEGERS);
    assertEquals(Arrays.asList(1, 1), Arrays.asList(aPositive.getInteger(), aPositive.getSpinnerModel().getMinimum()));
    // The test expects a range code the editor does not know to leave the spinner unbounded below,
    // at Integer.MIN_VALUE.
    IntegerEditor aUnknown = new IntegerEditor(9);
    assertEquals(Integer.MIN_VALUE, aUnknown.getSpinnerModel().getMinimum());

    try
    {
      // A starting value outside its range, 0 for positive integers, must throw
      // IllegalArgumentException.
      new IntegerEditor(0, IntegerEditor.RANGE_POSITIVE_INTEGERS);
      fail("0 is not a positive integer");
    }
    catch(IllegalArgumentException expected)
    {
    }
  }

  @Test
  public void listenersHearAChangeButNotAnEqualValue()
  {
    final List aHeard = new ArrayList();
    IntegerEditor aEditor = new IntegerEditor(Integer.valueOf(3));
    aEditor.addDataChangeListener((theOld, theNew) -> aHeard.add(theOld + ">" + theNew));

    aEditor.getSpinnerModel().setValue(4);
    // Equal old and new values must not reach the listener, so only the spinner's change from 3 to
    // 4 is heard.
    aEditor.updateListeners("same", "same");
    assertEquals(Arrays.asList("3>4"), aHeard);
    assertEquals(4, aEditor.getValue());
  }

  @Test
  public void aBooleanEditorMadeWithFalseHoldsAndShowsFalse()
  {
    // The string "false" must give false both from getBoolean and as the combo box's selected
    // item.
    BooleanEditor aEditor = new BooleanEditor("false");
    JComboBox aCombo = (JComboBox)ComponentFinder.find(aEditor, JComboBox.class).get(0);
    assertEquals(Arrays.asList(false, false), Arrays.asList(aEditor.getBoolean(), aCombo.getSelectedItem()));
  }
}
