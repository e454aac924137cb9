/*
 * Renders a Criterion tree as an inline expression string, with values quoted in place rather than
 * collected as placeholders. The values list is passed through but never filled here.
 * buildExpression offers the node to each converter in turn, and the first whose class matches
 * writes its text. A logical node calls buildExpression again for each operand, so nested trees
 * produce nested parentheses.
 */
package com.bj58.spat.beanquery;

import com.bj58.spat.beanquery.expression.BetweenCriterion;
import com.bj58.spat.beanquery.expression.InCriterion;
import com.bj58.spat.beanquery.expression.LogicalCriterion;
import com.bj58.spat.beanquery.expression.SimpleCriterion;

import java.util.List;

/**
 * 表达式转换. 将各种Criterion转换为Ant风格表达式.
 * 
 */
public class Criterion2Expression {
	/**
	 * Stops at the first converter that returns true. A null node, or one matching none of the
	 * four classes, leaves the builder unchanged and returns false.
	 */
	static boolean buildExpression(Object criterion, StringBuilder expBuilder,
			List<Object> values, Mapping mapping) {
		return expSimpleCriterion.buildCriterion(criterion, expBuilder, values,
				mapping)
				|| expLogicalConvert.buildCriterion(criterion, expBuilder,
						values, mapping)
				|| expInCriterion.buildCriterion(criterion, expBuilder, values,
						mapping)
				|| expBetweenCriterion.buildCriterion(criterion, expBuilder,
						values, mapping);
	}

	final static CriterionConvert<LogicalCriterion> expLogicalConvert = new CriterionConvert<LogicalCriterion>(
			LogicalCriterion.class) {
		protected boolean buildMe(LogicalCriterion criterion,
				StringBuilder strBuilder, List<Object> values, Mapping mapping) {
			strBuilder.append('(');
			// Hands 0 and 1 are the left and right operands. The left one is written first, so
			// operand order in the text follows construction order.
			buildExpression(criterion.getHands()[0], strBuilder, values,
					mapping);
			strBuilder.append(')');
			// Example: and(eq("A",1), eq("B",2)) gives (A=1)&(B=2). Any operator other than AND is
			// written as '|'.
			strBuilder.append(criterion.getOperator().equals(Criterion.AND) ? '&'
					: '|');
			strBuilder.append('(');
			buildExpression(criterion.getHands()[1], strBuilder, values,
					mapping);
			strBuilder.append(')');
			return true;
		}
	};

	final static CriterionConvert<BetweenCriterion> expBetweenCriterion = new CriterionConvert<BetweenCriterion>(
			BetweenCriterion.class) {
		protected boolean buildMe(BetweenCriterion criterion,
				StringBuilder strBuilder, List<Object> values, Mapping mapping) {
			// Example: between("Age", 1, 9) gives Age[1,9]. String bounds get quotes, so
			// between("N","a","c") gives N['a','c'].
			strBuilder.append(criterion.getPropertyName()).append('[').append(
					getValueString(criterion.lo)).append(',').append(
					getValueString(criterion.hi)).append(']');
			return true;
		}
	};

	final static CriterionConvert<InCriterion> expInCriterion = new CriterionConvert<InCriterion>(
			InCriterion.class) {
		protected boolean buildMe(InCriterion criterion,
				StringBuilder strBuilder, List<Object> values, Mapping mapping) {
			strBuilder.append(criterion.getPropertyName()).append('(');
			boolean isFirst = true;
			// Values are joined by commas with no spaces: in("Sex","M","F") gives Sex('M','F'),
			// and an empty array gives Sex().
			for (Object value : criterion.values) {
				if (!isFirst) {
					strBuilder.append(',');
				}
				strBuilder.append(getValueString(value));
				isFirst = false;
			}
			strBuilder.append(')');
			return true;
		}
	};

	final static CriterionConvert<SimpleCriterion> expSimpleCriterion = new CriterionConvert<SimpleCriterion>(
			SimpleCriterion.class) {
		protected boolean buildMe(SimpleCriterion criterion,
				StringBuilder strBuilder, List<Object> values, Mapping mapping) {
			// Name, operator and value are written with no spacing, so eq("Age",10) gives Age=10
			// and eq("Sex","M") gives Sex='M'.
			strBuilder.append(criterion.getPropertyName()).append(
					getOpExp(criterion.op)).append(
					getValueString(criterion.value));
			return true;
		}

		// LIKE maps to '?', so like("Name","a%") gives Name?'a%'. An unrecognised operator maps to
		// an empty string, which runs the name and value together.
		String getOpExp(String op) {
			return Criterion.EQ.equals(op) ? "="
					: Criterion.GE.equals(op) ? ">="
							: Criterion.GT.equals(op) ? ">"
									: Criterion.LE.equals(op) ? "<="
											: Criterion.LT.equals(op) ? "<"
													: Criterion.NE.equals(op) ? "!="
															: Criterion.LIKE
																	.equals(op) ? "?"
																	: "";
		}
	};

	/**
	 * 将对象转换为字符串，字符串包装为引号
	 * 
	 * @param value
	 * @return
	 */
	static String getValueString(Object value) {
		// Strings are quoted and inner single quotes doubled, so it's becomes 'it''s'. Other
		// values use toString(), and null gives null.
		if (value instanceof String) {
			return new StringBuilder("'").append(
					value.toString().replace("'", "''")).append("'")
					.toString();
		} else {
			return String.valueOf(value);
		}
	}
}
