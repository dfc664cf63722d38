/*
 * Exposes methods to JavaScript running in a WebView: app and device details, the stored push
 * token, a reload trigger and a download saver. Bridge calls arrive off the UI thread, so every
 * step that touches the activity's UI is posted with runOnUiThread. saveFile writes through
 * MediaStore, then passes the new entry to the activity.
 */
package app.bridge

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.elvolia.telicmail.MainActivity

class WebAppBridge(@JvmField val activity: MainActivity) {
    @JavascriptInterface
    fun appVersion(): String = "1.1.0"

    @JavascriptInterface
    fun deviceModel(): String {
        val m = Build.MODEL
        val brand = Build.MANUFACTURER.replaceFirstChar { it.uppercase() }
        // Avoids doubling the brand: a model that already starts with the manufacturer name,
        // ignoring case, is returned unchanged; otherwise the capitalised manufacturer is
        // prefixed, so "samsung" with "SM-G991B" gives "Samsung SM-G991B".
        return if (m.startsWith(Build.MANUFACTURER, ignoreCase = true)) m else "$brand $m"
    }

    /**
     * Gives an empty string, never null, when no token is stored.
     */
    @JavascriptInterface
    fun pushToken(): String = activity.getSharedPreferences("telicmail", Context.MODE_PRIVATE).getString("fcm_token", null) ?: ""

    @JavascriptInterface
    fun retry() {
        activity.runOnUiThread(CallbackRunnable(this, 0))
    }

    @JavascriptInterface
    fun saveFile(name: String, mime: String, base64: String) {
        // Turns path separators, reserved characters and line breaks into underscores, keeps at
        // most 120 characters, and uses "attachment" when only blanks remain.
        val fileName = name.replace(Regex("[\\\\/:*?\"<>|\\r\\n]"), "_").take(120).ifBlank { "attachment" }
        try {
            val data = Base64.decode(base64, Base64.DEFAULT)
            val cv = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mime.ifBlank { "application/octet-stream" })
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                // The entry stays pending, hidden from other apps, until the data is written and
                // the flag is cleared below.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            val cr = activity.contentResolver
            val uri = cr.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv) ?: error("no uri")
            cr.openOutputStream(uri)!!.use { it.write(data) }
            cv.clear(); cv.put(MediaStore.MediaColumns.IS_PENDING, 0); cr.update(uri, cv, null, null)
            activity.runOnUiThread { openFile(fileName, uri, mime) }
        } catch (e: Exception) {
            activity.runOnUiThread { longToast("Nie udało się zapisać pliku") }
        }
    }

    private fun openFile(name: String, uri: Uri, mime: String) = OpenFileRunnable(this, name, uri, mime).run()

    private fun longToast(text: String) = Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
}
