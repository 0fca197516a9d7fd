/*
 * One node of a pattern tree for searching debug info entries: each node holds a filter and
 * numbered child slots, and each child applies to the sub-entries of an entry this node matched. A
 * node reaching an empty slot yields the entry itself, so leaf nodes select results and inner
 * nodes only descend. For example, root.match(f) plus root.child().match(g) yields the sub-entries
 * matching g of entries matching f.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DebugInfoEntryCrawler
{
	public static final IDebugInfoEntryFilter ANY = new AnyFilter();

	private IDebugInfoEntryFilter filter;
	private DebugInfoEntryCrawler[] children;
	
	public DebugInfoEntryCrawler()
	{
		filter = new DebugInfoEntryFilterChain(ANY);
		children = new DebugInfoEntryCrawler[1];
	}
	
	public IDebugInfoEntryFilter getFilter()
	{
		return filter;
	}
	
	/**
	 * Replaces this node's filter and returns the new chain so that and, or, xor or not can be
	 * appended to it.
	 */
	public DebugInfoEntryFilterChain match(IDebugInfoEntryFilter filter)
	{
		DebugInfoEntryFilterChain match_ = new DebugInfoEntryFilterChain(filter);
		
		this.filter = match_;
		
		return match_;
	}
	
	public DebugInfoEntryFilterChain matchAny()
	{
		return match(ANY);
	}
	
	public DebugInfoEntryCrawler child()
	{
		return child(0);
	}
	
	/**
	 * Grows the slot array to id + 1 when needed; slots skipped over stay null and therefore act
	 * as leaves.
	 */
	public DebugInfoEntryCrawler child(int id)
	{
		if (children.length <= id)
		{
			DebugInfoEntryCrawler children_[] = new DebugInfoEntryCrawler[id + 1];
			System.arraycopy(children, 0, children_, 0, children.length);
			
			children = children_;
		}
		
		if (children[id] == null) children[id] = new DebugInfoEntryCrawler();
		
		return children[id];
	}
	
	public IDebugInfoEntry crawl(IDebugInfoEntry entry) throws IOException
	{
		if (filter.matches(entry))
		{
			// Slots are tried in order, and a null slot returns the entry at once, even after
			// earlier child slots found nothing.
			for (int i = 0; i < children.length; i++)
			{
			if (children[i] == null)
			{
				return entry;
			}

					for (IDebugInfoEntry entry2 : entry.getEntries())
				{
					IDebugInfoEntry rootEntry = children[i].crawl(entry2);
				
				if (rootEntry != null) return rootEntry;
			}
		}
			}
		
		return null;
	}
	
	public List<IDebugInfoEntry> crawlAll(IDebugInfoEntry entry) throws IOException
	{
		List<IDebugInfoEntry> result = new ArrayList<IDebugInfoEntry>();
		return crawlAll(entry, result);
	}
	
	public List<IDebugInfoEntry> crawlAll(IDebugInfoEntry entry, List<IDebugInfoEntry> result) throws IOException
	{
		if (filter.matches(entry))
		{
			for (int i = 0; i < children.length; i++)
			{
			if (children[i] == null)
			{
					result.add(entry);
			}
			else
			{
					for (IDebugInfoEntry entry2 : entry.getEntries())
				{
					children[i].crawlAll(entry2, result);
				}
			}
				
			}
		}
		
		return result;
	}
	
	private static class AnyFilter implements IDebugInfoEntryFilter
	{
		@Override
		public boolean matches(IDebugInfoEntry debugInfoEntry)
		{
			return true;
		}
	}
}
