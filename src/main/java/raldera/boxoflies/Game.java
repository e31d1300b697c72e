/*
 * Runs a nine-box reveal game screen. Each of nine image boxes starts on a green drawable. When
 * tapped, a box launches the Image activity, switches itself to its red drawable and stops
 * responding to taps. The view tags record which drawable each box shows, and every box's click
 * handler re-reads all nine tags to decide whether the round is over. Once all nine are red, a
 * main-thread Handler waits 500 ms, then turns the play-again text white and gives it a listener
 * that closes this screen and starts a fresh Game. The back text only finishes the activity.
 */
package raldera.boxoflies;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Declares no fields. All game state lives in the views' tags and click listeners, which the
 * anonymous listeners reach through the final locals captured in onCreate.
 */
public class Game extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, because the lookups below
        // return null until the content view is set.
        setContentView(R.layout.game);

        // These views are final locals so the anonymous listeners can capture them, and every box
        // handler reads all nine of them.
        final ImageView one = findViewById(R.id.one);
        final ImageView two = findViewById(R.id.two);
        final ImageView three = findViewById(R.id.three);
        final ImageView four = findViewById(R.id.four);
        final ImageView five = findViewById(R.id.five);
        final ImageView six = findViewById(R.id.six);
        final ImageView seven = findViewById(R.id.seven);
        final ImageView eight = findViewById(R.id.eight);
        final ImageView nine = findViewById(R.id.nine);
        // No listener is attached to this text here; only the delayed Runnable, after the ninth
        // box turns red, turns it white and makes it clickable.
        final TextView playagain = findViewById(R.id.playagain);

        // Each box's tag holds the drawable it currently shows, so the game can tell when all are opened
        one.setTag(R.drawable.greenone);
        two.setTag(R.drawable.greentwo);
        three.setTag(R.drawable.greenthree);
        four.setTag(R.drawable.greenfour);
        five.setTag(R.drawable.greenfive);
        six.setTag(R.drawable.greensix);
        seven.setTag(R.drawable.greenseven);
        eight.setTag(R.drawable.greeneight);
        nine.setTag(R.drawable.greennine);

        // The tags above must be set before any listener can fire, because each handler unboxes
        // all nine tags with an (int) cast, and a null tag would throw NullPointerException.
        one.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // startActivity only requests the launch, so the lines below still run in this
                // same callback, and the box is already red and unclickable by the time the Image
                // screen shows.
                Intent menu = new Intent(Game.this, Image.class);
                startActivity(menu);

                // The image and the tag are changed together so the tag stays a true record of
                // what the box shows, which is what the end-of-round check reads.
                one.setImageResource(R.drawable.redone);
                one.setTag(R.drawable.redone);
                // Clearing the listener makes each box count once; a second tap does nothing, so
                // neither the Image launch nor the win check repeats for this box.
                one.setOnClickListener(null);

                // Each tag is an Integer from autoboxing, which the cast unboxes, and the && chain
                // stops at the first box still green. Example: with boxes two through nine already
                // red, tapping one sets its tag to redone, every term holds, and only this final
                // tap schedules the Runnable.
                if ( (int)one.getTag() == (R.drawable.redone) &&
                        (int)two.getTag() == (R.drawable.redtwo) &&
                        (int)three.getTag() == (R.drawable.redthree) &&
                        (int)four.getTag() == (R.drawable.redfour) &&
                        (int)five.getTag() == (R.drawable.redfive) &&
                        (int)six.getTag() == (R.drawable.redsix) &&
                        (int)seven.getTag() == (R.drawable.redseven)&&
                        (int)eight.getTag() == (R.drawable.redeight)&&
                        (int)nine.getTag() == (R.drawable.rednine)){

                    // The no-argument Handler binds to the current thread's Looper. onClick runs
                    // on the main thread, so the posted Runnable also runs there and may touch
                    // views.
                    Handler handler = new Handler();
                    // The Runnable runs about 500 ms after the tap that opened the last box, not
                    // immediately.
                    handler.postDelayed(new Runnable() {
                        // Turning the text white is the only visible end-of-round signal, and the
                        // click listener it gains is attached at this point and nowhere else.
                        public void run() { playagain.setTextColor(Color.WHITE); playagain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // finish() does not end this method, so startActivity below still
                                // runs. The new Game instance's onCreate sets every box back to
                                // green with a fresh listener.
                                finish();
                                Intent menu = new Intent(Game.this, Game.class);
                                startActivity(menu);
                            }
                        });
                        }
                    }, 500);
                }
            }
        });
        // This handler repeats box one's steps with box two's red drawable. The full nine-way
        // check appears in every handler because any box can be the last one opened.
        two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent menu = new Intent(Game.this, Image.class);
                startActivity(menu);

                // This sets box two's red drawable; the tag on the next line must name the same
                // drawable, or the check below would never see this box as opened.
                two.setImageResource(R.drawable.redtwo);
                two.setTag(R.drawable.redtwo);
                two.setOnClickListener(null);

                // For box two: if one and three through nine are already red, this tap completes
                // the set; otherwise the chain fails at the lowest-numbered box still green.
                if ( (int)one.getTag() == (R.drawable.redone) &&
                        (int)two.getTag() == (R.drawable.redtwo) &&
                        (int)three.getTag() == (R.drawable.redthree) &&
                        (int)four.getTag() == (R.drawable.redfour) &&
                        (int)five.getTag() == (R.drawable.redfive) &&
                        (int)six.getTag() == (R.drawable.redsix) &&
                        (int)seven.getTag() == (R.drawable.redseven)&&
                        (int)eight.getTag() == (R.drawable.redeight)&&
                        (int)nine.getTag() == (R.drawable.rednine)){

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() { playagain.setTextColor(Color.WHITE); playagain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                Intent menu = new Intent(Game.this, Game.class);
                                startActivity(menu);
                            }
                        });
                        }
                    }, 500);
                }
            }
        });

        // This handler is box three's copy. Only the three local, its red drawable and the
        // matching tag differ from the other handlers.
        three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent menu = new Intent(Game.this, Image.class);
                startActivity(menu);

                three.setImageResource(R.drawable.redthree);
                three.setTag(R.drawable.redthree);
                // Once the listener is removed, box three stays red and ignores taps until a new
                // Game is started.
                three.setOnClickListener(null);

                // Box three's own term is always true here, having just been set above, so the
                // outcome depends only on the other eight boxes.
                if ( (int)one.getTag() == (R.drawable.redone) &&
                        (int)two.getTag() == (R.drawable.redtwo) &&
                        (int)three.getTag() == (R.drawable.redthree) &&
                        (int)four.getTag() == (R.drawable.redfour) &&
                        (int)five.getTag() == (R.drawable.redfive) &&
                        (int)six.getTag() == (R.drawable.redsix) &&
                        (int)seven.getTag() == (R.drawable.redseven)&&
                        (int)eight.getTag() == (R.drawable.redeight)&&
                        (int)nine.getTag() == (R.drawable.rednine)){

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() { playagain.setTextColor(Color.WHITE); playagain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                Intent menu = new Intent(Game.this, Game.class);
                                startActivity(menu);
                            }
                        });
                        }
                    }, 500);
                }
            }
        });

        // This is box four's handler. As in every handler, the Image activity is started before
        // the box's state changes.
        four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent menu = new Intent(Game.this, Image.class);
                startActivity(menu);

                four.setImageResource(R.drawable.redfour);
                four.setTag(R.drawable.redfour);
                four.setOnClickListener(null);

                // If box four is opened last, this check passes and schedules the delayed
                // play-again setup. Otherwise the round continues and nothing else happens.
                if ( (int)one.getTag() == (R.drawable.redone) &&
                        (int)two.getTag() == (R.drawable.redtwo) &&
                        (int)three.getTag() == (R.drawable.redthree) &&
                        (int)four.getTag() == (R.drawable.redfour) &&
                        (int)five.getTag() == (R.drawable.redfive) &&
                        (int)six.getTag() == (R.drawable.redsix) &&
                        (int)seven.getTag() == (R.drawable.redseven)&&
                        (int)eight.getTag() == (R.drawable.redeight)&&
                        (int)nine.getTag() == (R.drawable.rednine)){

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() { playagain.setTextColor(Color.WHITE); playagain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                Intent menu = new Intent(Game.this, Game.class);
                                startActivity(menu);
                            }
                        });
                        }
                    }, 500);
                }
            }
        });

        // Box five's handler follows the same launch, recolor, unhook and check order as the other
        // boxes.
        five.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent menu = new Intent(Game.this, Image.class);
                startActivity(menu);

                five.setImageResource(R.drawable.redfive);
                five.setTag(R.drawable.redfive);
                // Removing box five's listener also means it cannot schedule a second Runnable, so
                // each handler posts at most once.
                five.setOnClickListener(null);

                if ( (int)one.getTag() == (R.drawable.redone) &&
                        (int)two.getTag() == (R.drawable.redtwo) &&
                        (int)three.getTag() == (R.drawable.redthree) &&
                        (int)four.getTag() == (R.drawable.redfour) &&
                        (int)five.getTag() == (R.drawable.redfive) &&
                        (int)six.getTag() == (R.drawable.redsix) &&
                        (int)seven.getTag() == (R.drawable.redseven)&&
                        (int)eight.getTag() == (R.drawable.redeight)&&
                        (int)nine.getTag() == (R.drawable.rednine)){

                    // This is a separate Handler per winning tap. Only the one tap that finds all
                    // nine boxes red reaches this line.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() { playagain.setTextColor(Color.WHITE); playagain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                Intent menu = new Intent(Game.this, Game.class);
                                startActivity(menu);
                            }
                        });
                        }
                    }, 500);
                }
            }
        });

        // Box six's handler differs from the rest only in the view and drawable it updates.
        six.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent menu = new Intent(Game.this, Image.class);
                startActivity(menu);

                six.setImageResource(R.drawable.redsix);
                six.setTag(R.drawable.redsix);
                six.setOnClickListener(null);

                // Because tags are compared by resource id, box six counts as opened only once its
                // tag equals redsix exactly.
                if ( (int)one.getTag() == (R.drawable.redone) &&
                        (int)two.getTag() == (R.drawable.redtwo) &&
                        (int)three.getTag() == (R.drawable.redthree) &&
                        (int)four.getTag() == (R.drawable.redfour) &&
                        (int)five.getTag() == (R.drawable.redfive) &&
                        (int)six.getTag() == (R.drawable.redsix) &&
                        (int)seven.getTag() == (R.drawable.redseven)&&
                        (int)eight.getTag() == (R.drawable.redeight)&&
                        (int)nine.getTag() == (R.drawable.rednine)){

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() { playagain.setTextColor(Color.WHITE); playagain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                Intent menu = new Intent(Game.this, Game.class);
                                startActivity(menu);
                            }
                        });
                        }
                    }, 500);
                }
            }
        });

        // Box seven's handler. Its tap always opens the Image activity first, even when it
        // finishes the round.
        seven.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent menu = new Intent(Game.this, Image.class);
                startActivity(menu);

                seven.setImageResource(R.drawable.redseven);
                seven.setTag(R.drawable.redseven);
                seven.setOnClickListener(null);

                // Example: if box seven is tapped while box eight is still green, the terms for
                // one through seven pass, the eighth fails, and no Runnable is posted.
                if ( (int)one.getTag() == (R.drawable.redone) &&
                        (int)two.getTag() == (R.drawable.redtwo) &&
                        (int)three.getTag() == (R.drawable.redthree) &&
                        (int)four.getTag() == (R.drawable.redfour) &&
                        (int)five.getTag() == (R.drawable.redfive) &&
                        (int)six.getTag() == (R.drawable.redsix) &&
                        (int)seven.getTag() == (R.drawable.redseven)&&
                        (int)eight.getTag() == (R.drawable.redeight)&&
                        (int)nine.getTag() == (R.drawable.rednine)){

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() { playagain.setTextColor(Color.WHITE); playagain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                Intent menu = new Intent(Game.this, Game.class);
                                startActivity(menu);
                            }
                        });
                        }
                    }, 500);
                }
            }
        });

        // Box eight's handler is wired like the others, so a change to the game rules must be
        // applied to all nine handlers.
        eight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent menu = new Intent(Game.this, Image.class);
                startActivity(menu);

                eight.setImageResource(R.drawable.redeight);
                eight.setTag(R.drawable.redeight);
                eight.setOnClickListener(null);

                // This is the same nine-term check. Tap order does not matter; only whether every
                // tag is red when this box is opened.
                if ( (int)one.getTag() == (R.drawable.redone) &&
                        (int)two.getTag() == (R.drawable.redtwo) &&
                        (int)three.getTag() == (R.drawable.redthree) &&
                        (int)four.getTag() == (R.drawable.redfour) &&
                        (int)five.getTag() == (R.drawable.redfive) &&
                        (int)six.getTag() == (R.drawable.redsix) &&
                        (int)seven.getTag() == (R.drawable.redseven)&&
                        (int)eight.getTag() == (R.drawable.redeight)&&
                        (int)nine.getTag() == (R.drawable.rednine)){

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() { playagain.setTextColor(Color.WHITE); playagain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                Intent menu = new Intent(Game.this, Game.class);
                                startActivity(menu);
                            }
                        });
                        }
                    }, 500);
                }
            }
        });

        // Box nine's handler is the last of the nine identical blocks and updates the view and red
        // drawable for box nine.
        nine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent menu = new Intent(Game.this, Image.class);
                startActivity(menu);

                nine.setImageResource(R.drawable.rednine);
                nine.setTag(R.drawable.rednine);
                nine.setOnClickListener(null);

                // With boxes one through eight already red, tapping nine sets its tag to rednine
                // and all terms pass, so the play-again text turns white after 500 ms.
                if ( (int)one.getTag() == (R.drawable.redone) &&
                        (int)two.getTag() == (R.drawable.redtwo) &&
                        (int)three.getTag() == (R.drawable.redthree) &&
                        (int)four.getTag() == (R.drawable.redfour) &&
                        (int)five.getTag() == (R.drawable.redfive) &&
                        (int)six.getTag() == (R.drawable.redsix) &&
                        (int)seven.getTag() == (R.drawable.redseven)&&
                        (int)eight.getTag() == (R.drawable.redeight)&&
                        (int)nine.getTag() == (R.drawable.rednine)){

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() { playagain.setTextColor(Color.WHITE); playagain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This restart path is identical in every handler: finish this
                                // screen, then open a new Game whose boxes start green again.
                                finish();
                                Intent menu = new Intent(Game.this, Game.class);
                                startActivity(menu);
                            }
                        });
                        }
                    }, 500);
                }
            }
        });

        /**  NAVIGATION   **/

        TextView back = findViewById(R.id.back);
        // The back control is wired at once and works at any point in the round, unlike the
        // play-again text.
        back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // finish() closes this screen. The round's progress is lost, because it is held
                // only in this activity's views.
                finish();
            }
        });
    }
}
