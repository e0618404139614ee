package it.telteto.diablosuperbiker.view;

import it.telteto.diablosuperbiker.util.ProgressReport;

/**
 * Interface for indicate the progress of a download or anything else
 *
 */
public interface ProgressIndicatorInterface {
	/**
	 * flag shows or hides the bar; the overloads add a message.
	 */
	void showProgressBar(boolean flag);

	void showProgressBar(boolean flag, String message);
	
	void updateProgressBar(ProgressReport progress);

	void updateProgressBar(ProgressReport progress, String message);
}
