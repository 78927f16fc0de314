package com.aldefen.info;

/**
 * One chat row: who spoke ("me" or "np") and what was said.
 */
public class TalkInfo {
	private String speaker;
	private String message;

	public String getSpeaker() {
		return speaker;
	}

	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
