/*
 * A HorizontalScrollView that reports each scroll offset change to one optional listener. Setting
 * a new listener replaces the old one, and null turns reporting off.
 */
package sk.quavebex.tvklan.data;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    private float x;
    MyScrollViewListener mMyScrollViewListener;
    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int s) {
        super(context, attrs,s);
    }

    public void setMyScrollViewListener(MyScrollViewListener myScrollViewListener) {
        this.mMyScrollViewListener = myScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base handling runs first; then the listener gets the new and previous offsets in
        // pixels.
        super.onScrollChanged(x, y, oldX, oldY);

        if (mMyScrollViewListener != null) {
            mMyScrollViewListener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    public interface MyScrollViewListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
}
