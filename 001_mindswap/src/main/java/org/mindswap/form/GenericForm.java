/*
 * Builds a form's rows from the ontology: every property whose rdfs:domain is one of the
 * instance's types, superclasses included, plus every predicate the instance already uses. The
 * hide and show lists then filter these. Each property becomes a DatatypeFormElement when it takes
 * literals, else an ObjectFormElement. save writes each element and then commits it; cancel drops
 * each element's pending changes and reloads it, before the base class runs.
 */
package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.mindswap.utils.JenaUtils;
import org.mindswap.utils.ResourceComparator;

/** A form whose elements come from the ontology: the properties whose
 *  domain is one of the instance's types, and those the instance has.
 */
public class GenericForm extends Form
{
  public GenericForm(FormModel theModel, Resource theInstance)
  {
    super(theModel, theInstance);

    // With a null instance, init is not called here, so no rows are built.
    if(theInstance != null)
      init();
  }

  protected void createFormElements()
  {
    Vector elements = getFormElements();
    elements.clear();

    Model kb = getInstance().getModel();
    // The sorted set merges a property found both through a domain and as a used predicate into
    // one row. It also orders the rows by string form.
    Set props = new TreeSet(new ResourceComparator());

    Iterator iter = JenaUtils.getTypes(getInstance(), false).iterator();
    while(iter.hasNext())
      props.addAll(kb.listSubjectsWithProperty(RDFS.domain, (Resource)iter.next()).toSet());

    StmtIterator sIter = getInstance().listProperties();
    while(sIter.hasNext())
      props.add(sIter.nextStatement().getPredicate());
    sIter.close();

    // Hiding runs before showing, so a property in both lists ends up shown. rdf:type never gets a
    // row unless the show list holds it.
    props.remove(RDF.type);
    props.removeAll(mHidePropertyList);
    props.addAll(mShowPropertyList);

    iter = props.iterator();
    while(iter.hasNext())
    {
      // The domain lookup yields plain resources, so each one is fetched again from the instance's
      // model as a Property by its string form.
      Property p = kb.getProperty(iter.next().toString());
      if(hasLiteralValues(p))
        elements.add(new DatatypeFormElement(this, p));
      else
        elements.add(new ObjectFormElement(this, p));
    }
  }

  /** An owl:DatatypeProperty, or one whose range is an XML Schema datatype or rdfs:Literal. */
  private static boolean hasLiteralValues(Property p)
  {
    // Any one of the three tests is enough: the declared owl:DatatypeProperty type, an
    // rdfs:Literal range, or an XML Schema range.
    return p.hasProperty(RDF.type, OWL.DatatypeProperty)
      || JenaUtils.getRanges(p, null).contains(RDFS.Literal)
      || DatatypeFormElement.getDatatype(p) != null;
  }

  public boolean save()
  {
    Iterator iter = listFormElements();
    while(iter.hasNext())
    {
      FormElement elem = (FormElement)iter.next();
      // saveData must come first, since commitPending clears the changed editors that saveData
      // walks.
      elem.saveData();
      elem.commitPending();
    }
    setEdited(false);

    return super.save();
  }

  public void cancel()
  {
    Iterator iter = listFormElements();
    while(iter.hasNext())
    {
      FormElement elem = (FormElement)iter.next();
      // Pending changes are dropped before reset rebuilds the editors from the instance's
      // statements.
      elem.cancelPending();
      elem.reset();
    }

    super.cancel();
  }
}
