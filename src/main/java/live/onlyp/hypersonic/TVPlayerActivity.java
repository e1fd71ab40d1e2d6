package live.onlyp.hypersonic;

import android.app.Activity;

public class TVPlayerActivity extends Activity {
}
