package com.zenmelin.sdk.base.Verification;

/** Face verification listener; handed on to the verification plug-in. */
public interface LTVerificationCallback {
}
