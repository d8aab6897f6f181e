/*
 * Holds the one Lottie composition result of a load, or its failure, and hands it to listeners.
 * The result comes from the callable, either run at once in the constructor or run later as a
 * TaskFuture on a shared pool, or from a ready composition. setResult accepts the result only once
 * and notifies listeners on the main thread. A listener added after the result exists is called at
 * once.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.LottieThreadFactory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CompositionTask {
  /**
   * One cached pool is shared by every task, with threads made by LottieThreadFactory.
   */
  public static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool(new LottieThreadFactory());

  /**
   * LinkedHashSet keeps listeners in the order they were added and drops duplicates, so a listener
   * added twice is called once.
   */
  public final LinkedHashSet<LottieListener> successListeners = new LinkedHashSet<>(1);
  public final LinkedHashSet<LottieListener> failureListeners = new LinkedHashSet<>(1);
  public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

  /**
   * volatile, so a result written on a pool thread is seen by the main thread and by later
   * addListener calls.
   */
  @Nullable public volatile LottieResult<LottieComposition> result = null;

  public CompositionTask(Callable<LottieResult<LottieComposition>> callable, boolean runNow) {
    if (runNow) {
      try {
        // With runNow the callable runs on the calling thread, and any Throwable, not only
        // Exception, becomes a failure result.
        setResult(callable.call());
      } catch (Throwable e) {
        // Wrap the failure so that it is delivered to failure listeners.
        setResult(new LottieResult<>(e));
      }
    } else {
      TaskFuture task = new TaskFuture(callable);
      // owner is set before execute, so it is already in place when a pool thread runs the task.
      task.owner = this;
      DEFAULT_EXECUTOR.execute(task);
    }
  }

  public CompositionTask(LottieComposition result) {
    setResult(new LottieResult<>(result));
  }

  public static void deliverResult(CompositionTask task, LottieResult<LottieComposition> result) {
    task.setResult(result);
  }

  public final synchronized void addListener(LottieListener listener) {
    LottieResult<LottieComposition> result = this.result;
    // The listener is called right away on the caller's thread when a value already exists, and it
    // is also kept for later notifications.
    if (result != null && result.getValue() != null) {
      listener.onResult(result.getValue());
    }
    successListeners.add(listener);
  }

  public final synchronized void addFailureListener(LottieListener listener) {
    LottieResult<LottieComposition> result = this.result;
    if (result != null && result.getException() != null) {
      listener.onResult(result.getException());
    }
    failureListeners.add(listener);
  }

  private void setResult(@Nullable LottieResult<LottieComposition> result) {
    if (this.result != null) {
      // A second result, such as a deliverResult call after the constructor has set one, throws
      // IllegalStateException.
      throw new IllegalStateException("A task may only be set once.");
    }
    this.result = result;

    // Listeners should be called on the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      notifyListeners();
    } else {
      mainThreadHandler.post(this::notifyListeners);
    }
  }

  public final void notifyListeners() {
    // Listeners are notified from a copy, since a listener may remove itself.
    LottieResult<LottieComposition> result = this.result;
    if (result == null) {
      return;
    }

    if (result.getValue() != null) {
      LottieComposition value = result.getValue();
      synchronized (CompositionTask.this) {
        // Listeners run while the task's lock is held, so add calls from other threads wait until
        // every listener has finished.
        for (LottieListener l : new ArrayList<>(successListeners)) {
          l.onResult(value);
        }
      }
    } else {
      Throwable value = result.getException();
      synchronized (CompositionTask.this) {
        ArrayList<LottieListener> listeners = new ArrayList<>(failureListeners);
        if (listeners.isEmpty()) {
          // A failure with no failure listener is only logged and is not thrown.
          Logger.warning("Lottie encountered an error but no failure listener was added:", value);
          return;
        }
        for (LottieListener l : listeners) {
          l.onResult(value);
        }
      }
    }
  }
}
