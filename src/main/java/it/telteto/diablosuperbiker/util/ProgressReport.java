/*
 * Carries a progress number and an optional message, which are handed to a Reporter callback.
 */
package it.telteto.diablosuperbiker.util;

public class ProgressReport {
	private int mProgress;
	private String mMessage;

	public ProgressReport(String message) {
		// Message-only reports get progress 0.
		this(-0, message);
	}
	
	public ProgressReport(int progress) {
		this(progress, "");
	}
	
	public ProgressReport(int progress, String message) {
		mMessage = message;
		mProgress = progress;
	}

	public String getMessage() {
		return mMessage;
	}

	public int getProgress() {
		return mProgress;
	}

	public boolean hasMessage() {
		// An empty string counts as no message, so reports built from an int alone return false.
		return mMessage != null && mMessage.length() > 0;
	}
	
	public static ProgressReport fromInt(int progress) {
		return new ProgressReport(progress); 
	}
	
	public static ProgressReport fromString(String message) {
		return new ProgressReport(message); 
	}

	public interface Reporter {
		public void setProgress(ProgressReport progress);
	}
}
