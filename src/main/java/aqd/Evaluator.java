package aqd;

import java.util.function.DoubleUnaryOperator;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.ValidationResult;
import net.objecthunter.exp4j.function.Function;
import net.objecthunter.exp4j.operator.Operator;

/**
 * Evaluates an expression over one row of data: numbers, variable names, + - * / ^, unary minus,
 * parentheses, comparisons > < >= <= = <> (1 true, 0 false) and the functions Dum, Log, Exp, Sqrt
 * and Abs. A NaN input gives NaN.
 */
public class Evaluator {
	
	String[] strVblNames;
	Expression expression;
	
	// Comparisons bind more loosely than + and -, so "x + 1 > 3" compares x + 1 with 3.
	static final int PRECEDENCE_COMPARISON = Operator.PRECEDENCE_ADDITION - 1;
	
	public Evaluator(String strExpression, String[] strVblNames) throws Exception {
		this.strVblNames = strVblNames;
		try {
			expression = new ExpressionBuilder(strExpression).variables(strVblNames)
				.functions(function("Dum", d -> d == 0 || Double.isNaN(d) ? d : 1), function("Log", Math::log),
					function("Exp", Math::exp), function("Sqrt", Math::sqrt), function("Abs", Math::abs))
				.operator(comparison(">", 1, 1), comparison("<", -1, -1), comparison(">=", 1, 0),
					comparison("<=", -1, 0), comparison("=", 0, 0), comparison("<>", 1, -1))
				.build();
			ValidationResult validationResult = expression.validate(false);
			if (!validationResult.isValid()) {
				throw new IllegalArgumentException(String.join("; ", validationResult.getErrors()));
			}
		} catch (RuntimeException e) {
			throw new Exception("Evaluator() Error`" + strExpression + ": " + e.getMessage());
		}
	}
	
	private static Function function(String strName, DoubleUnaryOperator operator) {
		return new Function(strName, 1) {
			@Override
			public double apply(double... dArgs) {
				return operator.applyAsDouble(dArgs[0]);
			}
		};
	}
	
	/**
	 * True (1) when the sign of left - right is one of the two given signs, else 0; NaN when either
	 * side is NaN.
	 */
	private static Operator comparison(String strSymbol, int iSign1, int iSign2) {
		return new Operator(strSymbol, 2, true, PRECEDENCE_COMPARISON) {
			@Override
			public double apply(double... dArgs) {
				if (Double.isNaN(dArgs[0]) || Double.isNaN(dArgs[1])) return Double.NaN;
				int iSign = dArgs[0] > dArgs[1] ? 1 : dArgs[0] < dArgs[1] ? -1 : 0;
				return iSign == iSign1 || iSign == iSign2 ? 1 : 0;
			}
		};
	}
	
	public double evaluateExpression(double[] dRow) {
		for (int i = 0; i < strVblNames.length; i++) {
			expression.setVariable(strVblNames[i], dRow[i]);
		}
		return expression.evaluate();
	}
}
