/*
 * Logs a failed Play services task as a warning under the given tag and message, with the
 * exception attached so its stack trace is logged too.
 */
package app.task;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public class FailureLogger
        implements OnFailureListener
{
    public FailureLogger(String tag, String message)
    {
        this.tag = tag;
        this.message = message;
    }
    private String tag;
    private String message;
    @Override
    public void onFailure(Exception e)
    {
        Log.w(tag, message, e);
    }


}
