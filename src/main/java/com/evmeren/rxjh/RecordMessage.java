package com.evmeren.rxjh;

/**
 * A finished voice record, carried by MSG_VOICE_RECORD_CREATED.
 */
public class RecordMessage {
	String filePath;
	long voiceDuration;
	String url;
	String text;
}
