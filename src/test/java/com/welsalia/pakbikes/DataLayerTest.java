/*
 * Tests that backend responses parsed by JsonParser reach the Room AppDatabase and come back out
 * through the paged and live view models, and that ApiClient reports an unreachable server. Each
 * test posts through the helper inherited from Backend, hands the body to the parser, then uses
 * awaitValue until the observed list meets a size condition. Some tests first post records, such
 * as reviews, questions or messages, so the following fetch has known content. Ordering, defaults
 * for missing fields and filtering by question are checked on the values read back.
 */
package com.welsalia.pakbikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.paging.PagedList;
import org.robolectric.RuntimeEnvironment;

import com.welsalia.pakbikes.model.BikeDetailsResult;
import com.welsalia.pakbikes.model.Company;
import com.welsalia.pakbikes.model.Message;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.model.Question;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.room.AppDatabase;
import com.welsalia.pakbikes.room.ConversationPagedViewModel;
import com.welsalia.pakbikes.room.MessagePagedViewModel;
import com.welsalia.pakbikes.room.MessagePagedViewModelFactory;
import com.welsalia.pakbikes.room.MessagesViewModel;
import com.welsalia.pakbikes.room.NewsPagedViewModel;
import com.welsalia.pakbikes.util.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends Backend {

    /**
     * Set in setUp before each test; the database comes from AppDatabase.getInstance.
     */
    private Context context;
    private AppDatabase database;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        database = AppDatabase.getInstance(context);
    }

    @Test
    public void newsReachTheNewsViewModel() {
        JsonParser.parseAndSaveNews(post("https://bikes-api.example/bikers/get_news.php"), database);
        // Waiting for size 3 ensures every parsed item is stored before reading.
        PagedList<NewsItem> news = awaitValue(new NewsPagedViewModel(database).getPagedList(), l -> l.size() == 3);
        NewsItem first = news.get(0);
        // The newest item, id 3, comes first. Its single image equals the first of its image list,
        // and a missing company name is stored as empty text, not null.
        assertEquals(3, first.getId());
        assertEquals(3, first.getImages().size());
        assertEquals(first.getImages().get(0), first.getImage());
        assertEquals("", first.getCompanyName());
        assertEquals("Yamaha", news.get(2).getCompanyName());
        assertTrue(news.get(2).getPricesJson().contains("YBR 125"));
    }

    @Test
    public void companiesReachTheCompanyListWithTheirLogos() {
        JsonParser.parseAndSaveCompanies(post("https://bikes-backend.example/bikers/get_register_company.php"),
                database, context);
        // After all 14 are stored, each company's logo resolves to a drawable resource, from the
        // first to the 14th.
        List<Company> companies = awaitValue(new MessagesViewModel(database, 0).getCompanies(), l -> l.size() == 14);
        assertEquals("Yamaha", companies.get(0).getName());
        assertEquals(R.drawable.ic_yamaha_logo, companies.get(0).getIconName());
        assertEquals(R.drawable.ic_aprilia_logo, companies.get(13).getIconName());
    }

    @Test
    public void questionsReachTheConversationViewModel() {
        post("https://app-backend.example/bikers/add_question.php", "userimage", "", "username", "Ali",
                "que_date", "2026-12-16", "asked_question", "Which bike is best for the city?", "user_id", "7");
        post("https://app-backend.example/bikers/add_question.php", "userimage", "", "username", "Sara",
                "que_date", "2026-12-16", "asked_question", "How much does a GS 150 cost?", "user_id", "8");
        // The parser returns the questions as well as storing them, so both the returned list and
        // the paged list must hold two.
        List<Question> parsed = JsonParser.parseAndSaveQuestions(
                post("https://bikes-server.example/bikers/get_questions.php"));
        assertEquals(2, parsed.size());
        PagedList<Question> all = awaitValue(new ConversationPagedViewModel(database, false).getPagedList(),
                l -> l.size() == 2);
        // The question posted last is first, with its writer and user id kept.
        assertEquals("How much does a GS 150 cost?", all.get(0).getAskedQuestion());
        assertEquals("Sara", all.get(0).getUserName());
        assertEquals(8, all.get(0).getUserId());
    }

    @Test
    public void messagesOfOneQuestionReachItsViewModelOnly() {
        // Two messages go to question 1 and one to question 2. Appending the text length (12, 14
        // and 13) gives each a different "msg_date".
        for (String[] m : new String[][]{{"1", "first answer"}, {"2", "other question"}, {"1", "second answer"}}) {
            post("https://forum-host.example/bikers/add_question_with_notification.php", "username", "Ali",
                    "userimage", "", "message", m[1], "msg_date", "16000000000" + m[1].length(), "subMsgStatus", "true",
                    "subMessage", "quoted", "subMsgPosition", "0", "subMsgUserName", "Sara", "user_id", "7", "que_id", m[0]);
        }
        String body = post("https://forum-host.example/bikers/getMessages.php", "que_id", "1");
        JsonParser.parseAndSaveMessages(body, database);
        // The factory ties the view model to conversation 1, so only that question's messages are
        // paged.
        MessagePagedViewModel viewModel = new MessagePagedViewModelFactory(database, 1).create(MessagePagedViewModel.class);
        PagedList<Message> messages = awaitValue(viewModel.getPagedList(), l -> l.size() == 2);
        for (Message message : messages) {
            assertEquals(1, message.getConversationId());
            // Each message keeps its text and the quoted writer from the "subMsg" fields.
            assertTrue(message.hasMessage());
            assertEquals("Sara", message.getSubMsgUserName());
        }
        // A question with no messages returns exactly this text instead of a list.
        assertEquals("{status:0}", post("https://forum-host.example/bikers/getMessages.php", "que_id", "9"));
    }

    @Test
    public void bikeDetailsParseWithSpecGroupsAndRatedReviews() {
        // One rated section at 4.0, sent as the "add_rating" JSON list.
        String rating = "[{\"id\":0,\"ratingTitle\":\"Engine\",\"ratingDiscription\":\"\",\"rating\":4.0,\"userSelected\":true}]";
        post("https://reviews.example/bikers/add_review.php", "username", "Ali", "userimage", "",
                "review_date", "2026-12-16", "review_description", "A good bike for the city", "view_percentage", "4.0",
                "owned_for", "1 year", "riden_for", "5000 km", "used_for", "Commute", "add_rating", rating,
                "summery_id", "101", "user_id", "7");
        String body = post("https://bikes-server.example/bikers/get_bikes_summery_with_join2.php", "model_id", "1");
        // The JSON follows the "Error description: " marker in this response; without the marker,
        // index 1 throws ArrayIndexOutOfBoundsException.
        BikeDetailsResult result = JsonParser.parseBikeDetails(body.split("Error description: ")[1]);
        assertEquals(101, result.getBike().getId());
        assertEquals("YBR 125", result.getBike().getModelName());
        // The bike's rating comes back as the text "4.0", while the review's rating is the whole
        // number 4.
        assertEquals("4.0", result.getBike().getRating());
        assertEquals("Displacement", result.getBike().getEngineFeatures().get(0).getName());
        assertEquals("125 cc", result.getBike().getEngineFeatures().get(0).getSecondWord());
        assertNotNull(result.getBike().getSuspensionFeatures());
        assertNotNull(result.getBike().getDimensionFeatures());
        assertNotNull(result.getBike().getEfficiencyFeatures());
        assertEquals(3, result.getBike().getSafetyFeatures().size());
        assertEquals(1, result.getReviews().size());
        assertEquals(4, result.getReviews().get(0).getRating());
    }

    @Test
    public void unreachableServerReachesOnResponseWithAMessage() {
        // The array holds the callback's result because an anonymous class can only capture
        // effectively final locals.
        backend.stop();
        String[] message = new String[1];
        new ApiClient(context).sendRequest("https://bikes-api.example/bikers/get_news.php", new ResponseCallback() {
            @Override
            public void onResponse(String text) {
                message[0] = text;
            }

            @Override
            public void onError(String response) {
                // Failing here proves an unreachable server is reported through onResponse, not
                // onError.
                throw new AssertionError(response);
            }
        });
        await(() -> message[0] != null);
        // The message is passed as the assertion text, so a failure shows what was received.
        assertTrue(message[0], message[0].contains("Error"));
    }
}
