/*
 * Builds a popup menu from one blank node and 25 named classes, with 20 as the count. The test
 * expects the blank node skipped, the first 20 named classes as items with prefixed names, and the
 * other 5 under a "More..." submenu.
 */
package org.mindswap.component;

import static org.junit.Assert.assertEquals;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

public class ResourcePopupMenuTest
{
  @Test
  public void namedResourcesPastTheCountGoUnderMoreAndBlankNodesAreSkipped()
  {
    Model aModel = ModelFactory.createDefaultModel();
    aModel.setNsPrefix("ex", "http://example.org/c#");
    Set aClasses = new LinkedHashSet();
    aClasses.add(aModel.createResource());
    for(int i = 0; i < 25; i++)
      aClasses.add(aModel.createResource("http://example.org/c#C" + i));

    ResourcePopupMenu aMenu = new ResourcePopupMenu(aClasses, 20, null);
    // 21 is 20 items plus the submenu, so the blank node added first takes no slot.
    assertEquals(21, aMenu.getComponentCount());
    assertEquals("ex:C0", ((JMenuItem)aMenu.getComponent(0)).getText());
    JMenu aMore = (JMenu)aMenu.getComponent(20);
    assertEquals("More...", aMore.getText());
    assertEquals(5, aMore.getItemCount());
  }
}
