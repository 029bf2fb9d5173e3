/*
 * Base class for the app's fragments. It turns user-visible-hint changes into onVisible and
 * onInvisible callbacks for subclasses and answers back presses with "not handled" by default. It
 * also stores the application context in onCreate for resource lookups.
 */
package mb.jalteria.common_business.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;

import app.context2.AppContext;

/**
 * Note:封装 fragment
 */

public abstract class BaseFragment extends Fragment {

    private Context appContext;

    protected Resources appResources() {
        // Only usable after onCreate has stored the application context; before that the field is
        // null.
        return appContext.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = AppContext.getContext();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        int versionCode = Build.VERSION.SDK_INT;
        // On SDK 23 and below, a fragment without a FragmentManager gets the hint written straight
        // into Fragment's private fields by reflection instead of through super. A missing field
        // is only logged.
        if (versionCode <= 23) {
            if (this.getFragmentManager() == null) {
                try {
                    Field field = Fragment.class.getDeclaredField("mUserVisibleHint");
                    field.setAccessible(true);
                    field.set(this, isVisibleToUser);
                    field = Fragment.class.getDeclaredField("mDeferStart");
                    field.setAccessible(true);
                    field.set(this, !isVisibleToUser);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                super.setUserVisibleHint(isVisibleToUser);
            }
        } else {
            super.setUserVisibleHint(isVisibleToUser);
        }
        // The subclass callbacks fire on every call, including repeated calls with the same value.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * Returning false leaves the back press to the caller; subclasses override this to consume it.
     */
    public boolean handleBackPress() {
        return false;
    }

    protected abstract void onInvisible();
    protected abstract void onVisible();

    public void onLazyLoad() {}
}
