/*
 * Inflates the image layout as its whole content and keeps no state, so the default back handling
 * that finishes it is all that returns to the board.
 */
package raldera.boxoflies;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen that each box of the board opens. It is shown on top of the board and closed by the
 * system's back, which returns to the board.
 */
public class Image extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image);
    }
}
