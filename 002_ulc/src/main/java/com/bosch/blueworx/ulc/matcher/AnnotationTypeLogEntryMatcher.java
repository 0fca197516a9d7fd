/*
 * Matches a log entry when the type string of any of its annotations equals one of the
 * comma-separated values of the compare string.
 */
package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;

import java.util.Collection;
import java.util.stream.Collectors;

public class AnnotationTypeLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

	public AnnotationTypeLogEntryMatcher(String annotation) {
		super(annotation);
	}

	@Override
	public boolean matches(IReadOnlyLogEntry entry) {

		if(entry == null) {
			return false;
		}
		
		Collection<ILogEntryAnnotation> annotations = entry.getAnnotations();
		Collection<String> annotationTypes = annotations.stream().map(ILogEntryAnnotation::getTypeAsString).collect(Collectors.toList());
		
		// A compare string ending in commas, such as "A,,", splits to just "A" because
		// String.split drops trailing empty parts.
		Collection<String> compareValueList = LogEntryMatcherUtility.getPropertyValueAsArrayList(this.getCompareString());
		return compareValueList.stream().anyMatch(c -> annotationTypes.contains(c));

	}
}
