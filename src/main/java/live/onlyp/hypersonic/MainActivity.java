package live.onlyp.hypersonic;

import android.app.Activity;

public class MainActivity extends Activity {
}
