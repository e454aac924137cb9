/*
 * Turns a Criterion tree into SQL text with '?' placeholders. Each bound value is appended to the
 * list in the same order its placeholder is written. Dispatch mirrors Criterion2Expression: each
 * converter declines a node that isn't its class. Every leaf passes its property name through
 * Mapping.get, so a leaf node needs a non-null mapping.
 */
package com.bj58.spat.beanquery;

import com.bj58.spat.beanquery.expression.BetweenCriterion;
import com.bj58.spat.beanquery.expression.InCriterion;
import com.bj58.spat.beanquery.expression.LogicalCriterion;
import com.bj58.spat.beanquery.expression.SimpleCriterion;

import java.util.List;

public class Criterion2Sql {
	/**
	 * Returns false and writes nothing for a null node or one matching none of the four converter
	 * classes.
	 */
	static boolean buildSql(Object criterion, StringBuilder sqlBuilder,
			List<Object> values, Mapping mapping) {
		return sqlSimpleCriterion.buildCriterion(criterion, sqlBuilder, values,
				mapping)
				|| sqlLogicalConvert.buildCriterion(criterion, sqlBuilder,
						values, mapping)
				|| sqlInCriterion.buildCriterion(criterion, sqlBuilder, values,
						mapping)
				|| sqlBetweenCriterion.buildCriterion(criterion, sqlBuilder,
						values, mapping);
	}

	final static CriterionConvert<LogicalCriterion> sqlLogicalConvert = new CriterionConvert<LogicalCriterion>(
			LogicalCriterion.class) {
		protected boolean buildMe(LogicalCriterion criterion,
				StringBuilder sqlBuilder, List<Object> values, Mapping mapping) {
			// Example with an identity mapping: or(eq("Age",10), eq("Sex","M")) gives (Age = ?) OR
			// (Sex = ?) with values [10, "M"].
			sqlBuilder.append('(');
			// The left operand is built before the right, so its values land in the list first,
			// matching placeholder order.
			buildSql(criterion.getHands()[0], sqlBuilder, values, mapping);
			sqlBuilder.append(") ").append(criterion.getOperator()).append(
					" (");
			buildSql(criterion.getHands()[1], sqlBuilder, values, mapping);
			sqlBuilder.append(')');
			return true;
		}
	};

	final static CriterionConvert<BetweenCriterion> sqlBetweenCriterion = new CriterionConvert<BetweenCriterion>(
			BetweenCriterion.class) {
		protected boolean buildMe(BetweenCriterion criterion,
				StringBuilder sqlBuilder, List<Object> values, Mapping mapping) {
			// Example: between("Age",1,9) gives "Age BETWEEN ? AND ?". lo is added before hi to
			// fill the two placeholders in order.
			sqlBuilder.append(mapping.get(criterion.getPropertyName())).append(
					" BETWEEN ? AND ?");
			values.add(criterion.lo);
			values.add(criterion.hi);
			return true;
		}
	};

	final static CriterionConvert<InCriterion> sqlInCriterion = new CriterionConvert<InCriterion>(
			InCriterion.class) {
		protected boolean buildMe(InCriterion criterion,
				StringBuilder sqlBuilder, List<Object> values, Mapping mapping) {
			// One '?' per value: three values give "IN ( ?, ?, ?)", and none gives "IN ()".
			// Placeholders are counted from values but bound from getHands(), so both must hold
			// the same items.
			sqlBuilder.append(mapping.get(criterion.getPropertyName())).append(
					" IN (");
			for (int i = 0; i < criterion.values.length; i++) {
				sqlBuilder.append(i == 0 ? " ?" : ", ?");
			}
			sqlBuilder.append(')');
			for (Object value : criterion.getHands()) {
				values.add(value);
			}
			return true;
		}
	};

	final static CriterionConvert<SimpleCriterion> sqlSimpleCriterion = new CriterionConvert<SimpleCriterion>(
			SimpleCriterion.class) {
		protected boolean buildMe(SimpleCriterion criterion,
				StringBuilder sqlBuilder, List<Object> values, Mapping mapping) {
			// The operator string is written verbatim between spaces: eq("Age",10) gives "Age = ?"
			// with 10 bound, and like gives "Age LIKE ?".
			sqlBuilder.append(mapping.get(criterion.getPropertyName())).append(
					' ').append(criterion.op).append(" ?");
			values.add(criterion.value);
			return true;
		}
	};

}
