/*
 * The game's answer to the exit prompt: keep playing or exit.
 */
package com.galratro.core.interfaces;

public interface ExitCallBack {
	void onContinueGame();

	void onExitGame();
}
