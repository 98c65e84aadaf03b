/*
 * Shows a title-less dialog for missing connection data, with three buttons. Help swaps the main
 * content for HelpResetAppFragment, reset hands over to ResetAppDialog, and close just closes.
 * Every button dismisses this dialog after its action. The host MainActivity supplies the strings,
 * the fragment manager and the present field that the help path writes.
 */
package sk.quavebex.tvklan.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import sk.quavebex.tvklan.MainActivity
import sk.quavebex.tvklan.R
import sk.quavebex.tvklan.data.Constants
import sk.quavebex.tvklan.fragments.HelpResetAppFragment

class NoConnectDataDialog(private val mainActivity: MainActivity) : Dialog(mainActivity)
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Touching outside the window does not dismiss it, so the user has to choose one of the
        // buttons.
        this.setCanceledOnTouchOutside(false)

        this.setContentView(R.layout.dialog_no_connect)

        val descriptionTextView : TextView = this.findViewById(R.id.descriptionTextView)

        descriptionTextView.text = mainActivity.getString(R.string.dialog_no_connect_description)

        val helpButton : Button = this.findViewById(R.id.helpButton)

        helpButton.setOnClickListener()
        {
            if (Constants.HAS_FIREBASE)
            {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(mainActivity)
                firebaseAnalytics.logEvent("button_click_no_connect_help", null)
            }

            // The transaction goes on the back stack, so Back returns to whatever fragment held
            // main_content before the help screen was shown.
            mainActivity.supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.motion_right_reverse,
                    R.anim.motion_left_full,
                    R.anim.motion_right,
                    R.anim.motion_left_reverse
                )
                .addToBackStack(null)
                .replace(R.id.main_content, HelpResetAppFragment())
                .commit()

            mainActivity.present = 30

            this.dismiss()
        }

        val resetButton : Button = this.findViewById(R.id.resetButton)

        resetButton.setOnClickListener()
        {
            // false marks the reset as coming from this dialog, so ResetAppDialog logs the
            // no-connect event rather than the settings one.
            val resetAppDialog = ResetAppDialog(mainActivity, false)

            resetAppDialog.show()

            this.dismiss()
        }

        val closeButton : Button = this.findViewById(R.id.closeButton)

        closeButton.setOnClickListener {
            this.dismiss()
        }
    }
}
