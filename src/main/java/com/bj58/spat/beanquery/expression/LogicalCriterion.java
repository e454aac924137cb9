/*
 * Binary node of a condition tree: the operator string is stored as passed in rather than fixed,
 * and getHands gives the left child then the right one.
 */
package com.bj58.spat.beanquery.expression;

import com.bj58.spat.beanquery.Criterion;

/**
 * and、or 条件，左右两边各为一个查询对象
 * 
 */
public class LogicalCriterion implements Criterion {
	private final String op;

	private final Criterion lhs;

	private final Criterion rhs;

	public LogicalCriterion(String op, Criterion lhs, Criterion rhs) {
		this.op = op;
		this.lhs = lhs;
		this.rhs = rhs;
	}

	public String getOperator() {
		return op;
	}

	public Object[] getHands() {
		return new Object[] { lhs, rhs };
	}
}
