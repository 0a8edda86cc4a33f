package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's screens: the layout's Toolbar becomes the action bar with a back arrow. The
 * other names below are the ones some screens use for the same calls.
 */
public class BaseActivity extends AppCompatActivity {

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setActionBarToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }

    public ActionBar getCompatActionBar() {
        return getSupportActionBar();
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    public FragmentManager getCompatFragmentManager() {
        return getSupportFragmentManager();
    }
}
