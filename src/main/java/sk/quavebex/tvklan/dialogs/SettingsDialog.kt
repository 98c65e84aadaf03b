/*
 * Shows a caller-supplied title and message with two buttons. The settings button opens the system
 * app-details settings page for this package, and cancel does nothing else. Both buttons dismiss
 * the dialog.
 */
package sk.quavebex.tvklan.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import android.widget.Button
import android.widget.TextView
import sk.quavebex.tvklan.MainActivity
import sk.quavebex.tvklan.R

class SettingsDialog(val activity: MainActivity, val title: String, val message: String) : Dialog(activity)
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        this.setContentView(R.layout.dialog_settings)

        val titleTextView : TextView = this.findViewById(R.id.titleTextView)
        val messageTextView : TextView = this.findViewById(R.id.messageTextView)

        val settingsButton : Button = this.findViewById(R.id.settingsButton)
        val cancelButton : Button = this.findViewById(R.id.cancelButton)

        titleTextView.text = this.title
        messageTextView.text = this.message

        settingsButton.setOnClickListener()
        {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply()
            {
                // A "package" scheme URI holding the package name targets this app's own details
                // page; context here is the dialog's context, built from the activity.
                data = Uri.fromParts("package", context.packageName, null)
            }

            this.activity.startActivity(intent)

            this.dismiss()
        }

        cancelButton.setOnClickListener()
        {
            this.dismiss()
        }
    }
}
