/*
 * Declares the operator strings and operand accessor shared by every query node. Criterion2Sql
 * writes the comparison strings verbatim as SQL operators.
 */
package com.bj58.spat.beanquery;

/**
 * 查询参数接口定义 
 *
 */
public interface Criterion {

	/**
	 * AND and OR are also written unchanged between the parenthesised operands in generated SQL.
	 */
	public final static String AND = "AND";

	public final static String OR = "OR";

	public final static String EQ = "=";

	public final static String GE = ">=";

	public final static String GT = ">";

	public final static String LE = "<=";

	public final static String LT = "<";

	public final static String NE = "!=";

	public final static String IN = "IN";

	public final static String BETWEEN = "BETWEEN";

	public final static String LIKE = "LIKE";

	/**
	 * 操作符
	 * 
	 * @return 操作符
	 */
	String getOperator();

	/**
	 * 操作值
	 * 
	 * @return 操作值
	 */
	Object[] getHands();
}
