/*
 * Predicate deciding whether a single debug info entry is accepted by a crawler.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;

public interface IDebugInfoEntryFilter
{
	boolean matches(IDebugInfoEntry debugInfoEntry);
}
