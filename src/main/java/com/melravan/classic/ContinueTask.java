package com.melravan.classic;

class ContinueTask implements Runnable {
	final ContinueListener parent;
	ContinueTask(final ContinueListener parent) {
		this.parent=parent;
	}
	@Override
	public void run()
	{
		// Calls c() on gameController when the activity runs this task.
		parent.parent.activity.gameController.c();
		}
	}
