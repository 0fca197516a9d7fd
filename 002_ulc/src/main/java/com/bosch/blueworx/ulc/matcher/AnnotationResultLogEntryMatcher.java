/*
 * Matches a log entry when any of its annotations has a result string equal to one of the
 * comma-separated values of the compare string.
 */
package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;

import java.util.Collection;
import java.util.stream.Collectors;

public class AnnotationResultLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

	public AnnotationResultLogEntryMatcher(String annotation) {
		super(annotation);
	}

	@Override
	public boolean matches(IReadOnlyLogEntry entry) {

		if(entry == null) {
			return false;
		}	
		Collection<ILogEntryAnnotation> annotations = entry.getAnnotations();
		Collection<String> annotationResultList = annotations.stream().map(ILogEntryAnnotation::getResultAsString).collect(Collectors.toList());		
		Collection<String> compareValueList = LogEntryMatcherUtility.getPropertyValueAsArrayList(this.getCompareString());
		// Comparison is exact and case-sensitive, with no trimming: "A, B" yields "A" and " B"; an
		// entry without annotations never matches.
		return compareValueList.stream().anyMatch(c -> annotationResultList.contains(c));

	}
}
