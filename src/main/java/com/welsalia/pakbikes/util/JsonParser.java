/*
 * Turns JSON text from the server into the app's model objects. For companies, messages, news and
 * questions it also queues each parsed object for insertion into the app database on the shared
 * disk-IO executor. Each JSON parser walks a top-level array object by object. A JSONException
 * stops the walk and keeps whatever was parsed before it, so callers get a partial result rather
 * than an exception. Inserts only run later, so a returned list can reach the caller before its
 * rows are stored. Push-notification messages arrive as a string map instead and go through the
 * same insert path.
 */
package com.welsalia.pakbikes.util;

import android.content.Context;
import android.util.Log;

import com.welsalia.pakbikes.app.AppControler;
import com.welsalia.pakbikes.executor.AppExecutors;
import com.welsalia.pakbikes.model.Bike;
import com.welsalia.pakbikes.model.BikeDetailsResult;
import com.welsalia.pakbikes.model.BikeModel;
import com.welsalia.pakbikes.model.Company;
import com.welsalia.pakbikes.model.FeatureItem;
import com.welsalia.pakbikes.model.Message;
import com.welsalia.pakbikes.model.NewsItem;
import com.welsalia.pakbikes.model.Question;
import com.welsalia.pakbikes.model.Rating;
import com.welsalia.pakbikes.model.Review;
import com.welsalia.pakbikes.room.AppDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {


    /**
     * Reads an array of objects, each carrying an integer id and a model_name, so
     * [{"id":3,"model_name":"X"}] yields one BikeModel(3, "X"). If an element lacks either key, or
     * the text isn't an array, the models read before that point are returned.
     */
    public static List<BikeModel> parseBikeModels(String json){
        List<BikeModel> bikeModels = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i=0; i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BikeModel bikeModel = new BikeModel(jsonObject.getInt("id"),jsonObject.getString("model_name"));
                bikeModels.add(bikeModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bikeModels;
    }

    /**
     * Builds each Company from id, company_name and a drawable resource looked up by the logo_name
     * text, so logos must ship as drawables with exactly the names the server sends. getIdentifier
     * yields 0 when no drawable matches. The company goes into the returned list at once while its
     * insert is only queued.
     */
    public static List<Company> parseAndSaveCompanies(String json, final AppDatabase database, Context context){
        List<Company> companies = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for(int i=0; i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                final Company company = new Company(jsonObject.getInt("id"),jsonObject.getString("company_name"),
                        context.getResources().getIdentifier(jsonObject.getString("logo_name"), "drawable", context.getPackageName()),2);
                // company is final so this anonymous Runnable can capture it; the insert runs on
                // the disk-IO executor rather than on the calling thread.
                AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        database.getAppDao().insertCompanies(company);
                    }
                });
                companies.add(company);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("companssss",e.getMessage());
        }
        return companies;
    }

    /**
     * Stores every message in the array and returns nothing, so readers must look in the database.
     * All eleven keys are required: one missing key ends the loop, while messages already queued
     * still get inserted.
     */
    public static void parseAndSaveMessages(String json,final AppDatabase database){

        try {
            JSONArray jsonArray = new JSONArray(json);
            for(int i=0; i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Message msg = new Message();
                msg.setId(jsonObject.getInt("id"));
                msg.setUserName(jsonObject.getString("username"));
                msg.setMessage(jsonObject.getString("message"));
                msg.setMsgDate(jsonObject.getString("msg_date"));
                msg.setUserImage(jsonObject.getString("userimage"));
                msg.setSubMessageStatus(jsonObject.getBoolean("subMsgStatus"));
                msg.setSubMessage(jsonObject.getString("subMessage"));
                msg.setSubMsgPosition(jsonObject.getInt("subMsgPosition"));
                msg.setSubMsgUserName(jsonObject.getString("subMsgUserName"));
                msg.setUserId(jsonObject.getLong("user_id"));
                msg.setQueId(jsonObject.getInt("que_id"));
                final Message message = msg;
                AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Inserts a fresh Message built from the parsed one's getters through the
                        // eleven-argument constructor, so the argument order here must match that
                        // constructor's parameter order.
                        database.getAppDao().insertMessages(new Message(message.getId(),message.getQueId(),message.getMessage(),
                                message.getMsgDate(),message.getUserImage(),message.isSubMessageStatus(),
                                message.getSubMessage(),message.getSubMsgPosition(),message.getSubMsgUserName(),
                                message.getUserId(),message.getUserName()));
                        Log.d("messsss",message.getUserName());
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("messsss",e.getMessage());
        }
    }

    /**
     * Handles a push payload whose values are all strings, converting the numeric and boolean
     * fields itself. A missing or non-numeric id, subMsgPosition, user_id or que_id throws
     * NumberFormatException to the caller, because nothing here catches it, and then no insert is
     * queued. A missing subMsgStatus, or any value other than "true" in any case, reads as false.
     */
    public static void saveMessageFromPush(Map<String,String> data, Context context){
        final AppDatabase database = AppDatabase.getInstance(context);
        Message msg = new Message();
        msg.setId(Integer.parseInt(data.get("id")));
        msg.setUserName(data.get("username"));
        msg.setMessage(data.get("message"));
        msg.setMsgDate(data.get("msg_date"));
        msg.setUserImage(data.get("userimage"));
        msg.setSubMessageStatus(Boolean.valueOf(data.get("subMsgStatus")));
        msg.setSubMessage(data.get("subMessage"));
        msg.setSubMsgPosition(Integer.parseInt(data.get("subMsgPosition")));
        msg.setSubMsgUserName(data.get("subMsgUserName"));
        msg.setUserId(Long.valueOf(data.get("user_id")));
        msg.setQueId(Integer.valueOf(data.get("que_id")));
        final Message message = msg;
        Log.d("nottii","calling2");
        AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                database.getAppDao().insertMessages(new Message(message.getId(),message.getQueId(),message.getMessage(),
                        message.getMsgDate(),message.getUserImage(),message.isSubMessageStatus(),
                        message.getSubMessage(),message.getSubMsgPosition(),message.getSubMsgUserName(),
                        message.getUserId(),message.getUserName()));
            }
        });

    }

    /**
     * Expects an array that normally holds one bike. Every element writes into the same Bike, so
     * with two elements the second's scalar fields win, a feature list the second lacks keeps the
     * first's value, and reviews from both land in one list. The result is returned even when a
     * JSONException stops parsing early, carrying whatever was set.
     */
    public static BikeDetailsResult parseBikeDetails(String json){

        BikeDetailsResult bikeDetailsResult = new BikeDetailsResult();
        Bike bike = new Bike();
        List<Review> reviewList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for(int i=0; i<jsonArray.length();i++){

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                bike.setId(jsonObject.getInt("id"));
                bike.setModelName(jsonObject.getString("model_name"));
                bike.setPrice(jsonObject.getString("price"));
                bike.setFrontPic(jsonObject.getString("front_pic"));
                bike.setGalleryPics(jsonObject.getString("gallery_pics"));
                bike.setYoutube(jsonObject.getString("youtube"));
                // Each of the five feature sections sits in its own try that catches any
                // Exception, so a missing or malformed section only leaves that list unset and
                // logs it, and later sections still parse. getString coerces a nested array to its
                // JSON text, so a section may arrive as a real array or as a string holding one.
                try {
                    JSONArray engineSummaryJson = new JSONArray(jsonObject.getString("engine_transmission"));
                    List<FeatureItem> engineSummaryList = new ArrayList<>();
                    for(int j=0; j<engineSummaryJson.length();j++){

                        JSONObject pItem = engineSummaryJson.getJSONObject(j);
                        FeatureItem item = new FeatureItem();
                        // Both words are trimmed, so " 125 cc " is stored as "125 cc".
                        item.setFirstWord(pItem.getString("firstWord").trim());
                        item.setSecondWord(pItem.getString("secondWord").trim());
                        engineSummaryList.add(item);
                    }
                    bike.setEngineTransmission(engineSummaryList);
                }catch (Exception e){
                    Log.d("summryaaaaa","Engine"+e.getMessage());
                }

                try {
                    JSONArray engineSummaryJson = new JSONArray(jsonObject.getString("wheele_suspension"));
                    List<FeatureItem> engineSummaryList = new ArrayList<>();
                    for(int j=0; j<engineSummaryJson.length();j++){

                        JSONObject pItem = engineSummaryJson.getJSONObject(j);
                        FeatureItem item = new FeatureItem();
                        item.setFirstWord(pItem.getString("firstWord").trim());
                        item.setSecondWord(pItem.getString("secondWord").trim());
                        engineSummaryList.add(item);

                    }
                    bike.setWheelSuspension(engineSummaryList);
                }catch (Exception e){
                    Log.d("summryaaaaa","Breaks"+e.getMessage());
                }
                try {
                    JSONArray engineSummaryJson = new JSONArray(jsonObject.getString("dimensions_chassis"));
                    List<FeatureItem> engineSummaryList = new ArrayList<>();
                    for(int j=0; j<engineSummaryJson.length();j++){

                        JSONObject pItem = engineSummaryJson.getJSONObject(j);
                        FeatureItem item = new FeatureItem();
                        item.setFirstWord(pItem.getString("firstWord").trim());
                        item.setSecondWord(pItem.getString("secondWord").trim());
                        engineSummaryList.add(item);
                    }
                    bike.setDimensionsChassis(engineSummaryList);
                }catch (Exception e){
                    Log.d("summryaaaaa","Dimessions"+e.getMessage());
                }
                try {
                    JSONArray engineSummaryJson = new JSONArray(jsonObject.getString("fuel_performance"));
                    List<FeatureItem> engineSummaryList = new ArrayList<>();
                    for(int j=0; j<engineSummaryJson.length();j++){

                        JSONObject pItem = engineSummaryJson.getJSONObject(j);
                        FeatureItem item = new FeatureItem();
                        item.setFirstWord(pItem.getString("firstWord").trim());
                        item.setSecondWord(pItem.getString("secondWord").trim());
                        engineSummaryList.add(item);
                    }
                    bike.setFuelPerformance(engineSummaryList);

                }catch (Exception e){
                    Log.d("summryaaaaa","Fuel"+e.getMessage());
                }
                try {

                    JSONArray engineSummaryJson = new JSONArray(jsonObject.getString("feature_safety"));
                    List<FeatureItem> engineSummaryList = new ArrayList<>();
                    for(int j=0; j<engineSummaryJson.length();j++){

                        JSONObject pItem = engineSummaryJson.getJSONObject(j);
                        FeatureItem item = new FeatureItem();
                        item.setFirstWord(pItem.getString("firstWord").trim());
                        item.setSecondWord(pItem.getString("secondWord").trim());
                        engineSummaryList.add(item);
                    }
                    bike.setFeatureSafety(engineSummaryList);
                }catch (Exception e){
                    Log.d("summryaaaaa","Feature"+e.getMessage());
                }

                // These three reads sit outside the inner tries, so a missing total_reviews,
                // total_rating or model_id jumps to the outer catch, ends the whole loop and skips
                // this element's reviews.
                bike.setTotalReviews(jsonObject.getInt("total_reviews"));
                bike.setTotalRating(jsonObject.getString("total_rating"));
                bike.setModelId(jsonObject.getInt("model_id"));
                // Only JSONException is caught here, and a review is added only after its ratings
                // parse. A bad review therefore drops itself and every later review of this
                // element, while earlier ones stay in reviewList.
                try {
                    JSONArray reviewArray = new JSONArray(jsonObject.getString("reviews_result"));
                    for(int k=0; k<reviewArray.length();k++){
                        JSONObject reviewItem = reviewArray.getJSONObject(k);
                        Review review = new Review();
                        review.setId(Long.valueOf(reviewItem.getInt("id")));
                        review.setUsername(reviewItem.getString("username"));
                        review.setUserImage(reviewItem.getString("userimage"));
                        review.setReviewDate(reviewItem.getString("review_date"));
                        review.setReviewDescription(reviewItem.getString("review_description"));
                        review.setViewPercentage(reviewItem.getInt("view_percentage"));
                        review.setOwnedFor(reviewItem.getString("owned_for"));
                        review.setRidenFor(reviewItem.getString("riden_for"));
                        review.setUsedFor(reviewItem.getString("used_for"));

                        // Ratings use the same string-or-array handling, and a missing rating key
                        // fails the whole review, not just that rating.
                        JSONArray ratingArray = new JSONArray(reviewItem.getString("add_rating"));
                        List<Rating> addRatings = new ArrayList<>();
                        for(int l=0; l<ratingArray.length();l++){
                            JSONObject ratingItem = ratingArray.getJSONObject(l);
                            Rating rating = new Rating();
                            rating.setId(ratingItem.getInt("id"));
                            rating.setRatingTitle(ratingItem.getString("ratingTitle"));
                            rating.setRatingDescription(ratingItem.getString("ratingDiscription"));
                            rating.setRatingStatement(ratingItem.getString("ratingStatement"));
                            // The rating is read as a double and narrowed to float, so 4.5 is kept
                            // exactly while 3.7 becomes the nearest float.
                            rating.setRating((float) ratingItem.getDouble("rating"));
                            rating.setUserSelected(ratingItem.getBoolean("userSelected"));
                            addRatings.add(rating);
                        }
                        review.setAddRatings(addRatings);

                        reviewList.add(review);

                    }

                }catch (JSONException e){
                    e.printStackTrace();
                    Log.d("dsipo",e.getMessage());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("summryaaaaa",e.getMessage());
        }
        // The Bike is attached even when nothing was parsed, so callers receive a freshly
        // constructed Bike rather than null.
        bikeDetailsResult.setBike(bike);
        bikeDetailsResult.setReviews(reviewList);
        return bikeDetailsResult;
    }

    /**
     * Saves news and returns nothing. company_name and prices may be absent or JSON null, and are
     * then stored as empty strings. Every other key is required: a missing one ends the loop after
     * the items already queued.
     */
    public static void parseAndSaveNews(String json, final AppDatabase database){

        try {
            Log.d("qweqwe","bb");
            JSONArray jsonArray = new JSONArray(json);
            for(int i=0; i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                final NewsItem newsItem = new NewsItem();
                newsItem.setId(jsonObject.getInt("id"));
                newsItem.setTitle(jsonObject.getString("title"));
                newsItem.setDate(jsonObject.getString("date"));
                newsItem.setDescription(jsonObject.getString("description"));

                if (jsonObject.has("company_name") && !jsonObject.isNull("company_name")) {
                    newsItem.setCompanyName(jsonObject.getString("company_name"));
                }else {
                    newsItem.setCompanyName("");
                }
                if (jsonObject.has("prices") && !jsonObject.isNull("prices")) {
                    newsItem.setPrices(jsonObject.getString("prices"));
                } else {
                    newsItem.setPrices("");
                }

                // images holds comma-separated names: "a.jpg,b.jpg" becomes the list [a.jpg,
                // b.jpg], and a.jpg becomes the single image. Pieces are not trimmed, so a space
                // after a comma stays part of the next name.
                String imgs =jsonObject.getString("images");
                ArrayList<String> pictures = new ArrayList<String>(Arrays.asList(imgs.split(",")));
                newsItem.setImage(pictures.get(0));
                newsItem.setImages(pictures);

                AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        database.getAppDao().insertNews(newsItem);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the database through the application context rather than a parameter, so no Context has
     * to be passed in. Each question joins the returned list before its insert is queued, so the
     * list is complete even while storing lags behind.
     */
    public static List<Question> parseAndSaveQuestions(String json){

        AppDatabase database = AppDatabase.getInstance(AppControler.getContext());
        List<Question> questionList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for(int i=0;i<jsonArray.length();i++){
                final Question question = new Question();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                question.setId(jsonObject.getInt("id"));
                question.setUserName(jsonObject.getString("username"));
                question.setUserImage(jsonObject.getString("userimage"));
                question.setQueDate(jsonObject.getString("que_date"));
                question.setAskedQuestion(jsonObject.getString("asked_question"));

                // A missing or null total_awnser counts as zero answers; every other key is
                // required.
                if (jsonObject.has("total_awnser") && !jsonObject.isNull("total_awnser")) {
                    question.setTotalAwnsers(jsonObject.getInt("total_awnser"));
                }else {
                    question.setTotalAwnsers(0);
                }

                question.setUserId(jsonObject.getInt("user_id"));
                questionList.add(question);

                // The same Question object handed back to the caller is the one inserted, so
                // changing it before this Runnable runs changes what gets stored.
                AppExecutors.getInstance().getDiskIOExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        database.getAppDao().insertConversations(question);
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("queeeess",e.getMessage());
        }
        return questionList;

    }
}
