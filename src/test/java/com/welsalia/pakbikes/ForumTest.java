/*
 * Robolectric tests for the question list screen and the discussion screen, run against a backend
 * that the tests also post to directly. setUp logs a user in through the shared SessionManager.
 * Each test then seeds questions or answers through the forum endpoints, builds the activity and
 * awaits the expected adapter count before it clicks, long-presses, sends or swipes. stored()
 * reads back the messages of question 1, so assertions check both the list on screen and what
 * reached the server. The private fields actionMode and swipeCallback are read by reflection to
 * drive the menu and swipe paths.
 */
package com.welsalia.pakbikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.pakbikes.activity.ConversationActivity;
import com.welsalia.pakbikes.activity.DiscussionFourmActivity;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.executor.AppExecutors;
import com.welsalia.pakbikes.model.Question;
import com.welsalia.pakbikes.room.AppDatabase;
import com.welsalia.pakbikes.util.SwipeCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class ForumTest extends Backend {

    /**
     * Id of the logged-in user. Answers posted with this id count as the user's own, which the
     * expected view types and the stored user_id check rely on.
     */
    private static final long ME = 7;

    /**
     * Runs before every test and writes to the app-wide SessionManager singleton, so every
     * activity built later sees a logged-in user whose id is ME.
     */
    @Before
    public void setUp() throws Exception {
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setLoggedIn(true);
        session.setUserName("Ali Khan");
        session.setUserId(ME);
    }

    /**
     * Joins the endpoint name onto the fixed forum base, hands the key/value pairs to post, and
     * returns the response body.
     */
    private static String forum(String endpoint, String... pairs) {
        return post("https://forum-host.example/bikers/" + endpoint, pairs);
    }

    /**
     * Seeds one question as user 8, with an empty image field, so the question list has a server
     * row that is not the session user's.
     */
    private static void ask(String question) {
        forum("add_question.php", "username", "Sara", "userimage", "", "que_date", "2026-12-16",
                "asked_question", question, "user_id", "8");
    }

    /**
     * Seeds an answer to question 1. When quoting is true, subMsgStatus is "true" and the quote
     * "earlier words" is credited to user 8's name at position 0; otherwise subMessage is "N/A".
     */
    private static void answer(long userId, String name, String text, String date, boolean quoting) {
        forum("add_question_with_notification.php", "username", name, "userimage", "", "message", text, "msg_date", date,
                "subMsgStatus", "" + quoting, "subMessage", quoting ? "earlier words" : "N/A", "subMsgPosition", "0",
                "subMsgUserName", "Sara", "user_id", "" + userId, "que_id", "1");
    }

    private static JSONArray stored() throws Exception {
        String body = forum("getMessages.php", "que_id", "1");
        // The endpoint answers with the literal "{status:0}" when question 1 has no messages, so
        // that body becomes an empty array. Any other body is parsed as a JSON array, and a
        // malformed one throws.
        return body.equals("{status:0}") ? new JSONArray() : new JSONArray(body);
    }

    /**
     * Opens the discussion screen for question 1 with its text in the extras. It returns only once
     * the progress bar is gone and the adapter holds exactly rows items, so a wrong seed count
     * makes the await fail instead of returning early.
     */
    private static DiscussionFourmActivity discussion(int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscussionFourmActivity.class)
                .putExtra("id", 1).putExtra("asked_question", "Which bike is best for the city?");
        DiscussionFourmActivity forum = Robolectric.buildActivity(DiscussionFourmActivity.class, intent).setup().get();
        RecyclerView list = forum.findViewById(R.id.recycler_view);
        await(() -> forum.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && list.getAdapter().getItemCount() == rows);
        return forum;
    }

    private static ActionMode actionMode(DiscussionFourmActivity forum) throws Exception {
        // actionMode is private, and it is only set once a long press has started the contextual
        // menu. Reading it lets tests trigger that menu's reply, copy and delete items.
        java.lang.reflect.Field field = DiscussionFourmActivity.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(forum);
    }

    private static void longPress(RecyclerView list, int position) {
        // The long click goes to the message_layout inside the row at that position, not to the
        // row view itself.
        row(list, position).findViewById(R.id.message_layout).performLongClick();
    }

    /**
     * Does not wait for anything, so callers must await the list or stored() after it.
     */
    private static void send(DiscussionFourmActivity forum, String text) {
        ((EditText) forum.findViewById(R.id.sumbmit_answer_et)).setText(text);
        forum.findViewById(R.id.send_message_btn).performClick();
    }

    /**
     * Covers the refresh of the question list, the ask sheet's length check and successful post,
     * and opening a question. It also checks that a sheet closed early still posts, and that a
     * destroyed screen leaves its button alone.
     */
    @Test
    public void questionsRefreshAndAQuestionIsAskedFromTheSheet() {
        ask("Which bike is best for the city?");
        ConversationActivity questions = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView list = questions.findViewById(R.id.recycler_view);
        questions.onRefresh();
        await(() -> list.getAdapter().getItemCount() == 1);
        // Runs delayed main-thread work for one second before the button's visibility is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View fab = questions.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) questions
                .getSupportFragmentManager().findFragmentByTag("Bottomsheet Fragment");
        View sheet = dialog.getView();
        ((EditText) sheet.findViewById(R.id.description_et)).setText("Too short");
        sheet.findViewById(R.id.submit_bn).performClick();
        // The rejection message is searched for in the sheet dialog's own decor view, because the
        // sheet has its own window apart from the activity.
        await(() -> shows(dialog.getDialog().getWindow().getDecorView(), "Your Question is too shortt..!"));
        ((EditText) sheet.findViewById(R.id.description_et)).setText("How much does a GS 150 cost?");
        sheet.findViewById(R.id.submit_bn).performClick();
        // Success shows as the sheet leaving the fragment manager and the list growing to 2. The
        // new question sits at position 0 under the session user's name.
        await(() -> questions.getSupportFragmentManager().findFragmentByTag("Bottomsheet Fragment") == null
                && list.getAdapter().getItemCount() == 2);
        assertEquals("How much does a GS 150 cost?", ((TextView) row(list, 0).findViewById(R.id.que_tv)).getText().toString());
        assertEquals("Ali Khan", ((TextView) row(list, 0).findViewById(R.id.user_name)).getText().toString());

        // Row 1 is the seeded question, pushed down by the new one. Its text must travel in the
        // asked_question extra.
        row(list, 1).performClick();
        Intent open = shadowOf(questions).getNextStartedActivity();
        assertEquals(DiscussionFourmActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Which bike is best for the city?", open.getStringExtra("asked_question"));

        // A sheet closed before the reply: the question is still listed.
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View second = ((androidx.fragment.app.DialogFragment) questions.getSupportFragmentManager()
                .findFragmentByTag("Bottomsheet Fragment")).getView();
        ((EditText) second.findViewById(R.id.description_et)).setText("Is the CD 70 still sold new?");
        second.findViewById(R.id.submit_bn).performClick();
        // The sheet is closed right after submit, before any reply comes back; the list still
        // reaches 3 rows.
        second.findViewById(R.id.cross_notification).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);

        // The screen's button animation ends with it.
        ActivityController<ConversationActivity> closing = Robolectric.buildActivity(ConversationActivity.class).setup();
        // After destroy the button is set INVISIBLE by hand. Five idle seconds must leave it so,
        // which proves no work still pending from the closed screen shows it again.
        closing.pause().stop().destroy();
        closing.get().findViewById(R.id.fab).setVisibility(View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, closing.get().findViewById(R.id.fab).getVisibility());
    }

    /**
     * 35 stored questions must all appear. Position 34 holds question 1, so rows run from the
     * highest id down.
     */
    @Test
    public void questionsListEveryStoredQuestionPastTheFirstLoad() {
        Question[] stored = new Question[35];
        for (int i = 0; i < stored.length; i++) {
            stored[i] = new Question();
            stored[i].setId(i + 1);
            stored[i].setAskedQuestion("Question number " + (i + 1));
        }
        // The insert is queued on the app's disk IO executor before the screen is built.
        AppExecutors.getInstance().getDiskIOExecutor().execute(() ->
                AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getAppDao().insertConversations(stored));
        ConversationActivity questions = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView list = questions.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 35);
        list.scrollToPosition(34);
        assertEquals("Question number 1", ((TextView) row(list, 34).findViewById(R.id.que_tv)).getText().toString());
    }

    /**
     * Covers the empty hint, an answer shown at once and stored, a refresh, deleting one's own
     * answer, and a failed send leaving no local row.
     */
    @Test
    public void emptyDiscussionHintsThenAnAnswerShowsAtOnceAndIsStored() throws Exception {
        DiscussionFourmActivity forum = discussion(0);
        await(() -> shows(forum, "No message yet, Please add your suggestion"));
        assertEquals("Which bike is best for the city?", ((TextView) forum.findViewById(R.id.que_tv)).getText().toString());

        // A one-character answer is expected to add nothing: list and server each end with exactly
        // one row, which comes from the next send.
        send(forum, "x");
        send(forum, "The GD 110S is light and cheap to run");
        RecyclerView list = forum.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The lone answer's view type is 4, the same type a lone own answer at the end of the list
        // gets in rowKindsFollowTheSenderRunsAndQuotes.
        assertEquals(4, list.getAdapter().getItemViewType(0));
        await(() -> {
            try {
                return stored().length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The server record must carry the sent text, the session user name and user_id ME.
        JSONObject answer = stored().getJSONObject(0);
        assertEquals("The GD 110S is light and cheap to run", answer.getString("message"));
        assertEquals("Ali Khan", answer.getString("username"));
        assertEquals(ME, answer.getLong("user_id"));

        // Refresh reloads from the server; the single row must come back under the session user's
        // name.
        forum.onRefresh();
        await(() -> forum.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        await(() -> list.getAdapter().getItemCount() == 1
                && "Ali Khan".equals(((TextView) row(list, 0).findViewById(R.id.user_name)).getText().toString()));

        // One's own answer shows at once under one's name, and deleting it deletes it on the server.
        send(forum, "Or the YBR 125 for longer rides");
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Ali Khan", ((TextView) row(list, 1).findViewById(R.id.user_name)).getText().toString());
        await(() -> {
            try {
                return stored().length() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Row 1 is the answer just sent. Delete must drop both the server count and the adapter
        // count from 2 to 1.
        longPress(list, 1);
        actionMode(forum).getMenu().performIdentifierAction(R.id.action_delete, 0);
        await(() -> {
            try {
                return stored().length() == 1 && list.getAdapter().getItemCount() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // An answer that does not reach the server is taken back, and the failure shows.
        backend.stop();
        send(forum, "Is the CD 70 still sold new?");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("NoConnectionError"));
        // Counts Message rows through Room's open helper. The FutureTask runs on the disk IO
        // executor and get() blocks until it has, so a count of 1 means the failed answer was not
        // kept locally.
        FutureTask<Integer> rows = new FutureTask<>(() -> {
            try (Cursor cursor = AppDatabase.getInstance(forum).getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM Message")) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
        AppExecutors.getInstance().getDiskIOExecutor().execute(rows);
        assertEquals(1, (int) rows.get());
    }

    /**
     * Seeds six answers: two own (the second quoting), three from user 8 (the middle one quoting),
     * then one own. The date strings rise from 1001 to 1006.
     */
    @Test
    public void rowKindsFollowTheSenderRunsAndQuotes() {
        answer(ME, "Ali Khan", "first", "1001", false);
        answer(ME, "Ali Khan", "second", "1002", true);
        answer(8, "Sara", "third", "1003", false);
        answer(8, "Sara", "fourth", "1004", true);
        answer(8, "Sara", "fifth", "1005", false);
        answer(ME, "Ali Khan", "sixth", "1006", false);
        DiscussionFourmActivity forum = discussion(6);
        RecyclerView list = forum.findViewById(R.id.recycler_view);
        // Expected view type per row; they differ by sender, by place in a run of the same sender,
        // and by quoting.
        int[] kinds = {5, 15, 1, 10, 3, 4};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals("row " + i, kinds[i], list.getAdapter().getItemViewType(i));
        }
        View quoted = row(list, 3);
        // Lets pending binds run so the quoted row's text views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fourth", ((TextView) quoted.findViewById(R.id.message_tv)).getText().toString());
        assertEquals("Sara: earlier words", ((TextView) quoted.findViewById(R.id.sub_message_tv)).getText().toString());

        // An answer after one's own last row redraws that row as the first of a run.
        assertEquals(4, list.getChildViewHolder(row(list, 5)).getItemViewType());
        send(forum, "seventh");
        await(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(5, list.getChildViewHolder(row(list, 5)).getItemViewType());
    }

    /**
     * Covers the reply action opening and closing the quote bar, a quoted answer as stored, copy
     * to the clipboard, and delete.
     */
    @Test
    public void longPressRepliesCopiesAndDeletes() throws Exception {
        answer(8, "Sara", "Buy the YBR 125", "1001", false);
        answer(8, "Sara", "It holds its price", "1002", false);
        DiscussionFourmActivity forum = discussion(2);
        RecyclerView list = forum.findViewById(R.id.recycler_view);
        View quoteBar = forum.findViewById(R.id.second_message_ln);

        longPress(list, 0);
        // Reply shows the quote bar filled with the long-pressed row's text; cross_message hides
        // it again.
        actionMode(forum).getMenu().performIdentifierAction(R.id.action_replay, 0);
        assertEquals(View.VISIBLE, quoteBar.getVisibility());
        assertEquals("Buy the YBR 125", ((TextView) forum.findViewById(R.id.second_message_tv)).getText().toString());
        forum.findViewById(R.id.cross_message).performClick();
        assertEquals(View.GONE, quoteBar.getVisibility());

        longPress(list, 0);
        actionMode(forum).getMenu().performIdentifierAction(R.id.action_replay, 0);
        send(forum, "Agreed, it is reliable");
        await(() -> {
            try {
                return stored().length() == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The third record is the quoted answer. It must carry subMsgStatus true and the quoted
        // row's text and sender name.
        JSONObject reply = stored().getJSONObject(2);
        assertTrue(reply.getBoolean("subMsgStatus"));
        assertEquals("Buy the YBR 125", reply.getString("subMessage"));
        assertEquals("Sara", reply.getString("subMsgUserName"));

        longPress(list, 1);
        actionMode(forum).getMenu().performIdentifierAction(R.id.action_copy, 0);
        ClipboardManager clipboard = (ClipboardManager) forum.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("It holds its price", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Row 1 is user 8's second answer. Deleting it leaves two records on the server, the first
        // one unchanged.
        longPress(list, 1);
        actionMode(forum).getMenu().performIdentifierAction(R.id.action_delete, 0);
        await(() -> {
            try {
                return stored().length() == 2 && list.getAdapter().getItemCount() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("Buy the YBR 125", stored().getJSONObject(0).getString("message"));
    }

    @Test
    public void swipingARowQuotesIt() throws Exception {
        answer(8, "Sara", "Buy the YBR 125", "1001", false);
        DiscussionFourmActivity forum = discussion(1);
        RecyclerView list = forum.findViewById(R.id.recycler_view);
        // swipeCallback is private; holding it lets onChildDraw be called directly with chosen
        // drag distances.
        java.lang.reflect.Field field = DiscussionFourmActivity.class.getDeclaredField("swipeCallback");
        field.setAccessible(true);
        SwipeCallback swipe = (SwipeCallback) field.get(forum);
        // Forces layout so a view holder exists for position 0.
        row(list, 0);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        long now = SystemClock.uptimeMillis();
        // The first swipe's down event comes before the listener: a 100 px drag lifted far right is no swipe.
        swipe.onChildDraw(new Canvas(), list, holder, 100, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 400, 4000, 0));
        assertEquals(View.GONE, forum.findViewById(R.id.second_message_ln).getVisibility());
        // A second draw, now at 390 px, followed by a full down/up pair on the list shows the
        // quote bar with the row's text.
        swipe.onChildDraw(new Canvas(), list, holder, 390, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        // Below the rows, as the touch reaches the list itself once the swipe has taken it.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 4000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 400, 4000, 0));
        assertEquals(View.VISIBLE, forum.findViewById(R.id.second_message_ln).getVisibility());
        assertEquals("Buy the YBR 125", ((TextView) forum.findViewById(R.id.second_message_tv)).getText().toString());
    }
}
