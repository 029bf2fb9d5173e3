/*
 * Text field that lets a listener handle the back key before the input method consumes it.
 */
package mb.jalteria.news.webconverter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class YTMSearchView extends EditText {
    private BackListener callback;
    public YTMSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Acts on the key release only; the superclass still sees the event, and a set callback
        // then consumes it by returning true, otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            if (callback != null) {
                callback.onBack();
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setCallback(BackListener callback) {
        this.callback = callback;
    }

    public interface BackListener {
        void onBack();
    }
}
