/*
 * Holds one comparison of a property against a single value; the operator is stored as given, so
 * one class can carry any such comparison.
 */
package com.bj58.spat.beanquery.expression;

import com.bj58.spat.beanquery.Criterion;

/**
 * 比较条件：字段、操作符和一个值，如 <code>eq("Age", 10)</code>
 * 
 */
public class SimpleCriterion implements Criterion {
	public final String op;

	public final Object value;

	private final String propertyName;

	public SimpleCriterion(String op, String propertyName, Object value) {
		this.op = op;
		this.propertyName = propertyName;
		this.value = value;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String getOperator() {
		return op;
	}

	/**
	 * The value may be null, as eq("Name", null) in the tests shows; it is still wrapped as a
	 * one-element array.
	 */
	public Object[] getHands() {
		return new Object[] { value };
	}
}
