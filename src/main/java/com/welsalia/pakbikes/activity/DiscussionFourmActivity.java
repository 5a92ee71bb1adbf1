/*
 * Shows one forum thread's messages and lets the user post, reply to, copy and delete them. The
 * list comes from a paged Room view model keyed by the question id from the intent. Network calls
 * only write into or remove from that database, and the observer pushes each new paged list into
 * MessageAdapter. A swipe, or the action mode's reply item, puts a message into selectedMessage
 * and turns on subMessageShown, so the next send carries that message as the quoted sub-message. A
 * long press starts the contextual action mode, and when it ends the row background is restored
 * using the view type kept in selectedPosition.
 */
package com.welsalia.pakbikes.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.SnackbarUtils;
import com.welsalia.pakbikes.adapter.MessageAdapter;
import com.welsalia.pakbikes.app.AppControler;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.model.Message;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.room.AppDatabase;
import com.welsalia.pakbikes.room.MessagePagedViewModel;
import com.welsalia.pakbikes.room.MessagePagedViewModelFactory;
import com.welsalia.pakbikes.util.JsonParser;
import com.welsalia.pakbikes.util.SwipeCallback;
import com.welsalia.pakbikes.util.SwipeListener;
import com.welsalia.pakbikes.executor.AppExecutors;
import com.welsalia.pakbikes.listener.ItemLongClickListener;

import java.util.HashMap;
import java.util.Random;

public class DiscussionFourmActivity extends AppCompatActivity implements ItemLongClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;


    private LinearLayout subMessageLayout;
    /**
     * Read from the "id" intent extra, or -1 when absent; it keys the view model's query, the
     * server load and every posted message.
     */
    private int questionId;

    private TextView subMessageTextView;
    private TextView questionTextView;
    private AppDatabase database;
    private ApiClient httpRequester;
    private MessageAdapter messageAdapter;
    private EditText answerEditText;
    /**
     * Created with the activity on the main thread, so runnables posted to it from the disk
     * executor run on the UI thread.
     */
    final Handler handler = new Handler();
    private RelativeLayout rootLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ProgressBar progressBar;
    private ActionMode actionMode;
    /**
     * Holds the adapter view type of the long-pressed row, not its list position;
     * resetSelectedBackground maps it to a drawable.
     */
    private int selectedPosition;

    private long userId;

    /**
     * True while the contextual action mode is open; it decides whether a long press starts the
     * mode or only moves the selection.
     */
    private boolean inSelectionMode;
    /**
     * True while the reply bar is shown; it is sent as the sub-message flag on the next post and
     * cleared after that post.
     */
    private boolean subMessageShown;
    /**
     * Comes from the "stay" extra and picks the enter animation used on both exit paths.
     */
    private boolean stayOnExit;


    /**
     * The row view whose background is restored when the selection moves or ends; it is null until
     * the first long press.
     */
    private View selectedView;


    private ItemTouchHelper itemTouchHelper;


    /**
     * The message quoted by a reply and acted on by the action-mode items.
     */
    private Message selectedMessage;

    private MessagePagedViewModel viewModel;
    private MessagePagedViewModelFactory viewModelFactory;

    private SwipeCallback swipeCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_fourm);

        getSupportActionBar().setTitle("Discussion Forum");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        database = AppDatabase.getInstance(getApplicationContext());
        inSelectionMode = false;
        subMessageShown = false;
        stayOnExit = getIntent().getBooleanExtra("stay",false);

        // A placeholder with -1 ids and "N/A" text, so a send made before any swipe or long press
        // still reads fields instead of null.
        selectedMessage = new Message(-1, "N/A", "N/A", "N/A",
                "N/A", false, "N/A", -1L, -1, -1, "N/A");

        userId = SessionManager.getInstance(getApplicationContext()).getUserId();

        questionId = getIntent().getIntExtra("id", - 1);

        httpRequester = new ApiClient(getApplicationContext());

        Animation appearAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        Animation disappearAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        // The factory hands the database and question id to the view model, so the paged list
        // holds only this thread's messages.
        viewModelFactory = new MessagePagedViewModelFactory(database,questionId);
        viewModel = ViewModelProviders.of(DiscussionFourmActivity.this,viewModelFactory).get(MessagePagedViewModel.class);

        // The user id lets the adapter tell the user's own messages from others'; long presses
        // route back to onItemLongClick.
        messageAdapter = new MessageAdapter(this::onItemLongClick, userId);

        swipeCallback = new SwipeCallback(new SwipeListener(){
            @Override
            public void onItemSwiped(int position) {
                super.onItemSwiped(position);
                // The swiped position indexes the adapter's current paged list, so the swiped
                // message becomes the reply target and its text fills the reply bar.
                selectedMessage = messageAdapter.getCurrentList().get(position);
                selectedMessage.setPosition(position);
                selectedMessage.setUserName(selectedMessage.getUserName());
                subMessageLayout.setVisibility(View.VISIBLE);
                subMessageTextView.setText(selectedMessage.getMessage());
                subMessageShown = true;
                onSelectionCleared();
            }
        });


        itemTouchHelper = new ItemTouchHelper(swipeCallback);

        questionTextView = findViewById(R.id.que_tv);
        progressBar = findViewById(R.id.progress_bar);
        rootLayout = findViewById(R.id.parent_rl);

        subMessageTextView = findViewById(R.id.second_message_tv);
        answerEditText = findViewById(R.id.sumbmit_answer_et);

        recyclerView = findViewById(R.id.recycler_view);

        swipeRefreshLayout = findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);

        subMessageLayout = findViewById(R.id.second_message_ln);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Room changes, including rows written by the network callbacks below, reach the screen
        // only through this observer.
        viewModel.getPagedList().observe(this, new Observer<PagedList<Message>>() {
            @Override
            public void onChanged(PagedList<Message> messages) {
                messageAdapter.submitList(messages);
            }
        });

        recyclerView.setAdapter(messageAdapter);

        questionTextView.setText(getIntent().getStringExtra("asked_question"));

        // Attaching after the adapter is set makes swipes on rows reach swipeCallback.
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // The first server load runs on create; pull-to-refresh repeats it through onRefresh.
        loadMessages();

    }


    /**
     * Click handler for the reply bar's close button and the send button; other view ids do
     * nothing.
     */
    public void onDiscussionFourmClick(View view) {

        if (view.getId() == R.id.cross_message) {
            subMessageShown = false;
            subMessageLayout.setVisibility(View.GONE);
            subMessageTextView.setText("");
        } else if (view.getId() == R.id.send_message_btn && answerEditText.getText().toString().length() > 1) {

            // Reached only when the text has two or more characters, so "ok" sends but "k" does
            // not. The same millisecond timestamp goes to the server and into the local row, so
            // the pair of date and user name identifies both copies later.
            long now = System.currentTimeMillis();

            // postMessage reads the field text now, before the delayed clear below.
            postMessage(now);

            Random rn = new Random();

            // The local row id falls in 0 to 9999 and is not the server's id.
            final int randomId = rn.nextInt(10000) + 0;

            AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // If building the row from selectedMessage throws, the catch inserts the same
                    // message without the quoted fields, using "n/a", -1 and "N/A".
                    try {
                        Log.d("asdfsffff", "calling");
                        database.getAppDao().insertMessages(new Message(randomId, SessionManager.getInstance(getApplicationContext()).getUserName(),
                                answerEditText.getText().toString(), "" + now, SessionManager.getInstance(getApplicationContext()).getUserImage(),
                                subMessageShown, selectedMessage.getMessage(),
                                SessionManager.getInstance(getApplicationContext()).getUserId(),
                                questionId, selectedMessage.getSubMsgPosition(), selectedMessage.getUserName()));

                    } catch (Exception e) {
                        Log.d("asdfsffff", "calling");
                        database.getAppDao().insertMessages(new Message(randomId, SessionManager.getInstance(getApplicationContext()).getUserName(),
                                answerEditText.getText().toString(), "" + now, SessionManager.getInstance(getApplicationContext()).getUserImage(),
                                subMessageShown, "n/a",
                                SessionManager.getInstance(getApplicationContext()).getUserId(),
                                questionId, -1, "N/A"));
                    }

                    // Reset after the insert, so the next send is not a reply unless a new message
                    // is chosen.
                    subMessageShown = false;
                    // The 100 ms delay gives the insert time to reach the paged list before the
                    // list scrolls to the last item. The text is cleared only after both the post
                    // and the insert have read it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            subMessageLayout.setVisibility(View.GONE);
                            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                            answerEditText.setText("");
                        }
                    }, 100);

                }
            });

        }

    }


    /**
     * Sends the message as form fields; the date is the millisecond value as text and subMsgStatus
     * is "true" or "false".
     */
    private void postMessage(long date) {

        HashMap<String, String> params = new HashMap<>();

        params.put("username", SessionManager.getInstance(getApplicationContext()).getUserName());
        params.put("userimage", SessionManager.getInstance(getApplicationContext()).getUserImage());
        params.put("message", answerEditText.getText().toString());
        params.put("msg_date", "" + date);
        params.put("subMsgStatus", "" + subMessageShown);

        // Any exception while reading the quoted message falls back to "N/A", -1 and "N/A",
        // matching the local fallback row.
        try {
            params.put("subMessage", selectedMessage.getMessage());
            params.put("subMsgPosition", selectedMessage.getSubMsgPosition() + "");
            params.put("subMsgUserName", selectedMessage.getUserName());
        } catch (Exception e) {
            params.put("subMessage", "N/A");
            params.put("subMsgPosition", -1 + "");
            params.put("subMsgUserName", "N/A");
        }

        params.put("user_id", SessionManager.getInstance(getApplicationContext()).getUserId() + "");
        params.put("que_id", questionId + "");

        httpRequester.sendRequest(params, "https://forum-host.example/bikers/add_question_with_notification.php", new ResponseCallback() {
            @Override
            public void onError(String error) {
                Log.d("msssssgss", "err: " + error);
            }

            @Override
            public void onResponse(String res) {
                Log.d("msssssgss", res);
                // Not sent: the local copy goes and the failure shows.
                ToastUtils.show(getApplicationContext(), res);
                AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Matches the row inserted in onDiscussionFourmClick by the same date
                        // string and the session user name.
                        database.getAppDao().deleteMessageByUserAndDate("" + date, SessionManager.getInstance(getApplicationContext()).getUserName());
                    }
                });
            }
        });


    }

    /**
     * Menu items are recognised by title, so renaming "Replay", "Copy" or "Delete" in the menu
     * resource stops them from working.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_multi_select, menu);
            return true;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            // Reply shows the bar with the selected message, and the next send quotes it.
            if (item.getTitle().equals("Replay")) {
                subMessageLayout.setVisibility(View.VISIBLE);
                subMessageTextView.setText(selectedMessage.getMessage());
                subMessageShown = true;
            } else if (item.getTitle().equals("Copy")) {
                ToastUtils.show(getApplicationContext(), selectedMessage.getMessage());
                AppControler.getInstance().copyText(getApplicationContext(), selectedMessage.getMessage());

            } else if (item.getTitle().equals("Delete")) {
                deleteMessage();
                ToastUtils.show(getApplicationContext(), "Deleted");

            } else {
                // An unrecognised item returns without finishing, which leaves the action mode
                // open.
                return true;
            }

            // Finishing runs onDestroyActionMode, which restores the row background and leaves
            // selection mode.
            actionMode.finish();

            return true;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Restores the last selected row's bubble drawable; after this, the next long press
            // starts a new action mode.
            resetSelectedBackground();
            actionMode = null;
            inSelectionMode = false;
        }
    };


    @Override
    public void onItemLongClick(int position, Message message, View view) {

        // The position is stored on the message so later actions know its row.
        message.setPosition(position);
        selectedMessage.setUserName(message.getUserName());

        if (inSelectionMode) {

            selectMessage(position, message, view);

        } else {

            inSelectionMode = true;
            selectedView = view;
            // Stored as the row's view type and used later to choose the drawable restored on this
            // view.
            selectedPosition = messageAdapter.getItemViewType(position);

            onSelectionCleared();

            if (actionMode == null) {
                // Only one action mode is started; later long presses reuse it.
                actionMode = startActionMode(actionModeCallback);
            }

        }


        // Assigned last in both branches, so the action items act on the most recently
        // long-pressed message.
        selectedMessage = message;

    }

    /**
     * Called on a long press while the action mode is open; it restores the previous row first,
     * then makes this row the selected one.
     */
    private void selectMessage(int position, Message message, View view) {

        resetSelectedBackground();

        selectedView = view;
        selectedPosition = messageAdapter.getItemViewType(position);

        onSelectionCleared();

        if (actionMode == null) {
            actionMode = startActionMode(actionModeCallback);
        }

    }

    private void onSelectionCleared() {
        // No highlighting is applied to the selected message.
    }

    /**
     * Removes the selected message locally and on the server using the same date and user-name
     * pair; the server reply is only logged.
     */
    private void deleteMessage() {

        AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                database.getAppDao().deleteMessageByUserAndDate(selectedMessage.getMsgDate(), selectedMessage.getUserName());
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("msg_date", selectedMessage.getMsgDate() + "");
        params.put("username", selectedMessage.getUserName() + "");
        httpRequester.sendRequest(params, "https://forum-host.example/bikers/delete_msg.php", new ResponseCallback() {
            @Override
            public void onError(String error) {
                Log.d("messagessee1", error);
            }

            @Override
            public void onResponse(String res) {
                Log.d("messagess1", res);
            }
        });

    }

    /**
     * Asks the server for all messages of this question; the results reach the screen through the
     * database and the paged list observer.
     */
    private void loadMessages() {

        HashMap<String, String> params = new HashMap<>();
        params.put("que_id", questionId + "");

        httpRequester.sendRequest(params, "https://forum-host.example/bikers/getMessages.php", new ResponseCallback() {
            // This callback only logs the returned text and shows it in a toast.
            @Override
            public void onResponse(String error) {

                // Both callbacks stop the refresh spinner and hide the progress bar, so the screen
                // does not stay busy either way.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                Log.d("messagessee", error);

                progressBar.setVisibility(View.GONE);

                ToastUtils.show(getApplicationContext(), error);


            }

            @Override
            public void onError(String res) {

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                Log.d("messagess", res);

                // The cached thread is replaced only once the server has answered.
                AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        database.getAppDao().deleteMessagesByConversation(questionId);
                    }
                });

                // The exact text "{status:0}" means the thread is empty; anything else is handed
                // to JsonParser to parse and save into the database.
                if (res.equals("{status:0}")) {
                    SnackbarUtils.show(rootLayout,"No message yet, Please add your suggestion");
                } else {
                    JsonParser.parseAndSaveMessages(res, database);
                }

                progressBar.setVisibility(View.GONE);


            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen.
        finish();
        // stayOnExit keeps the previous screen still instead of sliding it back in from the left.
        overridePendingTransition(stayOnExit ? R.anim.stay : R.anim.slide_from_left, R.anim.slide_to_right);
        return super.onOptionsItemSelected(item);
    }

    private void resetSelectedBackground() {

        // View types 0–3 and 8–11 get receiver bubbles and 4–7 and 12–15 get sender bubbles, each
        // in the order default, first, center, last. For example, type 10 gets the receiver center
        // shape. Other values leave the background as it is.
        switch (selectedPosition) {
            case 0:
            case 8:
                selectedView.setBackgroundResource(R.drawable.rounded_rectangle_reciver_default);
                break;
            case 1:
            case 9:
                selectedView.setBackgroundResource(R.drawable.rounded_rectangle_reciver_first);
                break;
            case 2:
            case 10:
                selectedView.setBackgroundResource(R.drawable.rounded_rectangle_reciver_center);
                break;
            case 3:
            case 11:
                selectedView.setBackgroundResource(R.drawable.rounded_rectangle_reciver_last);
                break;
            case 4:
            case 12:
                selectedView.setBackgroundResource(R.drawable.rounded_rectangle_send_default);
                break;
            case 5:
            case 13:
                selectedView.setBackgroundResource(R.drawable.rounded_rectangle_send_first);
                break;
            case 6:
            case 14:
                selectedView.setBackgroundResource(R.drawable.rounded_rectangle_send_center);
                break;
            case 7:
            case 15:
                selectedView.setBackgroundResource(R.drawable.rounded_rectangle_send_last);
                break;
            default:
                break;
        }


    }

    @Override
    public void onRefresh() {
        // The progress bar shown here is hidden again by either loadMessages callback.
        progressBar.setVisibility(View.VISIBLE);
        loadMessages();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same exit animation as the up button.
        overridePendingTransition(stayOnExit ? R.anim.stay : R.anim.slide_from_left, R.anim.slide_to_right);
    }


}
