/*
 * Shows the user page and sets its version label to a decoded prefix followed by the literal
 * "2.3".
 */
package live.onlyp.hypersonic;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import util.text.codec.ByteStringDecoder;

import live.onlyp.atmpsdt.R;

public class UserPage extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page);

        ((TextView) findViewById(R.id.app_version)).setText(ByteStringDecoder.decode(new byte[]{}) + "2.3");
    }
}
