// Stand-in for the outside platform SDK's quit callback: quit leaves the game, cancel stays in it.
package com.cs.master.callback;

public interface CSMasterQuitCallBack {
	void quit();

	void cancel();
}
