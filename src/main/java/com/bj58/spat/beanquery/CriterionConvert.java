/*
 * Base class for the type-dispatched converters. buildCriterion casts the node to the handled
 * class and calls buildMe only on a match. Otherwise it returns false, so callers can fall through
 * to the next converter.
 */
package com.bj58.spat.beanquery;

import java.util.List;

/**
 * 泛型的一个很复杂的应用，用于不同的Criterion转换。
 * 
 */
abstract class CriterionConvert<T> {
	final Class<T> clazz;

	CriterionConvert(Class<T> clazz) {
		this.clazz = clazz;
	}

	public boolean buildCriterion(Object criterion, StringBuilder strBuilder,
			List<Object> values, Mapping mapping) {
		T t = cast(this.clazz, criterion);
		if (t == null)
			return false;
		return buildMe(t, strBuilder, values, mapping);
	}

	protected abstract boolean buildMe(T criterion, StringBuilder strBuilder,
			List<Object> values, Mapping mapping);

	@SuppressWarnings("unchecked")
	T cast(Class<T> clazz, Object obj) {
		// A null node also comes back as null, so every converter declines it.
		if (obj != null) {
			if (clazz.isInstance(obj)) {
				return (T) obj;
			}
			return null;
		}
		return (T) obj;
	}
}
