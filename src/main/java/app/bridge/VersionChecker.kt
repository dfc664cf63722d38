/*
 * Fetches a JSON version descriptor on each invocation. When it announces a build newer than the
 * hard-coded limit that the user has not skipped, it asks the activity, on the UI thread, to show
 * an update dialog. The fetch is blocking network I/O, so it must not be run on the main thread.
 */
package app.bridge

import android.content.SharedPreferences
import com.elvolia.telicmail.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class VersionChecker(
    val prefs: SharedPreferences,
    val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        val json = try {
            val url = URL("https://mail.product.example/app/version.json")
            val conn = (url.openConnection() as HttpURLConnection).apply {
                connectTimeout = 8000
                readTimeout = 8000
            }
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            JSONObject(body).also { conn.disconnect() }
        } catch (_: Exception) {
            // Best-effort: błędy sieci lub odpowiedzi są pomijane.
            return
        }
        val latestCode = json.optInt("versionCode", 0)
        val latestName = json.optString("versionName", "")
        // A missing versionCode reads as 0, so it also stops here.
        if (latestCode <= 3) return
        // Only an exact match with the skipped code is suppressed, so a later release prompts
        // again.
        if (latestCode == prefs.getInt("update_skipped_code", 0)) return
        activity.runOnUiThread {
            activity.showUpdateDialog(latestName, latestCode, prefs)
        }
    }
}
