/*
 * Matches a log entry when the user recorded in any of its annotations equals one of the
 * comma-separated user names in the compare string.
 */
package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;

import java.util.Collection;
import java.util.stream.Collectors;

public class AnnotationUserLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

	public AnnotationUserLogEntryMatcher(String annotation) {
		super(annotation);
	}

	/*
	 * (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
	 */
	@Override
	public boolean matches(IReadOnlyLogEntry entry) {

		if(entry == null) {
			return false;
		}
		
		Collection<ILogEntryAnnotation> annotations = entry.getAnnotations();
		// User values are gathered as returned, so a null user stays in the list; it is never hit,
		// since split parts are never null.
		Collection<String> annotationUsers = annotations.stream().map(ILogEntryAnnotation::getUser).collect(Collectors.toList());
		
		Collection<String> compareValueList = LogEntryMatcherUtility.getPropertyValueAsArrayList(this.getCompareString());
		return compareValueList.stream().anyMatch(c -> annotationUsers.contains(c));

	}
}
