/*
 * Forwards each message on the given Looper to a Target held only weakly, so the handler does not
 * keep it reachable; messages arriving after the target is collected are dropped.
 */
package com.velvivia.android.commons.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DelegationHandler<T extends DelegationHandler.Target> extends Handler {

	private final WeakReference<T> mTargetRef;

	public DelegationHandler(final T target, final Looper looper) {
		super(looper);
		mTargetRef = new WeakReference<>(target);
	}

	@Override
	public void handleMessage(final Message msg) {
		T target = mTargetRef.get();
		if (target != null) {
			target.handle(msg);
		}
	}

	public interface Target {
		public void handle(Message msg);
	}
}
