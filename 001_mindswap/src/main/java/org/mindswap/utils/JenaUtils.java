/*
 * Static helpers that read Jena statements. The constants alias XML Schema datatype resources.
 * getTypes closes the asserted types over named superclasses with a worklist. getLocalName and
 * getQName make short display names for URIs. getRanges joins rdfs:range with the
 * owl:allValuesFrom of a type's restrictions. Every set-valued lookup goes through objects, which
 * gathers the resource objects of one property and skips literals.
 */
package org.mindswap.utils;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Helpers over Jena resources: XML Schema datatypes, labels, types, names and ranges.
 */
public class JenaUtils
{
  /**
   * Short names for the XML Schema datatype resources, so callers compare against them without the
   * vocabulary class.
   */
  public static final Resource XML_STRING = XSD.xstring;
  public static final Resource XML_BOOLEAN = XSD.xboolean;
  public static final Resource XML_DECIMAL = XSD.decimal;
  public static final Resource XML_FLOAT = XSD.xfloat;
  public static final Resource XML_DOUBLE = XSD.xdouble;
  public static final Resource XML_DATE = XSD.date;
  public static final Resource XML_TIME = XSD.time;
  public static final Resource XML_INT = XSD.xint;
  public static final Resource XML_INTEGER = XSD.integer;
  public static final Resource XML_LONG = XSD.xlong;
  public static final Resource XML_NEGATIVE_INTEGER = XSD.negativeInteger;
  public static final Resource XML_NONNEGATIVE_INTEGER = XSD.nonNegativeInteger;
  public static final Resource XML_NONPOSITIVE_INTEGER = XSD.nonPositiveInteger;
  public static final Resource XML_POSITIVE_INTEGER = XSD.positiveInteger;
  public static final Resource XML_UNSIGNED_INT = XSD.unsignedInt;
  public static final Resource XML_SHORT = XSD.xshort;
  public static final Resource XML_UNSIGNED_LONG = XSD.unsignedLong;
  public static final Resource XML_UNSIGNED_SHORT = XSD.unsignedShort;

  /**
   * The rdfs:label text, or null when the resource has none.
   */
  public static String getLabel(Resource theResource)
  {
    Statement aLabel = theResource.getProperty(RDFS.label);
    return aLabel == null ? null : aLabel.getString();
  }

  /**
   * The rdf:type resources. Direct gives only the asserted types; otherwise their
   * rdfs:subClassOf ancestors are added too.
   */
  public static Set getTypes(Resource theResource, boolean direct)
  {
    // aTypes collects the result. aToDo holds the types whose rdfs:subClassOf values are not yet
    // read.
    Set aTypes = objects(theResource, RDF.type);
    if(!direct)
    {
      Set aToDo = new HashSet(aTypes);
      while(!aToDo.isEmpty())
      {
        Resource aType = (Resource)aToDo.iterator().next();
        aToDo.remove(aType);
        Iterator iter = objects(aType, RDFS.subClassOf).iterator();
        while(iter.hasNext())
        {
          Resource aSuper = (Resource)iter.next();
          // add returns false for a class already collected, so a subClassOf cycle stops the walk.
          // Take A subClassOf B and B subClassOf A: B is added and queued, then A is refused.
          // Blank superclasses, such as restrictions, are neither kept nor followed.
          if(!aSuper.isAnon() && aTypes.add(aSuper))
            aToDo.add(aSuper);
        }
      }
    }
    return aTypes;
  }

  /**
   * The part after the last '#', else after the last '/'.
   */
  public static String getLocalName(String theURI)
  {
    // '#' wins over '/': "a/b#c" gives "c" and "a/b" gives "b". With neither, the index is -1 and
    // the whole string comes back, since substring(0) starts at the first character.
    int aIndex = theURI.lastIndexOf('#');
    if(aIndex < 0)
      aIndex = theURI.lastIndexOf('/');
    return theURI.substring(aIndex + 1);
  }

  /**
   * prefix:localname from the model's namespace prefixes, else the local name.
   */
  public static String getQName(Resource theResource)
  {
    String aQName = null;
    // A resource with no model skips the prefix lookup. When no prefix matches, qnameFor gives
    // null and the local name is used.
    if(theResource.getModel() != null)
      aQName = theResource.getModel().qnameFor(theResource.getURI());
    return aQName != null ? aQName : getLocalName(theResource.getURI());
  }

  /**
   * The rdfs:range resources of the property; with a type, also the owl:allValuesFrom
   * classes of that type's restrictions on the property.
   */
  public static Set getRanges(Property theProperty, Resource theType)
  {
    Set aRanges = objects(theProperty, RDFS.range);
    if(theType != null)
    {
      // Only the type's direct rdfs:subClassOf values are examined, so restrictions inherited from
      // superclasses are not seen.
      Iterator iter = objects(theType, RDFS.subClassOf).iterator();
      while(iter.hasNext())
      {
        Resource aRestriction = (Resource)iter.next();
        if(aRestriction.hasProperty(OWL.onProperty, theProperty))
          aRanges.addAll(objects(aRestriction, OWL.allValuesFrom));
      }
    }
    return aRanges;
  }

  private static Set objects(Resource theSubject, Property theProperty)
  {
    Set aObjects = new HashSet();
    StmtIterator sIter = theSubject.listProperties(theProperty);
    while(sIter.hasNext())
    {
      Statement stmt = sIter.nextStatement();
      // Literal objects are skipped, so each set holds only resources.
      if(stmt.getObject() instanceof Resource)
        aObjects.add(stmt.getResource());
    }
    sIter.close();
    return aObjects;
  }
}
