/*
 * Builds a popup menu listing the named resources of a set, each item labelled with its qualified
 * name and carrying the resource's string form as its action command. After every max items a
 * nested "More..." submenu is opened, and later items go into it.
 */
package org.mindswap.component;

import com.hp.hpl.jena.rdf.model.Resource;

import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.mindswap.utils.JenaUtils;

public class ResourcePopupMenu extends JPopupMenu
{
	/**
	 * Deepest "More..." submenu so far; null while items still go straight onto the popup.
	 */
	private JMenu mCurrMenu;
	
	public ResourcePopupMenu(Set dataset, int max, ActionListener al)
	{
		mCurrMenu = null;
		
		int count = 0;
		
		Iterator iter = dataset.iterator();
		while(iter.hasNext())
		{
			Resource r = (Resource)iter.next();
			
			// Anonymous resources are skipped and do not count toward max.
			if(r.isAnon())
				continue;
			
			JMenuItem jmi = new JMenuItem(JenaUtils.getQName(r));
			
			jmi.setActionCommand(r.toString());
			jmi.addActionListener(al);
			
			// Start a nested "More..." submenu after every max items
			if(count == max)
			{
				count = 0;
				JMenu newMenu = new JMenu("More...");
				if(mCurrMenu == null)
					add(newMenu);
				else
					mCurrMenu.add(newMenu);
				
					
				mCurrMenu = newMenu;
			}
			if(mCurrMenu == null)
				add(jmi);
			else
				mCurrMenu.add(jmi);
			count++;
		}
	}
	
	
	
}
