package app.bridge;

import com.elvolia.telicmail.MainActivity;

public final class PageLoadedRunnable implements Runnable {
  public final int kind;
  public final Object owner;

  public PageLoadedRunnable(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 2:
        // The splash is held at most 4 seconds: the page then counts as loaded.
        ((MainActivity) this.owner).pageLoaded = true;
        return;
    }
  }
}
