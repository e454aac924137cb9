/*
 * Tests the Restrictions factories and the three Converter paths, all with a mapping that
 * upper-cases property names. Parsing is checked mostly through assertSameSql, which compares an
 * expression's SQL and bound values with those of a criterion built directly, rather than against
 * literal strings.
 */
package com.bj58.spat.beanquery;

import static com.bj58.spat.beanquery.Restrictions.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class ConverterTest {
	private final Mapping upper = new Mapping() {
		public String get(String propertyName) {
			return propertyName.toUpperCase();
		}
	};

	private final Criterion example = or(eq("Age", 10), and(eq("Number", 123),
			eq("Sex", "Male")));

	/**
	 * Needs a parse without error; comparing both SQL and values checks operators, nesting and
	 * value types at once, since an Integer 1 and a Long 1 are not equal to assertArrayEquals.
	 */
	private void assertSameSql(Criterion expected, String expression) {
		ConvertResult want = Converter.criterion2Sql(expected, upper);
		ConvertResult got = Converter.expression2Sql(expression, upper);
		assertFalse(got.hasError());
		assertEquals(want.getSql(), got.getSql());
		assertArrayEquals(want.getValues(), got.getValues());
	}

	@Test
	public void buildsConditions() {
		Criterion lhs = eq("Age", 10);
		Criterion rhs = between("Age", 1, 5);
		Criterion or = or(lhs, rhs);
		assertEquals(Criterion.OR, or.getOperator());
		assertArrayEquals(new Object[] { lhs, rhs }, or.getHands());
		assertEquals(Criterion.EQ, lhs.getOperator());
		assertArrayEquals(new Object[] { 10 }, lhs.getHands());
		assertEquals(Criterion.BETWEEN, rhs.getOperator());
		assertArrayEquals(new Object[] { 1, 5 }, rhs.getHands());
		assertEquals(Criterion.IN, in("Id", 1, 2, 3).getOperator());
		assertArrayEquals(new Object[] { 1, 2, 3 }, in("Id", 1, 2, 3).getHands());
	}

	@Test
	public void criterionToSql() {
		ConvertResult result = Converter.criterion2Sql(example, upper);
		assertEquals("(AGE = ?) OR ((NUMBER = ?) AND (SEX = ?))", result.getSql());
		assertArrayEquals(new Object[] { 10, 123, "Male" }, result.getValues());
		// Each IN item gets its own placeholder, and the exact spacing is part of the expected
		// text.
		assertEquals("ID IN ( ?, ?, ?)", Converter.criterion2Sql(in("Id", 1, 2, 3), upper).getSql());
		assertEquals("AGE BETWEEN ? AND ?", Converter.criterion2Sql(between("Age", 1, 5), upper).getSql());
	}

	@Test
	public void fullSql() {
		assertEquals("(AGE = 10) OR ((NUMBER = 123) AND (SEX = 'Male'))",
				Converter.criterion2Sql(example, upper).getFullSql());
		// A single quote inside a string value is doubled in full SQL.
		assertEquals("NAME = 'it''s'", Converter.criterion2Sql(eq("Name", "it's"), upper).getFullSql());
		// The input is a, backslash, quote, b; the expected text doubles the backslash and doubles
		// the quote.
		assertEquals("NAME = 'a\\\\''b'", Converter.criterion2Sql(eq("Name", "a\\'b"), upper).getFullSql());
		// A null value is written bare, without quotes.
		assertEquals("NAME = null", Converter.criterion2Sql(eq("Name", null), upper).getFullSql());
	}

	@Test
	public void criterionToExpression() {
		assertEquals("(Age=10)|((Number=123)&(Sex='Male'))",
				Converter.criterion2Expression(example).getExpression());
		assertEquals("Age[1,5]", Converter.criterion2Expression(between("Age", 1, 5)).getExpression());
		assertEquals("Id(1,2,3)", Converter.criterion2Expression(in("Id", 1, 2, 3)).getExpression());
		assertEquals("Name?'Li%'", Converter.criterion2Expression(like("Name", "Li%")).getExpression());
		assertEquals("Name=null", Converter.criterion2Expression(eq("Name", null)).getExpression());
	}

	@Test
	public void expressionToSql() {
		String expression = Converter.criterion2Expression(example).getExpression();
		assertSameSql(example, expression);
		// The result keeps the given text as its expression, so the round trip returns it
		// unchanged.
		assertEquals(expression, Converter.expression2Sql(expression, upper).getExpression());
		assertSameSql(between("Age", 1, 5), "Age[1,5]");
		assertSameSql(in("Id", 1, 2, 3), "Id(1,2,3)");
		assertSameSql(like("Name", "Li%"), "Name?'Li%'");
	}

	@Test
	public void expressionAndBindsTighterThanOr() {
		// Without precedence this would read as (a|b)&c; the expected tree puts the '&' pair
		// inside the '|'.
		assertSameSql(or(eq("a", 1), and(eq("b", 2), eq("c", 3))), "a=1 | b=2 & c=3");
		// Also checks left folding: a chain of '&' becomes and(and(a, b), c).
		assertSameSql(and(and(ne("a", 1), ge("b", 2)), le("c", 3)), "a!=1&b>=2&c<=3");
	}

	@Test
	public void expressionValues() {
		// Blanks around items are skipped; -5 gives an Integer, 1.5 a Double, 'it''s' the string
		// it's, and 3000000000 a Long because it exceeds int.
		assertSameSql(in("a", -5, 1.5, "it's", 3000000000L), "a( -5, 1.5, 'it''s', 3000000000 )");
	}

	@Test
	public void malformedExpressionGivesError() {
		// An empty text, an unclosed parenthesis, a missing value, an unknown operator, an
		// unclosed quote and trailing text must each give exactly one exception and an empty
		// expression.
		for (String bad : new String[] { "", "(Age=10", "Age=", "Age~1", "Name='Li", "Age=1)" }) {
			ConvertResult result = Converter.expression2Sql(bad, upper);
			assertTrue(bad, result.hasError());
			assertEquals("", result.getExpression());
			assertEquals(1, result.getExceptions().length);
		}
	}
}
