package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.util.FileManager;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import java.util.Set;

import org.mindswap.form.event.FormAdapter;
import org.mindswap.form.event.FormEvent;
import org.mindswap.utils.JenaUtils;

/** A form model over one knowledge base that ontologies and data are
 *  loaded into. Listening to forms, it keeps the markup of the saved instances.
 */
public class GenericFormModel extends FormAdapter implements FormModel
{
  private Model mKB = ModelFactory.createDefaultModel();
  private Model mMarkup = ModelFactory.createDefaultModel();
  private String mBaseURL = "urn:x-form:instances#";

  /** Reads the RDF document at the url; a location-mapping file may point it at a local copy. */
  public void load(String theURL)
  {
    FileManager.get().readModel(mKB, theURL);
  }

  public Model getKB()
  {
    return mKB;
  }

  public String getBaseURL()
  {
    return mBaseURL;
  }

  public Model getMarkup()
  {
    return mMarkup;
  }

  public Resource createInstance(String theURI, String theTypeURI)
  {
    Resource aInst = theURI == null ? mKB.createResource() : mKB.createResource(theURI);
    aInst.addProperty(RDF.type, mKB.getResource(theTypeURI));
    return aInst;
  }

  public Set getTypes(Resource theInstance)
  {
    return JenaUtils.getTypes(theInstance, false);
  }

  public Set getRanges(Property theProperty, Resource theType)
  {
    return JenaUtils.getRanges(theProperty, theType);
  }

  public Set getAllClasses()
  {
    Set aClasses = mKB.listSubjectsWithProperty(RDF.type, OWL.Class).toSet();
    aClasses.addAll(mKB.listSubjectsWithProperty(RDF.type, RDFS.Class).toSet());
    return aClasses;
  }

  /** The saved instance's statements replace those the markup held for it. */
  public void formSaved(FormEvent theEvent)
  {
    Resource aInst = theEvent.getForm().getInstance();
    mMarkup.removeAll(aInst, null, null);
    mMarkup.add(aInst.listProperties());
  }
}
