package com.bj58.spat.beanquery;

import com.bj58.spat.beanquery.expression.BetweenCriterion;
import com.bj58.spat.beanquery.expression.InCriterion;
import com.bj58.spat.beanquery.expression.LogicalCriterion;
import com.bj58.spat.beanquery.expression.SimpleCriterion;

/**
 * 直接模拟 Restrictions 使用，具体如下：
 * <p>
 * 相等 <code>eq(propertyName, value)</code>
 * <p>
 * 不等 <code>ne(propertyName, value)</code>
 * <p>
 * 大于 <code>gt(propertyName, value)</code>
 * <p>
 * 大于或等于 <code>ge(propertyName, value)</code>
 * <p>
 * 小于 <code>lt(propertyName, value)</code>
 * <p>
 * 小于或等于 <code>le(propertyName, value)</code>
 * <p>
 * 介于 between <code>between(propertyName, lo, hi)</code> lo &lt;= value &lt;= hi
 * <p>
 * 匹配字符串 <code>like(propertyName, value)</code> value 内可以包含 % 和 _
 * <p>
 * 匹配列表中任意值 <code>in(propertyName, values)</code>
 * <p>
 * and条件<code>and(lhs, rhs)</code>
 * <p>
 * or条件 <code>or(lhs, rhs)</code>
 * 
 */
public class Restrictions {
	/**
	 * Package-private constructor; use the static factory methods.
	 */
	Restrictions() {
	}

	public static Criterion eq(String propertyName, Object value) {
		return new SimpleCriterion(Criterion.EQ, propertyName, value);
	}

	public static Criterion ne(String propertyName, Object value) {
		return new SimpleCriterion(Criterion.NE, propertyName, value);
	}

	public static Criterion gt(String propertyName, Object value) {
		return new SimpleCriterion(Criterion.GT, propertyName, value);
	}

	public static Criterion lt(String propertyName, Object value) {
		return new SimpleCriterion(Criterion.LT, propertyName, value);
	}

	public static Criterion le(String propertyName, Object value) {
		return new SimpleCriterion(Criterion.LE, propertyName, value);
	}

	public static Criterion ge(String propertyName, Object value) {
		return new SimpleCriterion(Criterion.GE, propertyName, value);
	}

	/**
	 * The value is passed through unchanged, so any % or _ wildcards must already be in it.
	 */
	public static Criterion like(String propertyName, Object value) {
		return new SimpleCriterion(Criterion.LIKE, propertyName, value);
	}

	/**
	 * lo is bound before hi, matching "BETWEEN ? AND ?".
	 */
	public static Criterion between(String propertyName, Object lo, Object hi) {
		return new BetweenCriterion(propertyName, lo, hi);
	}

	/**
	 * A single Object[] argument is taken as the varargs array itself, one element per value.
	 */
	public static Criterion in(String propertyName, Object... values) {
		return new InCriterion(propertyName, values);
	}

	/**
	 * lhs is always rendered and bound before rhs. Nesting and/or builds a binary tree with each
	 * node parenthesised.
	 */
	public static Criterion and(Criterion lhs, Criterion rhs) {
		return new LogicalCriterion(Criterion.AND, lhs, rhs);
	}

	public static Criterion or(Criterion lhs, Criterion rhs) {
		return new LogicalCriterion(Criterion.OR, lhs, rhs);
	}
}
