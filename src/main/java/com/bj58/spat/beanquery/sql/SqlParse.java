/*
 * Recursive-descent parser that turns expression text into a Criterion tree and then into SQL
 * through Converter.criterion2Sql. One instance holds the text and a single read position shared
 * by every method. or() calls and() for each side of '|', and() calls condition() for each side of
 * '&', and condition() recurses into or() inside parentheses, which makes '&' bind tighter. Every
 * token is read through take(), which skips whitespace first, and any ParseException is caught in
 * parse and returned as an error result.
 */
package com.bj58.spat.beanquery.sql;

import com.bj58.spat.beanquery.ConvertResult;
import com.bj58.spat.beanquery.Converter;
import com.bj58.spat.beanquery.Criterion;
import com.bj58.spat.beanquery.Mapping;
import com.bj58.spat.beanquery.Restrictions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 表达式转sql. 读取 Criterion2Expression 写出的表达式，如
 * <code>(Age=10)|((Number=123)&amp;(Sex='Male'))</code>，'&amp;' 优先于 '|'，记号之间可有空白.
 * 
 */
public class SqlParse {
	private final String text;

	private int pos;

	private SqlParse(String text) {
		this.text = text;
	}

	/**
	 * 表达式转sql
	 * 
	 * @param expression
	 *            表达式
	 * @param mapping
	 *            字段mapping接口
	 * @return 转换结果；无法解析时有错误，表达式为空
	 */
	public static ConvertResult parse(String expression, Mapping mapping) {
		try {
			SqlParse parser = new SqlParse(expression);
			Criterion criterion = parser.or();
			// or() stops at the first token it cannot use, so leftover text such as the ')' in
			// "Age=1)" is rejected here instead of being dropped.
			if (parser.peek() != 0) {
				throw parser.error("'&', '|' or the end");
			}
			ConvertResult sql = Converter.criterion2Sql(criterion, mapping);
			// The caller's expression text is kept as given; only the SQL and values come from the
			// newly built tree.
			return new ConvertResult(criterion, expression, sql.getSql(), sql
					.getValues(), false, new Exception[0]);
		} catch (ParseException e) {
			return new ConvertResult(null, "", "", new Object[0], true,
					new Exception[] { e });
		}
	}

	private Criterion or() throws ParseException {
		Criterion criterion = and();
		// Folds to the left, so "a|b|c" becomes or(or(a, b), c).
		while (take("|")) {
			criterion = Restrictions.or(criterion, and());
		}
		return criterion;
	}

	private Criterion and() throws ParseException {
		Criterion criterion = condition();
		while (take("&")) {
			criterion = Restrictions.and(criterion, condition());
		}
		return criterion;
	}

	private Criterion condition() throws ParseException {
		if (take("(")) {
			Criterion criterion = or();
			expect(")");
			return criterion;
		}
		// Called only to skip blanks, so the name starts at its first non-space character.
		peek();
		int start = pos;
		while (pos < text.length()
				&& (Character.isLetterOrDigit(text.charAt(pos))
						|| text.charAt(pos) == '_' || text.charAt(pos) == '.')) {
			pos++;
		}
		if (start == pos) {
			throw error("a name");
		}
		String name = text.substring(start, pos);
		// After the name, '[' starts a range, '(' a list of at least one value, and anything else
		// must be a comparison operator.
		if (take("[")) {
			Object lo = value();
			expect(",");
			Object hi = value();
			expect("]");
			return Restrictions.between(name, lo, hi);
		}
		if (take("(")) {
			List<Object> values = new ArrayList<Object>();
			do {
				values.add(value());
			} while (take(","));
			expect(")");
			return Restrictions.in(name, values.toArray());
		}
		// Two-character operators first, so ">=" is not read as ">" followed by "=".
		if (take("!=")) {
			return Restrictions.ne(name, value());
		}
		if (take(">=")) {
			return Restrictions.ge(name, value());
		}
		if (take("<=")) {
			return Restrictions.le(name, value());
		}
		if (take("=")) {
			return Restrictions.eq(name, value());
		}
		if (take(">")) {
			return Restrictions.gt(name, value());
		}
		if (take("<")) {
			return Restrictions.lt(name, value());
		}
		if (take("?")) {
			return Restrictions.like(name, value());
		}
		throw error("an operator");
	}

	/**
	 * 'text' with '' for a quote gives a String; a whole number an Integer, or a Long when it does
	 * not fit; a number with a point a Double.
	 */
	private Object value() throws ParseException {
		if (take("'")) {
			StringBuilder value = new StringBuilder();
			while (true) {
				// Reads up to the next quote; a quote right after it is a doubled quote, so one
				// quote is kept and scanning goes on. For 'it''s' this appends "it", then "'",
				// then "s".
				int end = text.indexOf('\'', pos);
				if (end < 0) {
					throw error("a closing quote");
				}
				value.append(text, pos, end);
				pos = end + 1;
				if (!text.startsWith("'", pos)) {
					return value.toString();
				}
				value.append('\'');
				pos++;
			}
		}
		int start = pos;
		if (text.startsWith("-", pos)) {
			pos++;
		}
		while (pos < text.length()
				&& (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
			pos++;
		}
		String number = text.substring(start, pos);
		try {
			if (number.indexOf('.') >= 0) {
				return Double.valueOf(number);
			}
			// An empty or lone "-" text throws NumberFormatException here, as does "1.2.3" in
			// Double.valueOf above.
			long value = Long.parseLong(number);
			// 3000000000 changes under the int cast and stays a Long; -5 survives it and becomes
			// an Integer.
			return value == (int) value ? (Object) Integer.valueOf((int) value)
					: Long.valueOf(value);
		} catch (NumberFormatException e) {
			// Moves back to where the value began so the message points at it.
			pos = start;
			throw error("a value");
		}
	}

	/** Skips blanks and gives the next character, or 0 at the end. */
	private char peek() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private boolean take(String token) {
		peek();
		if (text.startsWith(token, pos)) {
			pos += token.length();
			return true;
		}
		return false;
	}

	private void expect(String token) throws ParseException {
		if (!take(token)) {
			throw error("'" + token + "'");
		}
	}

	/**
	 * The message and the exception's error offset both carry the current read position.
	 */
	private ParseException error(String expected) {
		return new ParseException("expected " + expected + " at position "
				+ pos, pos);
	}
}
