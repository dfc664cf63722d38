package app.bridge;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.elvolia.telicmail.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** Drives the page progress bar and routes file chooser requests to the picker. */
public final class AppChromeClient extends WebChromeClient {
  public final MainActivity activity;

  public AppChromeClient(MainActivity mainActivity) {
    super();
    this.activity = mainActivity;
  }

  @Override
  public final void onProgressChanged(WebView webView, int i) {
    ProgressBar progressBar = this.activity.progressBar;
    progressBar.setProgress(i);
    // At 100 the load is complete, so the bar is hidden. Lower values leave its visibility as it
    // is.
    if (i >= 100) {
      ProgressBar progressBar2 = this.activity.progressBar;
      progressBar2.setVisibility(View.GONE);
      return;
    }
  }

  @Override
  public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
    MainActivity mainActivity = this.activity;
    ValueCallback<Uri[]> previousCallback = mainActivity.filePathCallback;
    // An earlier chooser that was never answered is closed out with null before its slot is
    // reused.
    if (previousCallback != null) {
      previousCallback.onReceiveValue(null);
    }
    mainActivity.filePathCallback = valueCallback;
    String[] acceptTypes = fileChooserParams.getAcceptTypes();
    ArrayList<String> nonBlankTypes = new ArrayList<>();
    for (String type : acceptTypes) {
      if (!StringsKt.isBlank(type)) {
        nonBlankTypes.add(type);
      }
    }
    // An accept entry may hold several comma-separated types.
    ArrayList<String> parts = new ArrayList<>();
    for (String type : nonBlankTypes) {
      // For example, "image/png, .pdf" splits into "image/png" and " .pdf". A trailing comma
      // leaves an empty last piece, which passes through unchanged.
      String delimiter = String.valueOf((new char[]{','})[0]);
      int index = type.indexOf(delimiter, 0);
      List<String> split;
      if (index != -1) {
        ArrayList<String> pieces = new ArrayList<>(10);
        split = pieces;
        int start = 0;
        do {
          pieces.add(type.subSequence(start, index).toString());
          start = delimiter.length() + index;
          index = type.indexOf(delimiter, start);
        } while (index != -1);
        pieces.add(type.subSequence(start, type.length()).toString());
      } else {
        split = CollectionsKt.listOf(type.toString());
      }
      parts.addAll(split);
    }
    ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
    for (String part : parts) {
      // Trims both ends, treating Java whitespace and Unicode space characters as blank. For an
      // all-space piece such as "  ", start runs past end and the result is "".
      int end = part.length() - 1;
      int start = 0;
      boolean startFound = false;
      while (start <= end) {
        char charAt = part.charAt(!startFound ? start : end);
        boolean isSpace = Character.isWhitespace(charAt) || Character.isSpaceChar(charAt);
        if (!startFound) {
          if (!isSpace) {
            startFound = true;
          } else {
            start++;
          }
        } else if (!isSpace) {
          break;
        } else {
          end--;
        }
      }
      trimmed.add(part.subSequence(start, end + 1).toString());
    }
    ArrayList<String> mimeTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(trimmed, 10));
    for (String type : trimmed) {
      // Extension filters are not MIME types, so they widen to the wildcard.
      if (type.startsWith(".")) {
        type = "*/*";
      }
      mimeTypes.add(type);
    }
    // With no accept types at all, every file type is allowed.
    List<String> types = mimeTypes.isEmpty() ? CollectionsKt.listOf("*/*") : mimeTypes;
    try {
      this.activity.filePicker.launch(CollectionsKt.toList(new LinkedHashSet<>(types)).toArray(new String[0]));
      return true;
    } catch (ActivityNotFoundException unused) {
      // No app can show the picker, so the stored callback is cleared and false reports it as
      // unused.
      this.activity.filePathCallback = null;
      return false;
    }
  }
}
