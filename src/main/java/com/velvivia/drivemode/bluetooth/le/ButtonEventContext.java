package com.velvivia.drivemode.bluetooth.le;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * A class representing an action associated with a button event.
 * This object will link some Runnable tasks which are pending to be processed
 * and keep the state of handled button event.
 */
public class ButtonEventContext {
  public long timestamp;
  public int eventType;
  private List<Runnable> pendingTasks;
  private Handler handler;

  public ButtonEventContext(Handler handler) {
    this.handler = handler;
    this.timestamp = System.currentTimeMillis();
    this.pendingTasks = new ArrayList<>();
  }

  /**
   * Only tasks that have not run yet are removed from the handler; finished ones already left the
   * list.
   */
  public void cancel() {
    for (Runnable task : pendingTasks) {
      handler.removeCallbacks(task);
    }
  }

  public void schedule(final Runnable task, int delayMillis) {
    // task recording itself to release when they finish itself
    final Runnable taskWrapper = new Runnable() {
      @Override
      public void run() {
        task.run();
        pendingTasks.remove(this);
      }
    };

    // The wrapper, not the task, is stored and posted, so cancel and the self-removal act on
    // the same object.
    pendingTasks.add(taskWrapper);
    handler.postDelayed(taskWrapper, delayMillis);
  }
}
