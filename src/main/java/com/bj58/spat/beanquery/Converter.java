package com.bj58.spat.beanquery;

import com.bj58.spat.beanquery.sql.SqlParse;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询转换，用于单独的转换场景，实际查询时不需要
 * 
 */
public class Converter {

	/**
	 * 查询对象转sql
	 * 
	 * @param criterion
	 *            查询对象 示例： <code>or(eq("Age", 10), and(eq("Number", 123), eq("Sex", "Male")))</code>
	 * @param mapping
	 *            字段mapping接口,对象字段到数据库字段的映射.
	 * @return 转换后表达式
	 */
	public static ConvertResult criterion2Sql(Criterion criterion,
			Mapping mapping) {
		// This always reports no error and an empty expression. If no converter matches, including
		// for a null criterion, the sql stays empty.
		StringBuilder sqlBuilder = new StringBuilder(256);
		List<Object> values = new ArrayList<Object>(16);
		Criterion2Sql.buildSql(criterion, sqlBuilder, values, mapping);
		return new ConvertResult(criterion, "", sqlBuilder.toString(), values
				.toArray(), false, new Exception[0]);
	}

	/**
	 * 查询对象转表达式
	 * 
	 * @param criterion
	 *            查询对象 示例： <code>or(eq("Age", 10), and(eq("Number", 123), eq("Sex", "Male")))</code>
	 * @return 转换后表达式
	 */
	public static ConvertResult criterion2Expression(Criterion criterion) {
		StringBuilder expBuilder = new StringBuilder(256);
		List<Object> values = new ArrayList<Object>(16);
		// The expression builders never read the mapping or add to values, so null is passed and
		// the result's values are always empty.
		Criterion2Expression.buildExpression(criterion, expBuilder, values,
				null);
		return new ConvertResult(criterion, expBuilder.toString(), "", values
				.toArray(), false, new Exception[0]);
	}

	/**
	 * 表达式转sql.
	 * 
	 * @param expression
	 *            ant风格表达式.示例：<code>[Age] | ([Number] &amp; [Sex])</code>
	 * @param mapping
	 *            字段mapping接口,对象字段到数据库字段的映射.
	 * @return 转换结果，转换失败表达式为空
	 */
	public static ConvertResult expression2Sql(String expression, Mapping mapping) {
		return SqlParse.parse(expression, mapping);
	}
}
