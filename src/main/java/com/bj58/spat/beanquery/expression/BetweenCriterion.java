/*
 * Holds a range condition on one property with both bounds public; the operator is always the
 * BETWEEN constant.
 */
package com.bj58.spat.beanquery.expression;

import com.bj58.spat.beanquery.Criterion;

/**
 * 介于条件 lo &lt;= value &lt;= hi
 * 
 */
public class BetweenCriterion implements Criterion {
	public final Object lo;

	public final Object hi;

	private final String propertyName;

	public BetweenCriterion(String propertyName, Object lo, Object hi) {
		this.propertyName = propertyName;
		this.lo = lo;
		this.hi = hi;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getOperator() {
		return Criterion.BETWEEN;
	}

	/**
	 * Low bound first, then high, which the tests expect as {1, 5} for between("Age", 1, 5).
	 */
	public Object[] getHands() {
		return new Object[] { lo, hi };
	}
}
