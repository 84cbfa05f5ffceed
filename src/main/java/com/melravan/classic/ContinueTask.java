package com.melravan.classic;

class ContinueTask implements Runnable {
	final ContinueListener parent;
	ContinueTask(final ContinueListener parent) {
		this.parent=parent;
	}
	@Override
	public void run()
	{
		// Calls restart() on gameController when the activity runs this task.
		parent.parent.activity.gameController.restart();
		}
	}
