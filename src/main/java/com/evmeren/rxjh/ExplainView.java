package com.evmeren.rxjh;

/**
 * Explanation page of the game shell; MainActivity keeps a field of this type but shows none.
 */
public class ExplainView {
}
