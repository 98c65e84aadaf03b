/*
 * Displays the reset-app help text and colors it blue from the first occurrence of "https" to the
 * end of the string.
 */
package sk.quavebex.tvklan.fragments

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import sk.quavebex.tvklan.R

class HelpResetAppFragment : Fragment()
{
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_help_reset_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        val descriptionTextView: TextView = view.findViewById(R.id.descriptionTextView)

        // Get the full text and apply formatting
        val fullText = getString(R.string.fragment_help_reset_app_description)
        highlightHttps(descriptionTextView, fullText)

        descriptionTextView.setOnClickListener {

        }
    }

    private fun highlightHttps(textView: TextView, fullText: String)
    {
        val spannableString = SpannableString(fullText)

        val color = Color.BLUE

        // Start at the beginning of "https"
        val startIndex = fullText.indexOf("https")
        val endIndex = fullText.length

        if (startIndex != -1)
        {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
            // of its edges.
            spannableString.setSpan(
                ForegroundColorSpan(color),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Apply the span to the TextView
        textView.text = spannableString
    }
}
