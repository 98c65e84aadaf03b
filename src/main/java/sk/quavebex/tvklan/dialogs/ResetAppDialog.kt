/*
 * Asks for confirmation and, on yes, wipes the app's local state and restarts it. The yes handler
 * first logs an analytics event chosen by isFromSettings. It then clears shared preferences, the
 * cache directory, one database and the files directory, in that order. Finally it calls
 * forceRestart, which kills the process.
 */
package sk.quavebex.tvklan.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import sk.quavebex.tvklan.R
import sk.quavebex.tvklan.data.Constants

class ResetAppDialog(var applicationContext: Context, var isFromSettings: Boolean) : Dialog(applicationContext)
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        this.setContentView(R.layout.dialog_reset_app)

        val descriptionTextView : TextView = this.findViewById(R.id.descriptionTextView)

        descriptionTextView.text = this.applicationContext.getString(R.string.dialog_reset_app_description)

        val noButton : Button = this.findViewById(R.id.noButton)

        noButton.setOnClickListener()
        {
            this.dismiss()
        }

        val yesButton : Button = this.findViewById(R.id.yesButton)

        yesButton.setOnClickListener()
        {
            // isFromSettings only changes which event name is logged; the wipe and restart that
            // follow are the same for both callers.
            if (this.isFromSettings)
            {
                if (Constants.HAS_FIREBASE)
                {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(this.applicationContext)
                    firebaseAnalytics.logEvent("button_click_settings_delete_data", null)
                }
            }
            else
            {
                if (Constants.HAS_FIREBASE)
                {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(this.applicationContext)
                    firebaseAnalytics.logEvent("button_click_no_connect_delete_data", null)
                }
            }

            this.clearSharedPreferences()
            this.clearAppCache(this.applicationContext)
            this.clearDatabase(this.applicationContext)
            this.clearAppFiles(this.applicationContext)
            this.forceRestart(this.applicationContext)

            this.dismiss()
        }
    }

    /**
     * Starts the launcher activity in a fresh task, then kills the current process so the app
     * comes back with nothing kept in memory. If the package has no launch intent, the process is
     * still killed, just without a relaunch.
     */
    private fun forceRestart(context: Context)
    {
        val packageManager = context.packageManager

        val intent = packageManager.getLaunchIntentForPackage(context.packageName)

        if (intent != null)
        {
            // NEW_TASK lets the start work from a context that may not be an activity, and
            // CLEAR_TASK removes the task's existing activities first.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        Process.killProcess(Process.myPid())
    }

    private fun clearSharedPreferences()
    {
        val sharedPreferences =
            this.applicationContext.getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE)

        val editor = sharedPreferences.edit()
        editor.clear()
        // commit() writes synchronously; an asynchronous apply() could be cut off by the process
        // kill that ends the wipe.
        editor.commit()
    }

    private fun clearAppCache(context: Context)
    {
        try
        {
            val cacheDir = context.cacheDir

            // deleteRecursively removes the cache directory itself as well as its contents.
            // Failures are printed and skipped, so the remaining wipe steps still run.
            cacheDir?.deleteRecursively()
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    private fun clearDatabase(context: Context)
    {
        // deleteDatabase simply returns false when this database does not exist, so the step does
        // nothing on an install that never created it.
        context.deleteDatabase("exoplayer_internal.db")
    }

    private fun clearAppFiles(context: Context)
    {
        val filesDir = context.filesDir

        filesDir?.deleteRecursively()
    }
}
