package com.evmeren.rxjh;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queue for the engine's picture downloads; MsdkProxy.Exit shuts it down.
 */
public class PictureDownloader {
	private final ExecutorService mPool = Executors.newSingleThreadExecutor();

	public void shutdown() {
		mPool.shutdown();
	}
}
