/*
 * Declares one callback, ActivityFinish, which receives an integer id.
 */
package com.quatator.usedcar.device.listener;

public interface ActivityFinishListener {

	void ActivityFinish(int id);
}
