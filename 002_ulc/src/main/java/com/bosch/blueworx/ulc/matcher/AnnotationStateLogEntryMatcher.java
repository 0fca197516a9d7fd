/*
 * Matches a log entry when any of its annotations carries a state string equal to one of the
 * comma-separated values of the compare string.
 */
package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;

import java.util.Collection;
import java.util.stream.Collectors;

public class AnnotationStateLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

	public AnnotationStateLogEntryMatcher(String annotation) {
		super(annotation);
	}

	@Override
	public boolean matches(IReadOnlyLogEntry entry) {

		if(entry == null) {
			return false;
		}
		Collection<ILogEntryAnnotation> annotations = entry.getAnnotations();
		Collection<String> annotationStates = annotations.stream().map(ILogEntryAnnotation::getStateAsString).collect(Collectors.toList());
		// The split is redone on every call; in "X,Y" each part is looked up by List.contains, so
		// case and spaces must match exactly.
		Collection<String> compareValueList = LogEntryMatcherUtility.getPropertyValueAsArrayList(this.getCompareString());
		return compareValueList.stream().anyMatch(c -> annotationStates.contains(c));

	}
}
