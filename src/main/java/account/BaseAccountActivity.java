package account;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the browser's account screens (sign-in, profile): the action bar's up arrow closes them. */
public class BaseAccountActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
