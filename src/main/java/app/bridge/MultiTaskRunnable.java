/*
 * Runs one of two jobs, chosen by which constructor built it, through the same untyped fields.
 * Kind 0 shows an update dialog on the activity, offering to download, to close, or to record the
 * version code as skipped in the given preferences. Kind 1 uploads a request for a Worker. It runs
 * a settings task under the worker's guard, then uploads at once when a network is connected, or
 * else queues an offline retry. A GuardException reschedules the request, and the completion
 * runnable runs in every case.
 */
package app.bridge;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvolia.telicmail.MainActivity;

import dialog.AlertBuilder;
import dialog.AlertParams;
import persistence.GuardedStore;
import persistence.Settings;
import scheduling.OfflineRetry;
import scheduling.Worker;
import sync.Guard;
import sync.GuardException;
import tasks.Task;
import transport.UploadTarget;

public final class MultiTaskRunnable implements Runnable {
  /**
   * 0 means the update dialog and 1 the upload. run casts the fields below according to this
   * value.
   */
  public final int kind;
  public final Object activity;
  public final Object value;
  /**
   * Kind 0 holds the version code to skip. Kind 1 holds the number passed along with the request,
   * which is raised by one when a GuardException reschedules.
   */
  public final int code;
  public final Object callback;

  public MultiTaskRunnable(MainActivity mainActivity, String version, SharedPreferences sharedPreferences, int code) {
    kind = 0;
    this.activity = mainActivity;
    this.value = version;
    this.callback = sharedPreferences;
    this.code = code;
  }

  public MultiTaskRunnable(Worker worker, UploadTarget request, int code, Runnable runnable) {
    kind = 1;
    this.activity = worker;
    this.value = request;
    this.code = code;
    this.callback = runnable;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        MainActivity activity = (MainActivity) this.activity;
        String info = (String) this.value;
        SharedPreferences skippedVersionStore = (SharedPreferences) this.callback;
        // Nothing is shown while the activity is finishing, since its window may already be going
        // away.
        if (!activity.isFinishing()) {
          AlertBuilder alertDialogBuilderCompat = new AlertBuilder(activity);
          AlertParams params = alertDialogBuilderCompat.params;
          params.title = "Update Example App";
          params.message = "Version " + info + " is available. Download it and open the file to update; you stay signed in.";
          UpdateDownloadListener onClickListener = new UpdateDownloadListener(activity);
          params.positiveText = "Download";
          params.positiveListener = onClickListener;
          // The negative button has no listener, so "Not now" only closes the dialog.
          params.negativeText = "Not now";
          SkipVersionListener onClickListener2 = new SkipVersionListener(skippedVersionStore, this.code);
          params.neutralText = "Skip this version";
          params.neutralListener = onClickListener2;
          alertDialogBuilderCompat.create().show();
        }
        return;
      default:
        Worker worker = (Worker) this.activity;
        UploadTarget request = (UploadTarget) this.value;
        int i = this.code;
        Runnable runnable = (Runnable) this.callback;
        Guard guard = worker.guard;
        try {
          Settings settings = worker.settings;
          ((GuardedStore) guard).runGuarded(new Task(7, settings));
          // getActiveNetworkInfo is null when there is no active network. Only a connected network
          // leads to an immediate upload.
          NetworkInfo activeNetworkInfo = ((ConnectivityManager) worker.context.getSystemService("connectivity")).getActiveNetworkInfo();
          if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            worker.upload(request, i);
          } else {
            ((GuardedStore) guard).runGuarded(new OfflineRetry(worker, request, i));
          }
        } catch (GuardException e) {
          worker.retryScheduler.schedule(request, i + 1, false);
        } finally {
          // This runs after a success, after offline queueing or after a guard failure. Other
          // exceptions also pass through here before propagating.
          runnable.run();
        }
        return;
    }
  }
}
