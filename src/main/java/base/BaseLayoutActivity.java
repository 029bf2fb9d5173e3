package base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the YouTube search/login/account screens and the image detail screen: sets the
 * subclass's layout as content view in onCreate, so subclasses look their views up after
 * super.onCreate.
 */
public abstract class BaseLayoutActivity extends AppCompatActivity {

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
