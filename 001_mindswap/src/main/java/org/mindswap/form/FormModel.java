package org.mindswap.form;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import java.util.Set;

/**
 * The knowledge that forms read their ontology from and make new instances in.
 */
public interface FormModel
{
  /** A null uri makes a blank node. */
  public Resource createInstance(String theURI, String theTypeURI);

  public Set getTypes(Resource theInstance);

  public Set getRanges(Property theProperty, Resource theType);

  public Set getAllClasses();
}
