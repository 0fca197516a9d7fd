/*
 * Matches a log entry when one of its annotations has a timestamp string equal, character for
 * character, to any comma-separated value of the compare string.
 */
package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;

import java.util.Collection;
import java.util.stream.Collectors;

public class AnnotationTimeStampLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

	public AnnotationTimeStampLogEntryMatcher(String annotation) {
		super(annotation);
	}

	@Override
	public boolean matches(IReadOnlyLogEntry entry) {

		if(entry == null) {
			return false;
		}
		Collection<ILogEntryAnnotation> annotations = entry.getAnnotations();
		Collection<String> annotationTimestamps = annotations.stream().map(ILogEntryAnnotation::getTimestampAsString).collect(Collectors.toList());
		
		Collection<String> compareValueList = LogEntryMatcherUtility.getPropertyValueAsArrayList(this.getCompareString());
		// No date parsing takes place, so two spellings of the same instant do not match; an empty
		// annotation collection yields false.
		return compareValueList.stream().anyMatch(c -> annotationTimestamps.contains(c));

	}
}
