package com.evmeren.rxjh;

/**
 * Login progress of MsdkProxy, shown in the login log.
 */
public class LoginState {
	int mState = 0;
}
