package aqd;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.distribution.FDistribution;
import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularValueDecomposition;
import org.apache.commons.math3.stat.StatUtils;

/**
 * Ordinary least squares of the controller's dependent variable on its explanatory variables,
 * with the constant, when asked for, placed last.
 */
public class AqdRegModel {
	
	AqdController aqdController;
	
	public AqdRegModel(AqdController aqdController) {
		this.aqdController = aqdController;
	}
	
	/**
	 * Rows with a missing value in a used variable are dropped, and with Select Obs the rows whose
	 * dummy is below 0.5. Sets the coefficients, standard errors, t statistics, two-sided
	 * probabilities, degrees of freedom, SSR, observations used, and the F statistic of all slopes
	 * being zero (uncentred without a constant, NaN with no slope) with its probability.
	 */
	public void runRegression() throws Exception {
		double[][] dDataArray = aqdController.getdDataArray();
		int iDependentVbl = aqdController.getiDependentVbl();
		int[] iExplanatoryVbls = aqdController.getiExplanatoryVbls();
		boolean bConstant = aqdController.isbConstant();
		Evaluator evaluator = aqdController.isbSelectObs() ? AqdPrepNewVbls.getSelectedObsDumVbl(aqdController) : null;
		int k = iExplanatoryVbls.length + (bConstant ? 1 : 0);
		
		List<double[]> xRows = new ArrayList<double[]>();
		List<Double> yValues = new ArrayList<Double>();
		for (double[] dRow : dDataArray) {
			double[] xRow = new double[k];
			boolean bMissing = Double.isNaN(dRow[iDependentVbl]);
			for (int j = 0; j < iExplanatoryVbls.length; j++) {
				xRow[j] = dRow[iExplanatoryVbls[j]];
				bMissing |= Double.isNaN(xRow[j]);
			}
			if (bConstant) xRow[k - 1] = 1.0;
			if (bMissing) continue;
			if (evaluator != null) {
				// As in the histogram, a row whose dummy cannot be evaluated is excluded.
				double dSelectedObs = 0.0;
				try {
					dSelectedObs = evaluator.evaluateExpression(dRow);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (dSelectedObs < 0.5) continue;
			}
			xRows.add(xRow);
			yValues.add(dRow[iDependentVbl]);
		}
		int n = xRows.size();
		if (n <= k) {
			throw new Exception("runRegression() Error`There are " + n + " observations for " + k
				+ " coefficients: at least " + (k + 1) + " are needed.");
		}
		RealMatrix x = MatrixUtils.createRealMatrix(xRows.toArray(new double[0][]));
		double[] dYs = yValues.stream().mapToDouble(Double::doubleValue).toArray();
		RealVector y = MatrixUtils.createRealVector(dYs);
		if (new SingularValueDecomposition(x).getRank() < k) {
			throw new Exception("runRegression() Error`The explanatory variables are collinear.");
		}
		RealMatrix xtxInverse = new LUDecomposition(x.transpose().multiply(x)).getSolver().getInverse();
		RealVector b = xtxInverse.operate(x.transpose().operate(y));
		RealVector residuals = y.subtract(x.operate(b));
		double dSumSqrRes = residuals.dotProduct(residuals);
		int iDegreesOfFreedom = n - k;
		double dVariance = dSumSqrRes / iDegreesOfFreedom;
		
		double[] dStdErrors = new double[k];
		double[] dStudentTs = new double[k];
		double[] dSignificanceProbs = new double[k];
		TDistribution tDistribution = new TDistribution(iDegreesOfFreedom);
		for (int j = 0; j < k; j++) {
			dStdErrors[j] = Math.sqrt(dVariance * xtxInverse.getEntry(j, j));
			dStudentTs[j] = b.getEntry(j) / dStdErrors[j];
			dSignificanceProbs[j] = 2 * tDistribution.cumulativeProbability(-Math.abs(dStudentTs[j]));
		}
		
		// The restricted model keeps only the constant (sum of squares about the mean), or nothing.
		int iNbrOfSlopes = iExplanatoryVbls.length;
		RealVector yDeviations = y.mapSubtract(bConstant ? StatUtils.mean(dYs) : 0.0);
		double dRestrictedSumSqr = yDeviations.dotProduct(yDeviations);
		double dFStatistic = Double.NaN;
		double dFProbability = Double.NaN;
		if (iNbrOfSlopes > 0) {
			dFStatistic = ((dRestrictedSumSqr - dSumSqrRes) / iNbrOfSlopes) / dVariance;
			dFProbability = 1 - new FDistribution(iNbrOfSlopes, iDegreesOfFreedom).cumulativeProbability(dFStatistic);
		}
		
		aqdController.setdCoefficients(b.toArray());
		aqdController.setdStdErrors(dStdErrors);
		aqdController.setdStudentTs(dStudentTs);
		aqdController.setdSignificanceProbs(dSignificanceProbs);
		aqdController.setiDegreesOfFreedom(iDegreesOfFreedom);
		aqdController.setdSumSqrRes(dSumSqrRes);
		aqdController.setiNbrOfObservationsUsed(n);
		aqdController.setdFStatistic(dFStatistic);
		aqdController.setdFProbability(dFProbability);
	}
}
