package sk.quavebex.tvklan.data;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that passes the click to a listener and draws its text in the given colour.
 */
public class ClickableString extends ClickableSpan {
    private View.OnClickListener listener;
    private int color;

    public ClickableString(View.OnClickListener listener, int color) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
