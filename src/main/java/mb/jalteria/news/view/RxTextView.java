/*
 * Wraps a TextView's text changes as an RxJava Observable of strings. Each subscription must
 * happen on the main thread. It registers its own TextWatcher, emits the current text at once,
 * then emits one string per change. On disposal it empties the view's text and removes that
 * watcher.
 */
package mb.jalteria.news.view;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.android.MainThreadDisposable;

public final class RxTextView {

    public static Observable<CharSequence> textChanges(TextView view) {
        return Observable.create(new TextChangeOnSubscribe(view));
    }

    private static final class TextChangeOnSubscribe implements ObservableOnSubscribe<CharSequence> {
        private TextView textView;

        private TextChangeOnSubscribe(TextView view) {
            textView = view;
        }

        @Override public void subscribe(final ObservableEmitter<CharSequence> emitter) throws Exception {
            // Subscribing off the main thread throws here, and Observable.create passes that to
            // the subscriber as an error without touching the view.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Expected to be called on the main thread");
            }
            final TextView view = textView;
            final TextWatcher textWatcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!emitter.isDisposed()) {
                        // Each change is emitted as a String, not as the CharSequence handed to
                        // the watcher.
                        String cs = s.toString();
                        emitter.onNext(cs);
                    }
                }

                @Override public void afterTextChanged(Editable s) {
                }
            };

            // MainThreadDisposable runs onDispose on the main thread, where the view may be
            // changed. Besides unregistering, disposal also sets the view's text to empty.
            emitter.setDisposable(new MainThreadDisposable() {
                @Override protected void onDispose() {
                    view.setText("");
                    view.removeTextChangedListener(textWatcher);
                }
            });

            view.addTextChangedListener(textWatcher);
            // Emit initial value.
            emitter.onNext(view.getText().toString());
        }
    }
}
