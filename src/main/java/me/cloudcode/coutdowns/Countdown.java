/*
 * Base for countdowns: subclasses implement run and cancel and may keep their task id in taskID.
 */
package me.cloudcode.coutdowns;

public abstract class Countdown {
	
	protected int taskID;
	
	public abstract void run();
	
	public abstract void cancel();

}
