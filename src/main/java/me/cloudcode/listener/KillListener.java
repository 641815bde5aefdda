/*
 * A class with only an empty no-argument constructor; it listens to no events.
 */
package me.cloudcode.listener;

public class KillListener {
	 public KillListener() {} 
}
