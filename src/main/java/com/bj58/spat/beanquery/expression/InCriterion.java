package com.bj58.spat.beanquery.expression;

import com.bj58.spat.beanquery.Criterion;

/**
 * 列表条件，匹配列表中任意值
 * 
 */
public class InCriterion implements Criterion {
	public final Object[] values;

	private final String propertyName;

	public InCriterion(String propertyName, Object[] values) {
		this.propertyName = propertyName;
		this.values = values;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getOperator() {
		return Criterion.IN;
	}

	/**
	 * The values themselves, so the SQL binds the same items that it counts placeholders for.
	 */
	public Object[] getHands() {
		return values;
	}
}
