package org.mindswap.utils;

import java.util.Comparator;

/**
 * Orders resources by their string form.
 */
public class ResourceComparator implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    return o1.toString().compareTo(o2.toString());
  }
}
