/*
 * Walks every top-level entry of every debug info unit in a section and matches it against a
 * pattern tree built from root(). crawl returns the first entry the pattern yields, or null, while
 * crawlAll gathers every yielded entry in unit and entry order. root() must be called before
 * either crawl method, since both use the root field directly.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfo;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoSection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DebugInfoCrawler
{
	private IDebugInfoSection debugInfoSection;
	private DebugInfoEntryCrawler root;
	
	public DebugInfoCrawler(IDebugInfoSection debugInfoSection)
	{
		this.debugInfoSection = debugInfoSection;
	}
	
	/**
	 * Creates the pattern root on first use; later calls return the same node, so it can be
	 * configured step by step.
	 */
	public DebugInfoEntryCrawler root()
	{
		if (root == null) root = new DebugInfoEntryCrawler();
		return root;
	}
	
	public IDebugInfoEntry crawl() throws IOException
	{
		for (IDebugInfo debugInfo : this.debugInfoSection.getDebugInfos())
		{
			for (IDebugInfoEntry debugInfoEntry : debugInfo.getEntries())
			{
				IDebugInfoEntry rootEntry = root.crawl(debugInfoEntry);
				
				if (rootEntry != null) return rootEntry;
			}
		}
		
		return null;
	}
	
	public List<IDebugInfoEntry> crawlAll() throws IOException
	{
		List<IDebugInfoEntry> result = new ArrayList<IDebugInfoEntry>();
		return crawlAll(result);
	}
	
	public List<IDebugInfoEntry> crawlAll(List<IDebugInfoEntry> result) throws IOException
	{
		for (IDebugInfo debugInfo : this.debugInfoSection.getDebugInfos())
		{
			for (IDebugInfoEntry debugInfoEntry : debugInfo.getEntries())
			{
			  root.crawlAll(debugInfoEntry, result);
			}
		}
		
		return result;
	}
}
