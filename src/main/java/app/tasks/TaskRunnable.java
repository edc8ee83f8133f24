/*
 * Runs one static, argument-free call chosen by taskId, reaching TTCrashHandler, TTAppEventLogger,
 * SystemInfoUtil and several library helpers. Ids 0 to 7 are listed, and any other id runs the
 * EglBase14Impl branch.
 */
package app.tasks;

import com.applovin.impl.n7;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.tiktok.appevents.TTAppEventLogger;
import com.tiktok.appevents.TTCrashHandler;
import com.tiktok.util.SystemInfoUtil;

import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14Impl;

// Several argument-free Runnable lambdas merged into one class; taskId selects the body.
public final class TaskRunnable implements java.lang.Runnable {
  /**
   * Chosen once at construction, so each instance always runs the same call.
   */
  public final int taskId;

  public TaskRunnable(int taskId) {
    this.taskId = taskId;
  }

  @Override
  public void run() {
    switch (taskId) {
      case 0:
        TTCrashHandler.initCrashReporter();
        break;
      case 1:
        TTCrashHandler.persistToFile();
        break;
      case 2:
        TTAppEventLogger.c();
        break;
      case 3:
        SystemInfoUtil.initUserAgent();
        break;
      case 4:
        n7.c();
        break;
      case 5:
        AlarmManagerSchedulerBroadcastReceiver.a();
        break;
      case 6:
        CrashlyticsWorker.c();
        break;
      case 7:
        EglBase10Impl.EglConnection.a();
        break;
      default:
        EglBase14Impl.EglConnection.b();
        break;
    }
  }

  /**
   * Fixes taskId to 2 whatever logger is passed, so run makes the static TTAppEventLogger.c()
   * call, exactly as new TaskRunnable(2) would.
   */
  public TaskRunnable(final TTAppEventLogger logger) {
    this.taskId = 2;
  }
}
