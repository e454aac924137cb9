/*
 * Builds one compound condition with the static Restrictions factories and sends it down each
 * Converter path: to SQL with placeholders plus its bound values, to SQL with the values written
 * in, to expression text, and from that text back to SQL. The mapping upper-cases every property
 * name, so SQL columns read AGE while the expression keeps Age.
 */
import com.bj58.spat.beanquery.ConvertResult;
import com.bj58.spat.beanquery.Converter;
import com.bj58.spat.beanquery.Criterion;
import com.bj58.spat.beanquery.Mapping;

import java.util.Arrays;

import static com.bj58.spat.beanquery.Restrictions.*;

/**
 * A caller of the library: builds a condition and converts it every way.
 */
public class Example {
	public static void main(String[] args) {
		Mapping mapping = new Mapping() {
			public String get(String propertyName) {
				return propertyName.toUpperCase();
			}
		};
		Criterion criterion = or(eq("Age", 10), and(eq("Number", 123), eq("Sex", "Male")));

		ConvertResult sql = Converter.criterion2Sql(criterion, mapping);
		System.out.println("sql:        " + sql.getSql());
		System.out.println("values:     " + Arrays.toString(sql.getValues()));
		System.out.println("full sql:   " + sql.getFullSql());

		String expression = Converter.criterion2Expression(criterion).getExpression();
		System.out.println("expression: " + expression);

		// Parses the expression just printed, so the SQL and values should match the first
		// conversion.
		ConvertResult parsed = Converter.expression2Sql(expression, mapping);
		System.out.println("parsed sql: " + parsed.getSql() + " " + Arrays.toString(parsed.getValues()));
	}
}
