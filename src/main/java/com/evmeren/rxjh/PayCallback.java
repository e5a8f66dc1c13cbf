package com.evmeren.rxjh;

/**
 * Pay result hook of MsdkProxy; the SDK's pay callback is handled in MsdkProxy itself.
 */
public interface PayCallback {
}
