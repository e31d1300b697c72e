/*
 * Drives the Game board under Robolectric on the main looper, starting it from the package's
 * launcher intent so the manifest's launcher entry is checked as well. Every test uses the launch
 * and tap helpers. Tap clicks a view and then takes the next started intent off Robolectric's
 * queue, so each call sees only what that click launched. The tests cover the closed start board,
 * boxes that open Image once and turn red, a Play again that turns white only half a second after
 * the ninth box, and the back button.
 */
package raldera.boxoflies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * BOXES and GREEN are index-aligned: GREEN[i] is the drawable id expected as the tag of the
     * box BOXES[i] on a fresh board.
     */
    private static final int[] BOXES = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};
    private static final int[] GREEN = {R.drawable.greenone, R.drawable.greentwo,
            R.drawable.greenthree, R.drawable.greenfour, R.drawable.greenfive, R.drawable.greensix,
            R.drawable.greenseven, R.drawable.greeneight, R.drawable.greennine};

    /** Starts the app as Android's launcher does, from the manifest's launcher intent. */
    private static Game launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("raldera.boxoflies");
        // Fails if the manifest's launcher activity is anything other than Game.
        assertEquals(Game.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Game.class, intent).setup().get();
    }

    /** Clicks the view with this id and returns the activity that the click started, if any. */
    private static Intent tap(Game game, int id) {
        game.findViewById(id).performClick();
        // Returns null when the click started nothing, which several assertions rely on.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void startShowsNineClosedBoxesAndASleepingPlayAgain() {
        Game game = launch();
        for (int i = 0; i < BOXES.length; i++) {
            assertEquals(GREEN[i], game.findViewById(BOXES[i]).getTag());
        }
        // Before every box is open, Play again starts nothing and does not finish the board.
        assertNull(tap(game, R.id.playagain));
        assertFalse(game.isFinishing());
    }

    @Test
    public void aBoxOpensImageOnceAndTurnsRed() {
        Game game = launch();
        Intent image = tap(game, R.id.five);
        assertEquals(Image.class.getName(), image.getComponent().getClassName());
        assertEquals(R.drawable.redfive, game.findViewById(R.id.five).getTag());
        // A box that is already red starts no second Image.
        assertNull(tap(game, R.id.five));
    }

    @Test
    public void imageShowsThePictureAndBackReturnsToTheRedBox() {
        Game game = launch();
        Image image = Robolectric.buildActivity(Image.class, tap(game, R.id.one)).setup().get();
        ViewGroup content = image.findViewById(android.R.id.content);
        // The image layout's root is expected to be the ImageView itself, so it is the content
        // frame's first child.
        ImageView picture = (ImageView) content.getChildAt(0);
        assertEquals(R.drawable.image, shadowOf(picture.getDrawable()).getCreatedFromResId());
        image.onBackPressed();
        assertTrue(image.isFinishing());
        // Returning from Image leaves the box red rather than resetting it.
        assertEquals(R.drawable.redone, game.findViewById(R.id.one).getTag());
    }

    @Test
    public void playAgainWakesHalfASecondAfterTheLastBoxAndStartsAFreshBoard() {
        Game game = launch();
        TextView playagain = game.findViewById(R.id.playagain);
        for (int i = 0; i < BOXES.length - 1; i++) {
            tap(game, BOXES[i]);
        }
        // With eight boxes open, even a full 500 ms does not turn Play again white.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(Color.WHITE, playagain.getCurrentTextColor());

        tap(game, R.id.nine);
        // The timer counts from the ninth tap: at 499 ms the text is still not white, and one more
        // millisecond makes it white.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNotEquals(Color.WHITE, playagain.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Color.WHITE, playagain.getCurrentTextColor());

        // Once awake, Play again finishes this board and starts a new Game.
        Intent fresh = tap(game, R.id.playagain);
        assertTrue(game.isFinishing());
        assertEquals(Game.class.getName(), fresh.getComponent().getClassName());
    }

    @Test
    public void backClosesTheBoard() {
        Game game = launch();
        game.findViewById(R.id.back).performClick();
        assertTrue(game.isFinishing());
    }
}
