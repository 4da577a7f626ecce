/*
 * Callback handed a TaskResult when a task ends; MvpCtrler passes null on failure.
 */
package com.elrovo.supershiper.mvp;

public interface ITaskFinishListener {
	void onTaskFinished(TaskResult result);

}
