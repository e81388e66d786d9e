package com.melnonex.offlinemodel.alg;

import com.melnonex.offlinemodel.api.PredResultVo;

import java.util.List;
import java.util.Map;

/**
 * The interface define algorithm, you can implement 
 * <code>predict</code> method to call your algorithm
 */
public interface IAlgorithm {
	
	/**
	 * call your algorithm
	 * 
	 * @param features Map type, the features used to predict
	 * @return Model evaluation result
	 */
	Double predict(Map<String, String> features);

	/**
	 * call your algorithm
	 * 
	 * @param features List type, the features used to predict
	 * @return Model evaluation result
	 */
	Double predict(List<String> features);

	/**
	 * Takes the same Map features as predict, but returns a PredResultVo rather than a bare Double
	 * evaluation result.
	 */
	PredResultVo predictWithInfo(Map<String, String> features);
}
