package com.bj58.spat.beanquery;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Result of one conversion. The arrays are stored and returned as given, so callers share them
 * with this object.
 */
public class ConvertResult {
	private final String sql;
	private final String expression;
	private final Object[] values;
	private final boolean hasError;
	private final Exception[] exceptions;
	private final Criterion criterion;

	/**
	 * 转换结果
	 * 
	 * @param criterion
	 *            原始查询对象
	 * @param expression
	 *            原始表达式
	 * @param sql
	 *            带占位符的sql
	 * @param values
	 *            占位符的值
	 * @param hasError
	 *            是否有错误
	 * @param exceptions
	 *            异常列表
	 */
	public ConvertResult(Criterion criterion, String expression, String sql,
			Object[] values, boolean hasError, Exception[] exceptions) {
		this.criterion = criterion;
		this.expression = expression;
		this.sql = sql;
		this.values = values;
		this.hasError = hasError;
		this.exceptions = exceptions;
	}

	/**
	 * 转换后的表达式
	 * 
	 * @return
	 */
	public String getExpression() {
		return expression;
	}

	/**
	 * sql表达式，带占位符
	 * 
	 * @return
	 */
	public String getSql() {
		return sql;
	}

	/**
	 * 占位符替换值
	 * 
	 * @return
	 */
	public Object[] getValues() {
		return values;
	}

	/**
	 * 是否有错误
	 * 
	 * @return
	 */
	public boolean hasError() {
		return hasError;
	}

	/**
	 * 异常
	 * 
	 * @return
	 */
	public Exception[] getExceptions() {
		return exceptions;
	}

	/**
	 * 原始查询对象
	 * 
	 * @return
	 */
	public Criterion getCriterion() {
		return criterion;
	}

	/**
	 * 完整sql语句
	 * 
	 * @return
	 */
	public String getFullSql() {
		// StringTokenizer drops a trailing empty token, so when the sql ends with a placeholder an
		// empty part is added to keep one more part than placeholders. Example: "a = ? AND b = ?"
		// gives parts "a = ", " AND b = ", "" and two values are spliced in.
		boolean endsWithPlaceholder = sql.endsWith("?");
		StringTokenizer tokenizer = new StringTokenizer(sql, "?");
		List<String> parts = new ArrayList<String>();
		while (tokenizer.hasMoreTokens()) {
			parts.add(tokenizer.nextToken());
		}
		if (endsWithPlaceholder) {
			parts.add("");
		}
		StringBuilder sqlBuilder = new StringBuilder();
		// Backslashes in strings are doubled too, so a database that reads them as escapes can't
		// take a quote as the string's end.
		for (int i = 0; i < parts.size() - 1; i++) {
			sqlBuilder.append(parts.get(i)).append(
					Criterion2Expression.getValueString(values[i] instanceof String
							? ((String) values[i]).replace("\\", "\\\\") : values[i]));
		}
		if (parts.size() > 0) {
			sqlBuilder.append(parts.get(parts.size() - 1));
		}
		return sqlBuilder.toString();
	}
}
