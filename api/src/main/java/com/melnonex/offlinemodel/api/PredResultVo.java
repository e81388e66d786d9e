/*
 * Pairs a model's score with a note about it, as one model call's return value.
 */
package com.melnonex.offlinemodel.api;

import lombok.Data;

/**
 * What IAlgorithm.predictWithInfo returns: the evaluation result that predict gives, and what
 * goes with it.
 */
@Data
public class PredResultVo {

    private Double result;

    private String info;
}
